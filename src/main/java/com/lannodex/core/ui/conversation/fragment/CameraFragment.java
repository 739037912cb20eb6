/*
 * Runs an in-app camera screen inside ShareMediaActivity that takes a photo or records a video
 * with CameraX, then opens a preview screen for the captured file. Creating the view wires the
 * buttons and a one-second display timer, requests camera and audio permission when needed, and
 * binds preview, photo and video use cases to the activity lifecycle. A photo/video toggle decides
 * which handler the capture button runs. When a capture finishes while the activity is hidden, the
 * file is stored in the activity intent, and onResume later turns it into the selected item and
 * opens the preview. Recording state lives in currentRecording and isRecordingOngoing, which the
 * back key and lifecycle methods read.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannodex.commons.commons.core.utils.PermissionsUtils;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.conversation.adapter.GalleryObjectType;
import com.lannodex.core.ui.instruction.LannoDexPermissions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraFragment extends Fragment implements BackPressedListener {

    /**
     * Intent extra key for a file captured while the activity was hidden. The capture callbacks
     * write it, and onResume reads and removes it.
     */
    private final String ARG_ON_PAUSED_FILE = "ARG_ON_PAUSED_FILE";
    private ShareMediaActivity parentActivity;
    private PreviewView viewFinder;
    private ImageButton captureButton, switchCamera, galleryButton;

    private ImageCapture imageCapture;
    private VideoCapture<Recorder> videoCapture;
    private Recording currentRecording;
    private TextView videoTimer;
    /**
     * Set only by the Start event. Cleared by Finalize and by the discard button of the back
     * dialog.
     */
    public boolean isRecordingOngoing;
    private ExecutorService cameraExecutor;
    /**
     * Counts up, not down. Started on each recording Start, cancelled on Finalize or discard.
     */
    CountDownTimer countDownTimer;
    /**
     * count holds the seconds within the current minute, seconds copies it for display, and
     * minutes holds whole minutes.
     */
    int count = 0;
    int seconds = 0, minutes = 0;

    /**
     * Starts a new recording, or stops the ongoing one, when the user taps the capture button in video mode.
     */
    private void startOrStopRecording() {
        // Check if videoCapture is null.
        if (videoCapture == null){
            // Nothing can start or stop until startCamera has bound the use cases.
            return;
        }

        // Retrieve the current recording state.
        final Recording curRecording = currentRecording;
        // A tap during a recording stops it, and its Finalize event arrives later on the callback.
        // The field is cleared at once, so the next tap starts a new recording.
        Recording pendingRecording = null;
        if (curRecording != null) {
            // Stop the current recording session.
            curRecording.stop();
            pendingRecording = null;
        } else {
            // Create and start a new recording session.
            String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            final File file = FileClientService.getFilePath(name + ".mp4", getContext(), "video/mp4");
            final FileOutputOptions fileOutputOptions = new FileOutputOptions.Builder(file)
                    .build();

            // Check if the RECORD_AUDIO permission is granted before starting a recording.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without audio permission the tap does nothing and currentRecording stays null.
                // withAudioEnabled below needs this permission.
                return;
            }
            // Events are delivered on the main thread, so onVideoRecordEvent can update views
            // directly. The lambda captures file so Finalize knows where the output went.
            pendingRecording = videoCapture.getOutput()
                    .prepareRecording(getActivity(), fileOutputOptions)
                    .withAudioEnabled()
                    .start(ContextCompat.getMainExecutor(getActivity()), event -> onVideoRecordEvent(file, event));
        }
        // Holds the new recording, or null after a stop.
        currentRecording = pendingRecording;
    }

    /**
     * CaptureEvent listener., which will update the UI as the system starts, finalizes, or encounters an error.
     * Start-related events can be checked by VideoRecordEvent.Start, and finalize-related events
     * can be checked with VideoRecordEvent.Finalize.
     */
    private void onVideoRecordEvent(File file, VideoRecordEvent recordEvent) {
        if (recordEvent instanceof VideoRecordEvent.Start) {
            // Cancelling first keeps a single timer running per recording. The time is reset so the
            // display counts from this start.
            countDownTimer.cancel();
            Utils.printLog(getActivity(), "CameraFragment", "Video Capture: Started");
            isRecordingOngoing = true;
            videoTimer.setVisibility(View.VISIBLE);
            countDownTimer.start();
            // Ticks are posted to the main thread, so these resets finish before the first tick
            // runs, even though start was called first.
            count = 0;
            seconds = 0;
            minutes = 0;
            switchCamera.setVisibility(View.GONE);
            galleryButton.setVisibility(View.GONE);
            captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.kbm_video_recording_ongoing));
        } else if (recordEvent instanceof VideoRecordEvent.Finalize) {
            // The back dialog's discard clears the flag before it stops the recording, so that
            // Finalize is ignored here and no preview opens.
            if (!isRecordingOngoing) {
                return;
            }
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) recordEvent;
            isRecordingOngoing = false;
            countDownTimer.cancel();
            captureButton.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.kbm_capture_video));
            switchCamera.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            // Handle the different cases for VideoRecordEvent
            if (!finalizeEvent.hasError()) {
                // On success the video is registered with the gallery and becomes the only
                // selected item.
                ImageUtils.addVideoToGallery(file, parentActivity);
                ArrayList<GalleryObject> selectedGalleryObjects = new ArrayList<>();
                GalleryObject galleryObject = new GalleryObject();
                galleryObject.setMediaType(GalleryObjectType.VIDEO.getValue());
                galleryObject.setFilePath(file.getAbsolutePath());
                selectedGalleryObjects.add(galleryObject);
                // A visible activity opens the preview now. Otherwise the file goes into the
                // intent extras for onResume to pick up.
                if(parentActivity.isActivityVisible) {
                    parentActivity.selectedGalleryObjects = selectedGalleryObjects;
                    openPreviewFragment();
                }
                else{
                    Bundle extras = new Bundle();
                    extras.putSerializable(ARG_ON_PAUSED_FILE, file);
                    parentActivity.getIntent().putExtras(extras);
                }
                Utils.printLog(parentActivity, "CameraFragment", "Video Capture Stopped");
            } else {
                // The recording is already cleared when it was stopped by the user
                if (currentRecording != null) {
                    currentRecording.close();
                }
                // Cleared so the next tap starts a new recording instead of trying to stop one.
                currentRecording = null;
                Utils.printLog(parentActivity, "CameraFragment", "Video Capture: Stopped with error" + finalizeEvent.getError());
            }
            // Hidden in both outcomes; the displayed count is reset on the next Start.
            videoTimer.setVisibility(View.GONE);
        }

    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is created.
     */
    private final ActivityResultLauncher<String[]> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> onPermissionsResult(result));

    private void onPermissionsResult(Map<String, Boolean> result) {
        // Every requested permission must be granted. For example, CAMERA true and RECORD_AUDIO
        // false gives false, so the message shows and the camera is not started.
        Boolean areAllGranted = true;
        for(Boolean b : result.values()) {
            areAllGranted = areAllGranted && b;
        }

        if(areAllGranted){
            startCamera();
        }else{
            if(parentActivity != null) parentActivity.showMessage(getString(R.string.com_kbm_audio_or_camera_permission_not_granted));
        }
    }

    private void openGallery(View v){
        GalleryFragment galleryFragment = GalleryFragment.newInstance();
        // Replaces the main_layout container and is added to the back stack, so back returns to
        // this camera screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, galleryFragment, "GalleryFragment").addToBackStack("GalleryFragment").commit();

    }
    /**
     * The selector is compared by reference with the constant, so only that exact object counts as
     * the back camera.
     */
    private void toggleLensFacing(View v) {
        // Toggle the lens facing between 'DEFAULT_BACK_CAMERA' and 'DEFAULT_FRONT_CAMERA'
        if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            // If currently using the back camera, switch to the front camera
            lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA;
        } else {
            // If currently using the front camera or any other, switch to the back camera
            lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
        }

        // Restart the camera to apply the changes
        startCamera();
    }
    private void onCaptureModeChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The toggle group reports both the button being unchecked and the one being checked; only
        // the checked event changes the mode.
        if (isChecked) {
            if (checkedId == R.id.btn_photo) {
                // Set up the photo mode UI
                setupPhotoMode();
            } else if (checkedId == R.id.btn_video) {
                // Set up the video mode UI
                setupVideoMode();
            }
        }
    }

    private void bindCameraUseCases(ListenableFuture cameraProviderFuture) {
        try {
            // get() does not block here, because this runs from the future's listener after the
            // future has completed.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
            Preview preview = new Preview.Builder()
                    .build();
            preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
            // Every bind builds new use case objects, so a lens switch replaces imageCapture and
            // videoCapture.
            videoCapture = VideoCapture.withOutput(new Recorder.Builder()
                    .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
                    .build());
            imageCapture = new ImageCapture.Builder().build();
            // Unbind previous use cases before rebinding
            cameraProvider.unbindAll();
            // Bound to the activity's lifecycle, not the fragment's, and unbindAll above ensures
            // that only this set stays bound.
            cameraProvider.bindToLifecycle(getActivity(), lensFacing, preview, imageCapture, videoCapture);
        } catch (ExecutionException | InterruptedException e) {
            // A failure to obtain the provider is rethrown unchecked on the main thread.
            throw new RuntimeException(e);
        }

    }

    private void onPhotoCaptureClick(View view) {
        // Logic to handle photo capture
        takePhoto();
    }

    private void onVideoCaptureClick(View view) {
        // Logic to handle video capture start/stop
        startOrStopRecording();
    }

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    private void openPreviewFragment() {
        if(parentActivity.isActivityVisible) {
            PreviewPhotoOrVideoFragment previewPhotoOrVideoFragment = PreviewPhotoOrVideoFragment.newInstance(true);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, previewPhotoOrVideoFragment, "PreviewPhotoOrVideoFragment").addToBackStack("PreviewPhotoOrVideoFragment").commit();
        }
    }
    /**
     * Starts on the back camera; toggleLensFacing flips it and rebinds.
     */
    private CameraSelector lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;

    private void startCamera() {
        // Initialize the future for camera provider
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getActivity());
        // Add a listener to perform actions once the camera provider is ready
        // Binding waits for the provider. Until it happens, imageCapture and videoCapture keep
        // their previous values or stay null.
        cameraProviderFuture.addListener(() -> bindCameraUseCases(cameraProviderFuture), ContextCompat.getMainExecutor(getActivity()));

    }

    private void setupPhotoMode() {
        captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.kbm_capture_photo_icon));
        captureButton.setContentDescription("Capture image button");
        // Replaces the earlier click listener, so the button runs only the current mode's handler.
        captureButton.setOnClickListener(v -> onPhotoCaptureClick(v));
    }

    private void setupVideoMode() {
        captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.kbm_capture_video));
        captureButton.setContentDescription("Record video button");
        captureButton.setOnClickListener(v -> onVideoCaptureClick(v));
    }

    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }
        // Shows the buttons that a recording hides.
        switchCamera.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);

        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File file = FileClientService.getFilePath(name + ".jpeg", getContext(), "image/jpeg");
        ImageCapture.OutputFileOptions outputOptions =
                new ImageCapture.OutputFileOptions.Builder(file).build();
        // The callback runs on the main thread and uses the captured file, because only that path
        // goes into the selected item.
        imageCapture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(getActivity()),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onError(@NonNull ImageCaptureException exc) {
                        Utils.printLog(getContext(), "CameraFragment", "error in saving image: " + exc.getMessage());
                    }

                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                        Uri savedUri = output.getSavedUri();
                        ArrayList<GalleryObject> selectedGalleryObjects = new ArrayList<>();
                        GalleryObject galleryObject = new GalleryObject();
                        galleryObject.setMediaType(GalleryObjectType.PHOTO.getValue());
                        galleryObject.setFilePath(file.getAbsolutePath());
                        selectedGalleryObjects.add(galleryObject);
                        // Same hand-off as a finished video: preview now if visible, otherwise the
                        // intent extra for onResume.
                        if(parentActivity.isActivityVisible) {
                            parentActivity.selectedGalleryObjects = selectedGalleryObjects;
                            openPreviewFragment();
                            ImageUtils.addImageToGallery(file,getContext());
                        }
                        else{
                            Bundle extras = new Bundle();
                            extras.putSerializable(ARG_ON_PAUSED_FILE, file);
                            parentActivity.getIntent().putExtras(extras);
                        }
                        Utils.printLog(getContext(), "CameraFragment", "saved image with uri: " + savedUri);
                    }
                }
        );
    }

    /**
     * Optional. If set before the view is created, onCreateView asks it to check camera permission
     * ahead of this fragment's own check.
     */
    private LannoDexPermissions lannoDexPermissions;

    public void setLannoDexPermissions(LannoDexPermissions lannoDexPermissions) {
        this.lannoDexPermissions = lannoDexPermissions;
    }

    @Override
    public void onBackPressed() {
        // While recording, back asks before discarding. Otherwise it finishes the whole activity,
        // not just this fragment.
        if(isRecordingOngoing){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

            alertDialog.setTitle(getString(R.string.com_kbm_discard_video_recording_title));
            alertDialog.setMessage(getString(R.string.com_kbm_discard_video_recording_message));
            alertDialog.setPositiveButton(getString(R.string.com_kbm_discard_option), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared before the stop, so the Finalize event that follows is
                    // ignored.
                    isRecordingOngoing = false;
                    // Stop recording the current video
                    if (currentRecording != null) {
                        // The field is cleared before stop() so that no other path stops the same
                        // recording again.
                        final Recording currentRecordingCopy = currentRecording;
                        currentRecording = null;
                        currentRecordingCopy.stop();
                    }
                    countDownTimer.cancel();
                    // Shut down the video capturing executor
                    cameraExecutor.shutdown();
                    dialog.dismiss();
                    parentActivity.removeFragment("CameraFragment");
                }
            });
            alertDialog.setNegativeButton(getString(R.string.com_kbm_cancel_option), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        }
        else {
            getActivity().finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assumes the host is ShareMediaActivity; any other host throws ClassCastException here.
        parentActivity = (ShareMediaActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.kbm_fragment_camera, container, false);
        if(parentActivity != null) {
            parentActivity.setToolbarTitle(getString(R.string.com_kbm_camera_option));
            parentActivity.updateToolbar();
        }
        viewFinder = fragmentView.findViewById(R.id.viewFinder);
        captureButton = fragmentView.findViewById(R.id.camera_capture_button);
        MaterialButtonToggleGroup toggleButton = fragmentView.findViewById(R.id.switchButton);
        MaterialButton btnPhoto = fragmentView.findViewById(R.id.btn_photo);
        MaterialButton btnVideo = fragmentView.findViewById(R.id.btn_video);
        videoTimer = fragmentView.findViewById(R.id.video_timer);
        switchCamera = fragmentView.findViewById(R.id.switch_camera);
        galleryButton = fragmentView.findViewById(R.id.gallery_btn);

        galleryButton.setOnClickListener(view -> openGallery(view));
        switchCamera.setOnClickListener(view -> toggleLensFacing(view));
        // A duration of Long.MAX_VALUE makes this a repeating one-second tick, and onFinish is not
        // reached in any real session.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onFinish() {
                // Reset the timer on finish
                count = 0;
                seconds = 0;
                minutes = 0;
                videoTimer.setText("00:00");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Increment the count and update the timer text
                seconds = ++count;
                // Example: tick 59 shows 00:59, tick 60 rolls over to 01:00, and tick 61 shows
                // 01:01.
                if (count == 60) {
                    minutes++;
                    count = 0;
                    seconds = 0;
                }

                // %02d pads each part to two digits. Minutes above 99 simply take more digits.
                videoTimer.setText(String.format("%02d:%02d", minutes, seconds));
            }
        };
        //Check if permissions are granted.

        if(lannoDexPermissions != null){
            lannoDexPermissions.checkCameraPermission();
        }

        // The camera starts right away only if both permissions are held. Otherwise
        // onPermissionsResult decides after the request.
        if (PermissionsUtils.isCameraAndAudioPermissionGranted(getContext())) {
            //Start Camera.
            startCamera();
        } else {
            activityResultLauncher.launch(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            });
        }

        // Shut down by onPause, by onDestroy and by the discard dialog.
        cameraExecutor = Executors.newSingleThreadExecutor();

        // Initialize mode based on initial selection
        if (btnPhoto.isChecked()) {
            setupPhotoMode();
        } else {
            setupVideoMode();
        }

        // Added after the initial setup, so it only reacts to later changes.
        toggleButton.addOnButtonCheckedListener((group, checkedId, isChecked) -> onCaptureModeChecked(group, checkedId, isChecked));

        return fragmentView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the recording but leaves the flag set, as onPause does.
        if(isRecordingOngoing) {
            // Stop recording the current video
            if (currentRecording != null) {
                final Recording currentRecordingCopy = currentRecording;
                currentRecording = null;
                currentRecordingCopy.stop();
            }
        }
        // Shut down the video capturing executor
        cameraExecutor.shutdown();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the recording. Because the flag stays true, Finalize still runs
        // its save path, and if the activity is hidden by then the file goes into the intent for
        // onResume.
        if(isRecordingOngoing) {
            // Stop recording the current video
            if (currentRecording != null) {
                final Recording currentRecordingCopy = currentRecording;
                currentRecording = null;
                currentRecordingCopy.stop();
            }
        }

        // Shut down the video capturing executor
        cameraExecutor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle extras = getActivity().getIntent().getExtras();
        // Acts only on a stored file and only when nothing is selected yet, so an existing
        // selection is kept.
        if(extras!=null && parentActivity.selectedGalleryObjects.isEmpty() && extras.containsKey(ARG_ON_PAUSED_FILE)) {
            GalleryObject galleryObject = new GalleryObject();
            galleryObject.setFilePath(((File) extras.getSerializable(ARG_ON_PAUSED_FILE)).getAbsolutePath());
            // The media type is inferred from the path, because the extra stores only the File.
            galleryObject.setMediaType(FileUtils.isVideoFile(galleryObject.getFilePath()) ? GalleryObjectType.VIDEO.getValue() : GalleryObjectType.PHOTO.getValue());
            parentActivity.selectedGalleryObjects.add(galleryObject);
            //Remove file path from getIntent()
            getActivity().getIntent().removeExtra(ARG_ON_PAUSED_FILE);
            openPreviewFragment();
        }
    }
}
