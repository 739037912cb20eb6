/*
 * Drives the strip of selected-media thumbnails, reading the hosting ShareMediaActivity's
 * selectedGalleryObjects list directly. Each row is either a thumbnail loaded through a
 * FileProvider URI or an add tile, and taps go to the ImagePreviewClickListener. currentSelection
 * marks the thumbnail that carries the overlay. A tap on that thumbnail reports onOverlayClick,
 * and a tap on any other reports onImageSelected.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ImagePreviewHolder> {
    Context context;
    ImagePreviewClickListener imagePreviewClickListener;
    List<GalleryObject> selectedGalleryObjects;
    /**
     * Starts at 0, the first thumbnail, until setCurrentSelection changes it.
     */
    int currentSelection;

    public ImagePreviewAdapter(Context context, ImagePreviewClickListener imagePreviewClickListener) {
        this.context = context;
        // This holds the activity's own list, so changes made there appear once the adapter is
        // notified.
        selectedGalleryObjects = ((ShareMediaActivity) context).selectedGalleryObjects;
        this.imagePreviewClickListener = imagePreviewClickListener;
    }

    private void onAddClicked(View v) {
        imagePreviewClickListener.onAddClick();
    }

    private void onPreviewClicked(ImagePreviewHolder holder, int position, Uri uri, View v) {
        if (holder.imagePreviewOverlay.getVisibility() == View.VISIBLE) {
            imagePreviewClickListener.onOverlayClick(position);
        } else {
            imagePreviewClickListener.onImageSelected(uri, currentSelection, position);
        }
    }

    @Override
    public int getItemCount() {
        // With one selected item the strip has a single row, which binds as the add tile.
        // Otherwise there is one row per item plus a trailing add tile: 3 items give 4 rows, with
        // the add tile at position 3. An empty list gives one add-tile row.
        return selectedGalleryObjects.size() == 1 ? selectedGalleryObjects.size() : selectedGalleryObjects.size() + 1;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    @Override
    public void onBindViewHolder(@NonNull ImagePreviewHolder holder, int position) {
        int adapterPosition = holder.getBindingAdapterPosition();
        WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        String tempGroupConversationFlag = widgetLocalRepository.getTempGroupConversationFlag();
        String groupIconBackgroundColor = widgetLocalRepository.getGroupIconBackgroundColor();
        if (!TextUtils.isEmpty(tempGroupConversationFlag) && !TextUtils.isEmpty(groupIconBackgroundColor)) {
            int color = Color.parseColor(groupIconBackgroundColor);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // mutate() keeps the tint from reaching other users of the same icon and overlay
            // background.
            holder.addIcon.getDrawable().mutate().setColorFilter(porterDuffColorFilter);
            holder.imagePreviewOverlay.getBackground().mutate().setColorFilter(porterDuffColorFilter);
        }
        if (adapterPosition == selectedGalleryObjects.size() || selectedGalleryObjects.size() == 1) {
            // Hiding the overlay here stops a recycled row that carried it from keeping it on the
            // add tile.
            holder.imagePreviewOverlay.setVisibility(View.GONE);
            holder.preview.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addIcon.setOnClickListener(this::onAddClicked);
        } else {
            GalleryObject mediaObject = selectedGalleryObjects.get(adapterPosition);
            // The overlay marks the current selection only when more than one item is selected.
            // Its visibility then decides both the content description below and the callback
            // chosen in onPreviewClicked.
            holder.imagePreviewOverlay.setVisibility(adapterPosition == currentSelection && selectedGalleryObjects.size() > 1 ? View.VISIBLE : View.GONE);
            holder.preview.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
            // The authority is the "com.package.name" metadata plus ".lannodex.provider". It
            // must match a declared FileProvider, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, Utils.getMetaDataValue(context, "com.package.name") + ".lannodex.provider", new File(mediaObject.getFilePath()));

            Glide.with(context).load(uri).into(holder.preview);
            // The listener receives the position captured at bind time.
            holder.preview.setOnClickListener(view -> onPreviewClicked(holder, adapterPosition, uri, view));
            holder.preview.setContentDescription(holder.imagePreviewOverlay.getVisibility() == View.VISIBLE ?
                    context.getString(R.string.com_kbm_tap_to_delete_media) : context.getString(R.string.com_kbm_media_preview_content_description));
        }
    }

    @NonNull
    @Override
    public ImagePreviewAdapter.ImagePreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kbm_preview_image_list_layout, parent, false);
        return new ImagePreviewHolder(view);
    }

    /**
     * Only stores the index; the overlay moves when rows are rebound.
     */
    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;

    }

    static class ImagePreviewHolder extends RecyclerView.ViewHolder {
        ImageView preview, addIcon;
        FrameLayout imagePreviewOverlay;

        public ImagePreviewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.preview_image);
            addIcon = itemView.findViewById(R.id.preview_add);
            imagePreviewOverlay = itemView.findViewById(R.id.image_preview_overlay);
        }
    }
}
