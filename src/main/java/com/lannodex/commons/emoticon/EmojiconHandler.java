package com.lannodex.commons.emoticon;

/**
 * Hands emoticon rendering to the message text builder (MessageContentUI.Settings).
 */
public interface EmojiconHandler {
}
