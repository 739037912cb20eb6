/*
 * Previews the media items held in the host activity's shared selectedGalleryObjects list and lets
 * the user send or cancel them. onCreate reads the camera flag and casts the host activity, and
 * onCreateView tints the buttons from widget settings. It shows the horizontal thumbnail strip
 * only in multi-select mode when not opened from the camera, then previews the first item.
 * Thumbnail taps, remove-overlay taps and the add button keep each object's selected flag and the
 * adapter's current position in step. Send returns the file paths as the activity result, and back
 * clears the list before popping the back stack.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.conversation.adapter.GalleryObjectType;
import com.lannodex.core.ui.conversation.adapter.ImagePreviewAdapter;
import com.lannodex.core.ui.conversation.adapter.ImagePreviewClickListener;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PreviewPhotoOrVideoFragment extends Fragment implements ImagePreviewClickListener, BackPressedListener {

    private ImageView photoPreview;
    private ImageView playVideo;
    /**
     * Read from the fragment arguments in onCreate; it chooses both whether the thumbnail strip is
     * shown and how back navigation pops the stack.
     */
    private boolean fromCameraFragment;
    private ShareMediaActivity parentActivity;
    private MediaSelectedListener mediaSelectedListener;
    /**
     * Created only when the thumbnail strip is shown, so it stays null in camera or single-select
     * mode.
     */
    private ImagePreviewAdapter previewAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement MediaSelectedListener, because this cast throws
        // ClassCastException otherwise; onAddClick uses it.
        mediaSelectedListener = (MediaSelectedListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one written by newInstance, and the flag stays false when no
            // arguments were set.
            fromCameraFragment = getArguments().getBoolean("ARG_FROM_CAMERA_FRAGMENT");
        }
        // Gives access to the shared selection list and multiSelectModeEnabled, which later code
        // dereferences without a null check.
        parentActivity = (ShareMediaActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kbm_fragment_preview_photo_or_video, container, false);
        if (parentActivity != null) {
            parentActivity.setToolbarTitle(getString(R.string.com_kbm_preview_fragment_title));
            parentActivity.updateToolbar();
        }
        photoPreview = view.findViewById(R.id.photo_preview);
        playVideo = view.findViewById(R.id.play_video);
        TextView sendButton = view.findViewById(R.id.send_button);
        TextView cancelButton = view.findViewById(R.id.cancel_button);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_image_preview);

        WidgetLocalRepository widgetPreference = WidgetLocalRepository.getInstance(getContext());
        int widgetColor;
        // The default half-transparent black tint with white text is used when either the widget
        // id or its action color is empty.
        if (TextUtils.isEmpty(widgetPreference.getWidgetId()) || TextUtils.isEmpty(widgetPreference.getActionColor())) {
            widgetColor = ContextCompat.getColor(getContext(), R.color.half_transparent_black);
            // mutate() gives this view its own drawable copy, so the tint does not spread to other
            // views sharing the same background resource.
            sendButton.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP));
            sendButton.setTextColor(getResources().getColor(R.color.white));
            cancelButton.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP));
            cancelButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Color.parseColor throws IllegalArgumentException if the stored action color is not a
            // format it accepts.
            widgetColor = Color.parseColor(widgetPreference.getActionColor());
            sendButton.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP));
            sendButton.setTextColor(Utils.getTextColorForBackground(widgetColor));
            cancelButton.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(widgetColor, PorterDuff.Mode.SRC_ATOP));
            cancelButton.setTextColor(Utils.getTextColorForBackground(widgetColor));
        }
        addOnClickListeners(sendButton, cancelButton);

        // The strip appears only for gallery picks in multi-select mode; a camera capture always
        // previews a single item.
        if (!fromCameraFragment && parentActivity.multiSelectModeEnabled) {
            recyclerView.setVisibility(View.VISIBLE);
            previewAdapter = new ImagePreviewAdapter(getActivity(),this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(previewAdapter);
            // An initial adapter position is set only when more than one item is selected.
            if (parentActivity.selectedGalleryObjects.size() > 1) {
                previewAdapter.setCurrentSelection(0);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The selection list must be non-empty here, or get(0) throws IndexOutOfBoundsException.
        GalleryObject galleryObject = parentActivity.selectedGalleryObjects.get(0);
        galleryObject.setSelected(true);
        showPreview(galleryObject);
        return view;
    }

    //binds the onClickListeners for send and cancel buttons
    private void addOnClickListeners(TextView sendButton, TextView cancelButton) {
        sendButton.setOnClickListener(this::sendSelectedMedia);
        cancelButton.setOnClickListener(this::cancelSelection);
    }

    //return the selected media file paths as the result and close the activity
    private void sendSelectedMedia(View view) {
        // Paths are collected in list order, so the caller receives them in the order they were
        // selected or re-ordered by removals.
        ArrayList<String> filePaths = new ArrayList<>();
        for (GalleryObject galleryObject : parentActivity.selectedGalleryObjects) {
            filePaths.add(galleryObject.getFilePath());
        }
        Intent resultIntent = new Intent();
        resultIntent.putStringArrayListExtra(ShareMediaActivity.ARG_SEND_MEDIA_FILEPATHS, filePaths);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    //close this activity as the operation is cancelled
    private void cancelSelection(View view) {
        // No result data is attached, so the caller sees only RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    //open the current video in the full screen video activity
    private void openFullScreenVideo(Uri uri, View v) {
        Intent videoPlayer = new Intent(Intent.ACTION_VIEW);
        videoPlayer.putExtra("VIDEO_URI", uri);
        // FLAG_ACTIVITY_NEW_TASK lets the player start even when the context is not an activity
        // context.
        videoPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        videoPlayer.setClass(getContext(), LannoDexFullScreenVideoActivity.class);
        startActivity(videoPlayer);
    }

    /**
     * Storing the flag in arguments lets it survive fragment re-creation, because onCreate reads
     * it back from there.
     */
    public static PreviewPhotoOrVideoFragment newInstance(boolean isFromCameraFragment) {
        PreviewPhotoOrVideoFragment fragment = new PreviewPhotoOrVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_FROM_CAMERA_FRAGMENT", isFromCameraFragment);
        fragment.setArguments(args);
        return fragment;
    }

    //loads the image preview and sets the type of preview based on whether file is image or video
    private void showPreview(GalleryObject selectedItem) {
        String authority = Utils.getMetaDataValue(getContext(), "com.package.name");
        // The authority is the metadata value plus ".lannodex.provider" and must match a
        // declared FileProvider, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(getContext(), authority + ".lannodex.provider", new File(selectedItem.getFilePath()));
        // Any media type other than PHOTO is treated as a video and gets the play button.
        boolean isVideo = selectedItem.getMediaType() != GalleryObjectType.PHOTO.getValue();
        // Only the Glide load is skipped for an invalid context; the play button is still updated
        // below.
        if (Utils.isContextValid(getContext())) {
            Glide.with(getContext()).load(fileUri).into(photoPreview);
        }
        if (!isVideo) {
            playVideo.setVisibility(View.GONE);
        } else {
            playVideo.setVisibility(View.VISIBLE);
            // The listener captures this item's URI, and each new preview replaces it.
            playVideo.setOnClickListener(v -> openFullScreenVideo(fileUri, v));
        }
    }

    @Override
    public void onImageSelected(Uri selectedItemUri, int lastSelectedPosition, int currentSelectedPosition) {
        // For example, with three items and a tap moving from 0 to 2, item 2 is previewed, item 0
        // is unflagged, item 2 is flagged, and both rows are redrawn.
        if (parentActivity.selectedGalleryObjects.size() > 1) {
            GalleryObject previousItem = parentActivity.selectedGalleryObjects.get(lastSelectedPosition);
            GalleryObject selectedItem = parentActivity.selectedGalleryObjects.get(currentSelectedPosition);
            showPreview(selectedItem);
            previousItem.setSelected(false);
            selectedItem.setSelected(true);
            previewAdapter.setCurrentSelection(currentSelectedPosition);
            previewAdapter.notifyItemChanged(lastSelectedPosition);
            previewAdapter.notifyItemChanged(currentSelectedPosition);
        } else {
            // With a single item there is nothing to switch, so only the adapter position is
            // reset.
            previewAdapter.setCurrentSelection(0);
        }
    }

    @Override
    public void onBackPressed() {
        // The shared list is emptied before any navigation, so the screen returned to starts with
        // no selection.
        parentActivity.selectedGalleryObjects.clear();
        if (fromCameraFragment) {
            int stackSize = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            // From the camera with at most one back stack entry, the method returns without
            // popping anything.
            if (stackSize <= 1) {
                return;
            }
            parentActivity.popBackStackToTag(null);
        } else {
            if (parentActivity.multiSelectModeEnabled) {
                int stackSize = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                // For example, with four entries the loop pops three, leaving only the first
                // screen.
                while (stackSize > 1) { //pop every back stack entry except the first one
                    getActivity().getSupportFragmentManager().popBackStack();
                    stackSize--;
                }
            } else {
                // In single-select mode, control goes back to the entry tagged GalleryFragment.
                parentActivity.popBackStackToTag("GalleryFragment");
            }
        }
    }

    @Override
    public void onAddClick() {
        // The flag on the currently previewed item is cleared, but only while that position still
        // exists in the list.
        int currentSelectedPosition = previewAdapter.getCurrentSelection();
        if(parentActivity.selectedGalleryObjects.size() > currentSelectedPosition){
            parentActivity.selectedGalleryObjects.get(currentSelectedPosition).setSelected(false);
            previewAdapter.setCurrentSelection(0);
            previewAdapter.notifyItemChanged(currentSelectedPosition);
        }
        previewAdapter.setCurrentSelection(0);
        // The existing selection is kept so the gallery can add to it rather than start over.
        mediaSelectedListener.enableMultiSelectWithoutClearing();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // An existing GalleryFragment is reused by tag so it keeps its state; otherwise a new one
        // is created.
        GalleryFragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("GalleryFragment") != null ? (GalleryFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GalleryFragment") : GalleryFragment.newInstance();
        transaction.replace(R.id.main_layout, fragment, "GalleryFragment");
        // The entry is named GalleryFragment, which is the tag popBackStackToTag targets on back
        // in single-select mode.
        transaction.addToBackStack("GalleryFragment");
        transaction.commit();
    }

    @Override
    public void onOverlayClick(int position) {
        // The item is unflagged before removal, so the gallery no longer shows it as picked.
        parentActivity.selectedGalleryObjects.get(position).setSelected(false);
        parentActivity.selectedGalleryObjects.remove(position);
        // If the last item was removed, the preview moves to the new last one. For example,
        // removing position 2 from three items leaves two, and position becomes 1.
        if (position != 0 && position == parentActivity.selectedGalleryObjects.size() && parentActivity.selectedGalleryObjects.get(position - 1) != null) {
            position = position - 1;
        }
        // After removing the only item, the size is 0, so nothing is previewed and the adapter is
        // left as is.
        if (parentActivity.selectedGalleryObjects.size() > position) {
            GalleryObject galleryObject = parentActivity.selectedGalleryObjects.get(position);
            if (galleryObject == null) {
                return;
            }
            previewAdapter.setCurrentSelection(position);
            galleryObject.setSelected(true);
            showPreview(galleryObject);
            // A full refresh is used because the removal shifts every later position.
            previewAdapter.notifyDataSetChanged();
        }
    }
}
