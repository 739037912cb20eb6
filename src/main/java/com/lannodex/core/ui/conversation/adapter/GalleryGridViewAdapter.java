/*
 * Backs a grid of gallery thumbnails and tracks which items the user picks. Each bound cell sizes
 * itself from the display, loads its file with Glide and routes taps to onItemClick. Outside
 * multi-select mode, a tap selects only that item, passes it to the hosting ShareMediaActivity and
 * opens the preview fragment. In multi-select mode, taps toggle items in a local list capped at
 * 21. The context must be that activity, since it is cast both to it and to FragmentActivity.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.fragment.PreviewPhotoOrVideoFragment;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class GalleryGridViewAdapter extends RecyclerView.Adapter<GalleryGridViewAdapter.ViewHolder> {
    private final Context context;
    private final LayoutInflater mInflater;
    private boolean isMultiSelectMode;
    private ArrayList<GalleryObject> galleryObjects;
    /**
     * getSelectedGalleryObjects returns this same list. contains and remove match by reference,
     * because GalleryObject does not override equals.
     */
    private ArrayList<GalleryObject> localSelectedGalleryObjects;

    public GalleryGridViewAdapter(ArrayList<GalleryObject> galleryObjects, Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.galleryObjects = galleryObjects;
        localSelectedGalleryObjects = new ArrayList<>();
    }

    /**
     * Any media type other than PHOTO is labelled as video. A selected item gets the selected
     * prefix, a space, then the label.
     */
    private String buildContentDescription(int mediaType, boolean isSelected) {
        String mediaLabel;

        if (mediaType == GalleryObjectType.PHOTO.getValue().shortValue()) {
            mediaLabel = context.getString(R.string.com_kbm_image_from_gallery_suffix);
        } else {
            mediaLabel = context.getString(R.string.com_kbm_video_from_gallery_suffix);
        }

        if (isSelected) {
            return context.getString(R.string.com_kbm_selected_prefix_for_gallery) + " " + mediaLabel;
        }

        return mediaLabel;
    }

    private void onItemClick(GalleryObject galleryObject, ViewHolder holder, View v) {
        if (!isMultiSelectMode) {
            localSelectedGalleryObjects.clear();
            localSelectedGalleryObjects.add(galleryObject);
            openPreviewFragment();
        } else {
            if (!localSelectedGalleryObjects.contains(galleryObject)) {
                // Adding the 21st item still succeeds and shows the limit toast. Once 21 are held,
                // taps on unselected items return early with no visual change, while taps on
                // selected items still remove them.
                if (localSelectedGalleryObjects.size() < 21) {
                    localSelectedGalleryObjects.add(galleryObject);
                    if (localSelectedGalleryObjects.size() >= 21) {
                        Toast.makeText(context, R.string.com_kbm_gallery_selection_limit_reached_warning, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //don't do anything as the selection limit is reached
                    return;
                }
            } else {
                localSelectedGalleryObjects.remove(galleryObject);
            }
            // Only the tapped cell is updated, without notifying the adapter, so the tick and its
            // accessibility text change without a rebind.
            holder.selectedIcon.setVisibility(localSelectedGalleryObjects.contains(galleryObject) ? View.VISIBLE : View.GONE);
            holder.preview.setContentDescription(buildContentDescription(galleryObject.getMediaType(), holder.selectedIcon.getVisibility() == View.VISIBLE));
        }
    }


    private void openPreviewFragment() {
        ((ShareMediaActivity) context).selectedGalleryObjects.addAll(localSelectedGalleryObjects);
        ((ShareMediaActivity) context).multiSelectModeEnabled = false;
        PreviewPhotoOrVideoFragment previewPhotoOrVideoFragment = PreviewPhotoOrVideoFragment.newInstance(false);
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_layout, previewPhotoOrVideoFragment);
        fragmentTransaction.addToBackStack("PreviewPhotoOrVideoFragment");
        fragmentTransaction.commit();
    }

    @Override
    public int getItemCount() {
        return galleryObjects.size();
    }

    public ArrayList<GalleryObject> getSelectedGalleryObjects() {
        return localSelectedGalleryObjects;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final GalleryObject galleryObject = galleryObjects.get(position);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Cells are sized from the full display: on a 1080 x 2340 screen each preview is 360 wide
        // (a third) and 390 tall (a sixth).
        holder.preview.getLayoutParams().height = height/6;
        holder.preview.getLayoutParams().width = width/3;
        int mediaType = galleryObject.getMediaType();
        // getValue() returns a Short that is unboxed for the int comparison. A media type matching
        // neither value leaves the video icon as the recycled view had it.
        if (mediaType == GalleryObjectType.PHOTO.getValue()) {
            holder.videoIcon.setVisibility(View.GONE);
        } else if (mediaType == GalleryObjectType.VIDEO.getValue()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        final String filepath = galleryObject.getFilePath();
        if (Utils.isContextValid(context)) {
            // Thumbnails bypass Glide's memory cache and keep only transformed resources on disk.
            // No load happens when the context is no longer valid.
            Glide.with(context).load(filepath).centerCrop().placeholder(R.drawable.kbm_photo_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).into(holder.preview);
        }

        // The tick shows only in multi-select mode, so items still in the list after leaving that
        // mode are drawn unselected.
        holder.selectedIcon.setVisibility(isMultiSelectMode && localSelectedGalleryObjects.contains(galleryObject) ? View.VISIBLE : View.GONE);

        WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        String tempGroupConversationFlag = widgetLocalRepository.getTempGroupConversationFlag();
        String groupIconBackgroundColor = widgetLocalRepository.getGroupIconBackgroundColor();
        // Tinting applies only when both the group flag and a colour are set. Color.parseColor
        // throws IllegalArgumentException for an unparseable string. mutate() keeps the tint off
        // other icons that share the drawable's state.
        if (!TextUtils.isEmpty(tempGroupConversationFlag) && !TextUtils.isEmpty(groupIconBackgroundColor)) {
            int color = Color.parseColor(groupIconBackgroundColor);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            holder.selectedIcon.getDrawable().mutate().setColorFilter(porterDuffColorFilter);
            holder.videoIcon.getDrawable().mutate().setColorFilter(porterDuffColorFilter);
        }

        holder.preview.setOnClickListener(view -> {
            onItemClick(galleryObject, holder, view);
        });

        holder.preview.setContentDescription(buildContentDescription(mediaType, holder.selectedIcon.getVisibility() == View.VISIBLE));
    }

    @NonNull
    @Override
    public GalleryGridViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.kbm_gallery_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends with no duplicate check and no 21-item cap.
     */
    public void addSelectedGalleryObjects(ArrayList<GalleryObject> galleryObjectsList) {
        localSelectedGalleryObjects.addAll(galleryObjectsList);
    }

    /**
     * Only stores the flag. Cells reflect it when they are next bound, so callers must refresh the
     * adapter.
     */
    public void setMultiSelectMode(boolean enabled) {
        this.isMultiSelectMode = enabled;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView preview, videoIcon, selectedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.image);
            videoIcon = itemView.findViewById(R.id.video_icon);
            selectedIcon = itemView.findViewById(R.id.selected_tick);
        }
    }
}
