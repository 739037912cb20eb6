/*
 * Shows a scrolling confirmation screen for a publish attempt. onFinishInflate looks up the child
 * views and hides the optional ones. bindMessage must then supply the account adapter and expand
 * helper, and setBitmapUtils and setDimenUtils must run before an image result is shown.
 * setPublishResult fills the header, accounts list, date, media preview, channel icon and
 * collapsible body from the parcel's status. finish puts the right button into a disabled retrying
 * state with an animated progress bar, and showOptions turns it back into a clickable retry
 * button. contentExpanded is shared by setContentExpanded, isExpandable and the body's more/less
 * callback.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.compose.ConfirmationAccountView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.CheckableView;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.ViewBinder;
import com.lorrezo.android.ui.views.FontTextView;
import com.lorrezo.android.ui.views.SmoothProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.ui.presenter.ComposeMessageContract;
import app.compose.view.ConfirmationViewContract;

public class ConfirmationView extends ScrollView implements ConfirmationViewContract {

    /**
     * Formats the scheduled time as full weekday, full month name, two-digit day and four-digit
     * year, then a literal "at" and a 12-hour hh:mm time with an AM/PM marker, all in the default
     * locale; it is one static instance shared by every ConfirmationView.
     */
    public static final SimpleDateFormat scheduledDateFormat = new SimpleDateFormat(
            "EEEE, MMMM dd, yyyy 'at' hh:mm aaa");

    private FontTextView bodyText;
    private FontTextView dateText;
    private VideoView videoView;
    private Button newButton;
    private Button rightButton;
    private ImageHelper bitmapUtils;
    private ImageView thumbnailView;
    private ImageView markView;
    private ImageView channelIcon;
    private FontTextView headerText;
    private SmoothProgressBar progressBar;
    private ListView accountsList;
    private ConfirmationAccountView accountAdapter;
    private ComposeMessageContract presenter;
    private FontTextView moreLessButton;
    /**
     * True when the body is shown in full; it is the starting state handed to bindViews, and the
     * more/less callback writes the user's choice back into it.
     */
    private boolean contentExpanded;
    private ViewBinder expandHelper;
    private ScreenHelper dimenUtils;

    public ConfirmationView(Context context) {
        super(context);
    }

    public ConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isExpandable() {
        return contentExpanded;
    }

    @Override
    public void showOptions() {
        if (rightButton == null) { return; }
        rightButton.setText(getResources().getString(R.string.confirmation_button_retry));
        rightButton.setBackgroundResource(R.drawable.common_background_pelorous_shadow_clickable);
        rightButton.setTextColor(getResources().getColor(R.color.lorrezo_color_snow));
        rightButton.setClickable(true);
        progressBar.setVisibility(View.GONE);
        progressBar.stopAnimation();
    }

    @Override
    public void bindMessage(ConfirmationAccountView accountAdapter, ViewBinder expandHelper) {
        this.accountAdapter = accountAdapter;
        this.expandHelper = expandHelper;
        accountsList.setAdapter(this.accountAdapter);
    }

    /**
     * The Facebook drawable is the starting value, so every service without its own case keeps it;
     * a null service throws NullPointerException from the switch.
     */
    void showServiceIcon(final SocialService service) {
        int resId = R.drawable.publish_confirmation_account_facebook;
        switch (service) {
        case TWITTER:
            resId = R.drawable.publish_confirmation_account_twitter;
            break;
        case LINKEDIN:
            resId = R.drawable.publish_confirmation_account_linkedin;
            break;
        case GOOGLEPLUS:
            resId = R.drawable.publish_confirmation_account_googleplus;
            break;
        case INSTAGRAM:
            resId = R.drawable.stream_library_instagram;
            break;
        case SINAWEIBO:
            resId = R.drawable.stream_library_sinaweibo;
            break;
        default:
            break;
        }
        channelIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerText = (FontTextView) findViewById(R.id.confirmation_header);
        markView = (ImageView) findViewById(R.id.confirmation_mark);
        newButton = (Button) findViewById(R.id.confirmation_button_new);
        rightButton = (Button) findViewById(R.id.confirmation_button_right);
        progressBar = (SmoothProgressBar) findViewById(R.id.confirmation_progress_bar);
        progressBar.setVisibility(View.GONE);
        bodyText = (FontTextView) findViewById(R.id.confirmation_body);
        moreLessButton = (FontTextView) findViewById(R.id.confirmation_more_less_button);
        moreLessButton.setVisibility(View.GONE);
        dateText = (FontTextView) findViewById(R.id.confirmation_date);
        dateText.setVisibility(View.GONE);
        thumbnailView = (ImageView) findViewById(R.id.confirmation_thumbnail);
        thumbnailView.setVisibility(View.GONE);
        videoView = (VideoView) findViewById(R.id.confirmation_video);
        videoView.setVisibility(View.GONE);
        channelIcon = (ImageView) findViewById(R.id.confirmation_channel);
        accountsList = (ListView) findViewById(R.id.confirmation_accounts);
    }

    @Override
    public void setBitmapUtils(ImageHelper bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public void setContentExpanded(boolean contentExpanded) {
        this.contentExpanded = contentExpanded;
    }

    @Override
    public void setDimenUtils(ScreenHelper dimenUtils) {
        this.dimenUtils = dimenUtils;
    }

    @Override
    public void setNewButtonClickListener(OnClickListener onClickListener) {
        // Before inflation newButton is null, so a listener passed then is dropped rather than
        // stored.
        if (newButton != null) {
            newButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setPresenter(final ComposeMessageContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPublishResult(ComposeMessageContextParcel contextParcel) {
        // Returns early when bindMessage has not run or there is no parcel, leaving the screen as
        // it was.
        if (accountAdapter == null) { return; }
        if (contextParcel == null) { return; }
        // The per-account alert shows only for an ERROR result; every other status hides it.
        accountAdapter.setAlertHidden(MessageStatus.ERROR != contextParcel.getPublishResult());
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        accountAdapter.clear();

        final List<AccountParcel> currentServiceAccounts = contextParcel.getCurrentServiceAccounts();
        accountAdapter.addAll(currentServiceAccounts);
        accountAdapter.notifyDataSetChanged();

        // size the list so every account row is shown without inner scrolling
        ViewGroup.LayoutParams params = accountsList.getLayoutParams();
        // Example: an item height of 48px and a 1px divider with three accounts give (48 + 1) * 3
        // = 147px; an empty account list gives height 0.
        params.height = (getContext().getResources()
                .getDimensionPixelSize(R.dimen.confirmation_account_item_height) + accountsList.getDividerHeight())
                * currentServiceAccounts.size();

        accountsList.setLayoutParams(params);
        Resources res = getResources();
        String date;
        // DRAFT, PENDING and QUEUED keep this success icon, while APPROVAL and ERROR replace it.
        int headerImageId = R.drawable.publish_confirmation_success_icon;
        switch (contextParcel.getPublishResult()) {
        case DRAFT:
            headerText.updateTextValue(res.getString(R.string.confirmation_header_success_draft));
            rightButton.setText(res.getString(R.string.confirmation_button_ok));
            // Only DRAFT hides the date. APPROVAL and ERROR leave it as a previous call or
            // inflation left it.
            dateText.setVisibility(View.GONE);
            break;
        case APPROVAL:
            headerText.updateTextValue(res.getString(R.string.confirmation_header_pending_approval));
            rightButton.setText(res.getString(R.string.confirmation_button_ok));
            headerImageId = R.drawable.publish_confirmation_pending_approval;
            break;
        case ERROR:
            headerText.updateTextValue(res.getString(R.string.confirmation_header_error));
            rightButton.setText(res.getString(R.string.confirmation_button_retry));
            headerImageId = R.drawable.publish_confirmation_error_icon;
            break;
        case PENDING:
        case QUEUED:
            // QUEUED gets the plain success header and PENDING the scheduled one; both show the
            // formatted date, so the parcel must carry a non-null scheduled date for these
            // statuses.
            headerText.updateTextValue(res.getString(contextParcel.getPublishResult() == MessageStatus.QUEUED
                    ? R.string.confirmation_header_success
                    : R.string.confirmation_header_success_scheduled));
            rightButton.setText(res.getString(R.string.confirmation_button_ok));
            Date scheduledPublishDate = contextParcel.getScheduledPublishDate();
            date = scheduledDateFormat.format(scheduledPublishDate);
            dateText.updateTextValue(date);
            dateText.setVisibility(View.VISIBLE);
            break;
        default:
            // Any other status stops here: the account list has already been refreshed, but the
            // header icon, media, channel icon and body keep their previous content.
            return;
        }
        markView.setImageBitmap(BitmapFactory.decodeResource(res, headerImageId));
        // An image takes precedence over a video. The bitmap is loaded at the screen width, which
        // requires the context to be an Activity and bitmapUtils and dimenUtils to have been set.
        if (contextParcel.hasUploadedImage()) {
            thumbnailView.setImageBitmap(bitmapUtils.getBitmapFromUri(contextParcel.getLocalMediaUri(),
                    dimenUtils.getScreenSize().x, (Activity) getContext()));
            thumbnailView.setVisibility(View.VISIBLE);
        } else if (contextParcel.hasUploadedVideo()) {
            videoView.setMedia(contextParcel.getLocalMediaUri());
            videoView.setVisibility(View.VISIBLE);
        }
        showServiceIcon(contextParcel.getService());
        bodyText.updateTextValue(contextParcel.getBody());
        // once laid out, let the body collapse behind the more/less toggle
        bodyText.post(new Runnable() {

            @Override
            public void run() {
                // The callback stores each toggle in contentExpanded, so isExpandable and a later
                // setPublishResult start from the user's last choice.
                expandHelper.bindViews(7, bodyText, moreLessButton, contentExpanded, new CheckableView() {

                    @Override
                    public void setChecked(Object target, boolean isChecked) {
                        contentExpanded = isChecked;
                    }
                }, 1000);
            }
        });
        // Posted after the list height and body text change, so the ScrollView returns to the top
        // once the new layout is in place rather than keeping an offset from the old content.
        accountsList.post(new Runnable() {

            @Override
            public void run() {
                scrollTo(0, 0);
            }
        });

    }

    @Override
    public void setRightButtonClickListener(OnClickListener onClickListener) {
        // As with the new button, a listener set before inflation is dropped.
        if (rightButton != null) {
            rightButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void finish() {
        if (rightButton == null) { return; }
        rightButton.setText(getResources().getString(R.string.confirmation_button_retrying));
        rightButton.setBackgroundResource(R.drawable.confirmation_retrying_background);
        rightButton.setTextColor(getResources().getColor(R.color.lorrezo_color_chalice));
        rightButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.startAnimation();
    }

}
