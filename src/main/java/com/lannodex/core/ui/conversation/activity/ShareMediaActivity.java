package com.lannodex.core.ui.conversation.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.conversation.fragment.BackPressedListener;
import com.lannodex.core.ui.conversation.fragment.CameraFragment;
import com.lannodex.core.ui.conversation.fragment.GalleryFragment;
import com.lannodex.core.ui.conversation.fragment.MediaSelectedListener;

import java.util.ArrayList;

/**
 * Picks photos and videos to send: hosts the camera (first), the gallery and the preview. The
 * preview finishes it with ARG_SEND_MEDIA_FILEPATHS, the chosen files.
 */
public class ShareMediaActivity extends AppCompatActivity implements MediaSelectedListener {
    public static final String ARG_SEND_MEDIA_FILEPATHS = "ARG_SEND_MEDIA_FILEPATHS";

    public ArrayList<GalleryObject> selectedGalleryObjects = new ArrayList<>();
    /**
     * The device's media, once the gallery has read it.
     */
    public ArrayList<GalleryObject> galleryObjects;
    public boolean multiSelectModeEnabled;
    public boolean isActivityVisible;
    private String toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kbm_share_media_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, CameraFragment.newInstance(), "CameraFragment").commit();
        }
        // A fragment that decides about back presses (camera, preview) gets them first.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_layout);
                if (fragment instanceof BackPressedListener) {
                    ((BackPressedListener) fragment).onBackPressed();
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
    }

    @Override
    protected void onPause() {
        isActivityVisible = false;
        super.onPause();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setToolbarTitle(String title) {
        toolbarTitle = title;
    }

    /**
     * Shows the current title, and the number of picks as subtitle while there are any.
     */
    public void updateToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(toolbarTitle);
            getSupportActionBar().setSubtitle(selectedGalleryObjects.isEmpty() ? null
                    : selectedGalleryObjects.size() + " " + getString(R.string.com_kbm_selected_prefix_for_gallery));
        }
    }

    /**
     * Removes that screen; with none left the picker closes.
     */
    public void removeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        if (getSupportFragmentManager().findFragmentById(R.id.main_layout) == null) {
            finish();
        }
    }

    /**
     * Back to the back-stack entry of that tag (null: to the first screen).
     */
    public void popBackStackToTag(String tag) {
        getSupportFragmentManager().popBackStack(tag, tag == null ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /**
     * From the preview's "add more": the gallery opens in selection mode keeping the picks.
     */
    @Override
    public void enableMultiSelectWithoutClearing() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("GalleryFragment");
        if (fragment instanceof GalleryFragment) {
            ((GalleryFragment) fragment).enableMultiSelectWithoutClearing();
        }
    }
}
