/*
 * Provides the base view for composing a message: title and body fields, a media preview with a
 * spinner, camera, overflow and schedule controls, an account list, and a publish button supplied
 * from outside. Subclasses provide setPresenter, and everything else is driven through the
 * ComposeView calls. showReplyTo locks the inputs while a request runs and setReplyTarget unlocks
 * them, using the active request registry to decide whether the account list can be hidden.
 * hideMedia and showPreview bracket a media load with the spinner. setPostButton,
 * setActiveRequestMap and setRotateAnimation must be called before the methods that use what they
 * supply.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.compose.view.AccountView;
import app.compose.view.ComposeView;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.ui.presenter.PresenterBase;

public abstract class BaseComposeMessageView<T extends PresenterBase> extends RelativeLayout implements ComposeView<T> {

    /**
     * Lists the request types counted as media uploads. While any of them is active,
     * setReplyTarget leaves the account list shown.
     */
    public static final List<RequestType> mediaUploadActions = Arrays.asList(RequestType.UPLOAD_IMAGE, RequestType.UPLOAD_VIDEO);
    /**
     * Used by setScheduledLabels: two-digit month, day and year for the date, and a 12-hour
     * two-digit hour, minutes and an AM/PM marker for the time.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma");
    private ScrollView scrollView;

    protected EditText titleEdit;

    protected EditText bodyEdit;

    private FontTextView characterCounter;

    private ImageView overflowButton;

    private ImageView cameraButton;

    private ImageView scheduleButton;

    private View scheduledView;

    private FontTextView scheduledDateText;

    private FontTextView scheduledTimeText;

    private ImageView thumbnailView;

    private VideoView videoView;

    private ImageView removeMediaButton;

    private ImageView mediaSpinner;

    private AccountView accountsView;

    private View titleSection;

    protected PublishButtonView publishButton;

    protected ViewGroup contentArea;

    private RelativeLayout contentWrapper;

    private RotateAnimation rotateAnimation;

    /**
     * Supplied by setActiveRequestMap, which has to be called before setReplyTarget.
     */
    private RequestTagRegistry activeRequests;

    /**
     * Swaps the media area for the spinning indicator. rotateAnimation has to be set first through
     * setRotateAnimation.
     */
    private void showMediaSpinner() {
        mediaSpinner.setVisibility(VISIBLE);
        mediaSpinner.startAnimation(rotateAnimation);

        thumbnailView.setVisibility(GONE);
        removeMediaButton.setVisibility(GONE);
        videoView.setVisibility(GONE);
    }

    public BaseComposeMessageView(Context context) {
        super(context);
    }

    public BaseComposeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
        removeMediaButton.setVisibility(GONE);
        thumbnailView.setVisibility(GONE);
        videoView.setVisibility(GONE);
    }

    @Override
    public EditText getBodyField() {
        return bodyEdit;
    }

    /**
     * Undoes showReplyTo: re-enables both fields and the overflow, camera and remove-media
     * buttons. The publish button is updated only for PUBLISH_MESSAGE. The account list is hidden
     * only if no image or video upload is still running; for example, an UPLOAD_VIDEO still in the
     * registry keeps the list visible.
     */
    @Override
    public void setReplyTarget(RequestType type, boolean enable) {
        if (type == RequestType.PUBLISH_MESSAGE) {
            publishButton.updateButtonState(enable);
        }
        if (!activeRequests.hasAnyOf(mediaUploadActions)) {
            accountsView.hideAccountList();
        }

        titleEdit.setEnabled(true);
        bodyEdit.setEnabled(true);
        enableOverflow();
        enableCamera();
        enableRemoveMedia();
    }

    /**
     * Reports whether the title section is visible, which showScheduler sets and showKeyboard
     * clears. No media view is checked.
     */
    @Override
    public boolean hasMedia() {
        return titleSection.getVisibility() == VISIBLE;
    }

    /**
     * Returns the title field; getBodyField returns the body field.
     */
    @Override
    public EditText getBodyEditor() {
        return titleEdit;
    }

    @Override
    public FontTextView getCharacterCounter() {
        return characterCounter;
    }

    @Override
    public CharSequence getBodyText() {
        return bodyEdit.getText();
    }

    @Override
    public ImageView getImageView() {
        return overflowButton;
    }

    /**
     * Hiding the title section plays the content area's disappearing transition, and the
     * transition's end listener then clears the title text.
     */
    @Override
    public void showKeyboard() {
        titleSection.setVisibility(GONE);
    }

    /**
     * Ends a media load started by hideMedia: stops and hides the spinner, re-enables publishing,
     * and hides the account list when there is one.
     */
    @Override
    public void showPreview() {
        mediaSpinner.clearAnimation();
        mediaSpinner.setVisibility(GONE);

        publishButton.enablePublish();

        if (null != accountsView) {
            accountsView.hideAccountList();
        }
    }

    /**
     * Locks editing while a request runs. The publish button shows its loading state only for
     * PUBLISH_MESSAGE, but every request type locks the inputs.
     */
    @Override
    public void showReplyTo(RequestType type) {
        if (type == RequestType.PUBLISH_MESSAGE) {
            publishButton.showLoading();
        }
        accountsView.showAccountList();

        titleEdit.setEnabled(false);
        bodyEdit.setEnabled(false);
        disableOverflow();
        disableCamera();
        disableRemoveMedia();
    }

    /**
     * Starts a media load: the spinner replaces any preview, and publishing stays disabled until
     * showPreview.
     */
    @Override
    public void hideMedia() {
        showMediaSpinner();
        publishButton.disablePublish();
        accountsView.showAccountList();
    }

    @Override
    public void setPostEnabled(boolean enable) {
        cameraButton.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void showScheduler() {
        titleSection.setVisibility(VISIBLE);
    }

    public void clearTitle() {
        this.titleEdit.setText("");
    }

    /**
     * Each enable and disable helper sets the enabled flag and swaps in the matching normal or
     * greyed drawable, so the icon shows whether the control accepts input.
     */
    void disableCamera() {
        cameraButton.setEnabled(false);
        cameraButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bb_ic_camera_disabled));
    }

    void disableOverflow() {
        overflowButton.setEnabled(false);
        overflowButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_action_overflow_disabled));
    }

    void disableRemoveMedia() {
        removeMediaButton.setEnabled(false);
        removeMediaButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.common_delete_button_dark_disabled));
    }

    void enableCamera() {
        cameraButton.setEnabled(true);
        cameraButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.bb_ic_camera));
    }

    /**
     * Only hides the overflow button and leaves the text fields as they are.
     */
    @Override
    public void clearInputs() {
        overflowButton.setVisibility(GONE);
    }

    void enableOverflow() {
        overflowButton.setEnabled(true);
        overflowButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_action_overflow));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        scrollView = (ScrollView) findViewById(R.id.compose_message_scroll_view);

        titleEdit = (EditText) findViewById(R.id.compose_message_title);
        // The right-hand drawable on the title appears only while the field is unfocused and is
        // removed while it has focus.
        titleEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    titleEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.common_edit_ab), null);
                }
            }
        });
        titleSection = findViewById(R.id.compose_message_title_section);

        characterCounter = (FontTextView) findViewById(R.id.compose_message_character_counter);
        bodyEdit = (EditText) findViewById(R.id.compose_message_body);

        overflowButton = (ImageView) findViewById(R.id.compose_message_overflow);
        cameraButton = (ImageView) findViewById(R.id.compose_message_camera);
        scheduleButton = (ImageView) findViewById(R.id.compose_message_schedule);

        scheduledView = findViewById(R.id.compose_message_scheduled);
        scheduledTimeText = (FontTextView) scheduledView.findViewById(R.id.compose_message_scheduled_time);
        scheduledDateText = (FontTextView) scheduledView.findViewById(R.id.compose_message_scheduled_date);

        thumbnailView = (ImageView) findViewById(R.id.compose_message_image_thumbnail);
        videoView = (VideoView) findViewById(R.id.compose_message_video);
        removeMediaButton = (ImageView) findViewById(R.id.compose_message_media_remove);
        mediaSpinner = (ImageView) findViewById(R.id.compose_message_media_spinner);
        // The spinner starts hidden and appears only through showMediaSpinner.
        mediaSpinner.setVisibility(GONE);

        accountsView = (AccountView) findViewById(R.id.compose_message_accounts);

        contentArea = (ViewGroup) findViewById(R.id.compose_message_content_area);
        // getLayoutTransition returns null unless the content area's layout gives it one, so the
        // layout has to enable layout transitions for this call to work.
        contentArea.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Clear the title once it has been animated out of the layout
                if (view == titleSection && transitionType == LayoutTransition.DISAPPEARING) {
                    clearTitle();
                }
            }
        });

        contentWrapper = (RelativeLayout) findViewById(R.id.compose_message_content_wrapper);
    }

    /**
     * Hides the publish button when one has been set; setPublishButtonsText shows it again.
     */
    @Override
    public void resetView() {
        if (null != publishButton) {
            publishButton.setButtonVisibility(GONE);
        }
    }

    void enableRemoveMedia() {
        removeMediaButton.setEnabled(true);
        removeMediaButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.common_delete_button_dark));
    }

    @Override
    public void setActiveRequestMap(RequestTagRegistry activeRequestMap) {
        this.activeRequests = activeRequestMap;
    }

    @Override
    public void setAddPhotoClickListener(OnClickListener onClickListener) {
        cameraButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setBody(String body) {
        bodyEdit.setText(body);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        thumbnailView.setImageBitmap(bitmap);
        thumbnailView.setVisibility(VISIBLE);
        removeMediaButton.setVisibility(VISIBLE);
    }

    @Override
    public void setPostButton(PublishButtonView publishButton) {
        this.publishButton = publishButton;
    }

    @Override
    public abstract void setPresenter(T presenter);

    /**
     * Setting the text also makes the button visible. Without a publish button this does nothing.
     */
    @Override
    public void setPublishButtonsText(String buttonText) {
        if (null != publishButton) {
            publishButton.setButtonVisibility(VISIBLE);
            publishButton.setText(buttonText);
        }
    }

    @Override
    public void setRemoveMediaClickListener(OnClickListener onClickListener) {
        removeMediaButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setRotateAnimation(RotateAnimation anim) {
        this.rotateAnimation = anim;
    }

    /**
     * The schedule icon and the scheduled date and time block are never shown together: this
     * method shows the icon, and setScheduledLabels shows the block.
     */
    @Override
    public void setScheduleButtonImage(@DrawableRes int iconResourceId) {
        scheduleButton.setVisibility(View.VISIBLE);
        scheduledView.setVisibility(View.GONE);
        scheduleButton.setImageDrawable(getResources().getDrawable(iconResourceId, null));
    }

    /**
     * The same listener goes on both views, so scheduling can be reopened from whichever one is
     * visible.
     */
    @Override
    public void setScheduleClickListener(OnClickListener onClickListener) {
        scheduleButton.setOnClickListener(onClickListener);
        scheduledView.setOnClickListener(onClickListener);
    }

    @Override
    public void setScheduledLabels(Date date) {
        scheduleButton.setVisibility(View.GONE);
        scheduledView.setVisibility(View.VISIBLE);
        scheduledTimeText.setText(timeFormat.format(date));
        scheduledDateText.setText(dateFormat.format(date));
    }

    /**
     * Like setImage, this reveals the remove button next to the media; showLoading and
     * showMediaSpinner hide both again.
     */
    @Override
    public void setVideoUrl(Uri videoUrl) {
        videoView.setMedia(videoUrl);
        videoView.setVisibility(VISIBLE);
        removeMediaButton.setVisibility(VISIBLE);
    }
}
