/*
 * Callbacks from the preview strip: thumbnail taps, the add tile, and taps on the overlaid
 * thumbnail.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.net.Uri;

public interface ImagePreviewClickListener {
    void onImageSelected(Uri uri, int currentSelection, int adapterPosition);

    void onAddClick();

    void onOverlayClick(int position);
}
