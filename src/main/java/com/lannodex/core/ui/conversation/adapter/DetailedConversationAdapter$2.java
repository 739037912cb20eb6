package com.lannodex.core.ui.conversation.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.commons.image.ImageLoader;

/**
 * Loads a bitmap from a String path through the adapter's file client service. Set adapter and
 * context first.
 */
class DetailedConversationAdapter$2 extends ImageLoader {
    DetailedConversationAdapter adapter;
    Context context;

    protected DetailedConversationAdapter$2() {
        super(null, 0);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return this.adapter.fileClientService.loadImageBitmap(this.context, (String) data);
    }
}
