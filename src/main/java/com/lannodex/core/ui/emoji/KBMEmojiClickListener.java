/*
 * Callback that receives the raw string of an emoji tapped in a grid.
 */
package com.lannodex.core.ui.emoji;

public interface KBMEmojiClickListener {
    void onEmojiSelected(String emoji);
}
