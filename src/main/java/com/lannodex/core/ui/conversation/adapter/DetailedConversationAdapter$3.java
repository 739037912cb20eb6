package com.lannodex.core.ui.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.core.api.conversation.Message;

/**
 * Loads a message image scaled to getImageDimensions(false). Set adapter and context first; data
 * must be a Message.
 */
class DetailedConversationAdapter$3 extends ImageLoader {
    DetailedConversationAdapter adapter;
    Context context;

    protected DetailedConversationAdapter$3() {
        super(null, 0);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return this.adapter.fileClientService.loadMessageImage(this.context, (Message) data, this.adapter.getImageDimensions(false).width, this.adapter.getImageDimensions(false).height);
    }
}
