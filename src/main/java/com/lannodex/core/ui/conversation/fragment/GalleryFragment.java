/*
 * Shows every image and video in the device's external MediaStore as a three-column grid inside
 * ShareMediaActivity, and hands the chosen items to PreviewPhotoOrVideoFragment. The query result
 * is cached in the activity's galleryObjects, so a recreated fragment reuses it instead of
 * querying again. The selection lives in two places, the adapter's list and the activity's
 * selectedGalleryObjects, and the button handlers keep them in step. A single button switches
 * between a toggle handler and a Done handler depending on how the fragment was opened.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryGridViewAdapter;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.util.ArrayList;

/**
 * This container fragment is part of the {@link ShareMediaActivity}. and loads thumbnails for all the gallery objects(images and videos) on the device.
 * <p/>
 * multiSelect is enabled in this fragment by default to make it possible to select multiple objects, however the selection mode is toggled using a button in the UI
 *
 * @see ShareMediaActivity
 * @see GalleryGridViewAdapter
 */

public class GalleryFragment extends Fragment implements MediaSelectedListener {
    /**
     * Toggle state read by onMultiSelectToggleClicked and flipped after each click: true means the
     * next click turns multi-select on, false means it turns it off and commits the selection.
     */
    private boolean enableMultiSelect = true;

    /**
     * When set before onCreateView runs, the grid opens already in multi-select with the
     * activity's earlier selection restored; onCreate overwrites it whenever arguments are
     * present.
     */
    private boolean enableMultiSelectWithoutClearingSelections = false;
    private GalleryGridViewAdapter galleryGridViewAdapter;
    private Button selectButton;
    /**
     * Same list as parentActivity.galleryObjects once onCreateView has run, because one is
     * assigned to the other.
     */
    ArrayList<GalleryObject> galleryObjects;
    private ShareMediaActivity parentActivity;

    /**
     * The adapter's list becomes the activity's selection; an empty result switches multi-select
     * off and rebinds the button to the toggle handler, so the user can start again.
     */
    private void onDoneClicked(View v) {
        parentActivity.selectedGalleryObjects = galleryGridViewAdapter.getSelectedGalleryObjects();
        selectButton.setText(getString(R.string.com_kbm_select_button));
        selectButton.setContentDescription(getString(R.string.com_kbm_select_multiple_media_button_content_description));
        if (!parentActivity.selectedGalleryObjects.isEmpty()) {
            openPreviewFragment();
        } else {
            galleryGridViewAdapter.setMultiSelectMode(false);
            bindMultiSelectToggle();
        }
    }

    private void onMultiSelectToggleClicked(View v) {
        // Passing the flag before flipping it means the first click (true) turns multi-select on
        // and the second (false) turns it off.
        galleryGridViewAdapter.setMultiSelectMode(enableMultiSelect);
        if(enableMultiSelect) {
            clearMultiSelectSelections();
        } else {
            exitMultiSelectMode();
        }
        enableMultiSelect = !enableMultiSelect;
    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    /**
     * Called only from onCreateView, and only when re-entering with the keep-selections flag; the
     * activity's earlier picks are copied into the cleared adapter list so they show as selected.
     */
    private void enterMultiSelectMode() {
        galleryGridViewAdapter.setMultiSelectMode(enableMultiSelect);
        selectButton.setText(getString(R.string.com_kbm_done_button));
        selectButton.setContentDescription(getString(R.string.com_kbm_done_selecting_multiple_media_button_content_description));
        galleryGridViewAdapter.getSelectedGalleryObjects().clear();
        galleryGridViewAdapter.addSelectedGalleryObjects(parentActivity.selectedGalleryObjects);
        selectButton.setOnClickListener(v -> onDoneClicked(v));
    }

    private void bindMultiSelectToggle() {
        selectButton.setOnClickListener(v -> onMultiSelectToggleClicked(v));
    }

    /**
     * The adapter picks are appended to the activity list, not replacing it, and the adapter list
     * is then emptied for the next round; multiSelectModeEnabled is true only when more than one
     * item ends up selected.
     */
    private void exitMultiSelectMode() {
        parentActivity.selectedGalleryObjects.addAll(galleryGridViewAdapter.getSelectedGalleryObjects());
        galleryGridViewAdapter.getSelectedGalleryObjects().clear();
        parentActivity.multiSelectModeEnabled = parentActivity.selectedGalleryObjects.size() > 1;
        selectButton.setText(getString(R.string.com_kbm_select_button));
        selectButton.setContentDescription(getString(R.string.com_kbm_select_multiple_media_button_content_description));
        if (!parentActivity.selectedGalleryObjects.isEmpty()) {
            openPreviewFragment();
        }
    }

    /**
     * Repeats the empty check done by its callers, so it is safe to call on its own; with nothing
     * selected it rebinds the toggle and returns without a transaction.
     */
    private void openPreviewFragment() {

        if(parentActivity.selectedGalleryObjects.isEmpty()) {
            bindMultiSelectToggle();
            return;
        }

        PreviewPhotoOrVideoFragment previewFragment;

        // An existing preview fragment with this tag is reused rather than created again, so the
        // back stack does not end up holding two instances.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("PreviewPhotoOrVideoFragment") != null) {
            previewFragment = (PreviewPhotoOrVideoFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PreviewPhotoOrVideoFragment");
        } else {
            previewFragment = PreviewPhotoOrVideoFragment.newInstance(false);
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_layout, previewFragment);
        // Adding to the back stack lets Back return to this grid.
        transaction.addToBackStack("PreviewPhotoOrVideoFragment");
        transaction.commit();
    }

    /**
     * Starting multi-select wipes both selection lists, so earlier single picks are not carried
     * into the new batch.
     */
    private void clearMultiSelectSelections() {
        galleryGridViewAdapter.getSelectedGalleryObjects().clear();
        parentActivity.selectedGalleryObjects.clear();
        selectButton.setText(getString(R.string.com_kbm_done_button));
        selectButton.setContentDescription(getString(R.string.com_kbm_done_selecting_multiple_media_button_content_description));
    }

    @Override
    public void enableMultiSelectWithoutClearing() {
        // Only has an effect if called before onCreateView reads the flag.
        enableMultiSelectWithoutClearingSelections = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            enableMultiSelectWithoutClearingSelections = getArguments().getBoolean("ENABLE_MULTISELECT_WITHOUT_CLEARING_SELECTIONS");
        }
        // Plain cast: the fragment relies on being hosted by ShareMediaActivity, whose fields it
        // reads and writes directly.
        this.parentActivity = (ShareMediaActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kbm_fragment_gallery, container, false);
        if (this.parentActivity != null) {
            this.parentActivity.setToolbarTitle(getString(R.string.com_kbm_gallery_fragment_title));
            this.parentActivity.updateToolbar();
        }
        RecyclerView recyclerView = view.findViewById(R.id.image_grid);
        selectButton = view.findViewById(R.id.select_btn);

        //check if the gallery objects has already been cached
        if (parentActivity.galleryObjects == null) {
            //new object. query the MediaStore using a cursor loader
            String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE};
            // Keeps only rows whose media type is image or video; the query sorts newest first by
            // DATE_ADDED.
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

            String[] selectionArgs = null;
            // Set the content provider
            Uri contentUri = MediaStore.Files.getContentUri("external");

            // Set the cursor
            CursorLoader cursorLoader = new CursorLoader(
                    getContext(), contentUri, projection, selection, selectionArgs,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

            // Store the results into a cursor.
            Cursor cursor = cursorLoader.loadInBackground();
            // Stays 0 when the cursor is null, so the loop below never touches a null cursor.
            int imageCount = 0;

            if (cursor != null) {
                imageCount = cursor.getCount();
            }

            // create the in-memory list of GalleryObjects
            galleryObjects = new ArrayList<GalleryObject>();

            // For example, a cursor with 5 rows yields 5 GalleryObjects in the same newest-first
            // order, each holding only the DATA path and the media type.
            for (int i = 0; i < imageCount; i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int mediaTypeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                int mediaType = cursor.getInt(mediaTypeColumnIndex);

                GalleryObject galleryObject = new GalleryObject();
                galleryObject.setFilePath(cursor.getString(dataColumnIndex));
                galleryObject.setMediaType(mediaType);
                galleryObjects.add(galleryObject);
            }

            // The cursor is closed once its rows are copied out; nothing else keeps it.
            if (cursor != null) {
                cursor.close();
            }

            //cache the object for future screen shares
            parentActivity.galleryObjects = galleryObjects;

        } else {
            //already exists in memory
            galleryObjects = parentActivity.galleryObjects;
        }

        // The action colour is used only when both the widget id and the colour string are
        // non-empty; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(getContext());

        if (!TextUtils.isEmpty(widgetLocalRepository.getWidgetId()) && !TextUtils.isEmpty(widgetLocalRepository.getActionColor())) {
            int primaryColor = Color.parseColor(widgetLocalRepository.getActionColor());
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other views sharing the same background resource.
            selectButton.getBackground().mutate().setColorFilter(colorFilter);
            selectButton.setTextColor(Utils.getTextColorForBackground(primaryColor));
        } else {
            // Fallback styling: a half-transparent black tint with white text.
            selectButton.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.half_transparent_black), PorterDuff.Mode.SRC_ATOP));
            selectButton.setTextColor(getResources().getColor(R.color.white));
        }

        //create and display the RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        galleryGridViewAdapter = new GalleryGridViewAdapter(galleryObjects, getActivity());
        recyclerView.setAdapter(galleryGridViewAdapter);
        // Re-entry path: the Done handler is bound right away, and notifyDataSetChanged redraws
        // cells so the restored selections appear.
        if(this.enableMultiSelectWithoutClearingSelections) {
            enableMultiSelect = true;
            enterMultiSelectMode();
            galleryGridViewAdapter.notifyDataSetChanged();
        } else {
            // Normal path: the first button press goes through onMultiSelectToggleClicked.
            bindMultiSelectToggle();
        }

        return view;
    }
}
