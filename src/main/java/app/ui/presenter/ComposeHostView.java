/*
 * Declares what a compose screen's host must handle: toolbar and publishing option setup, media
 * picked from storage or captured by the camera, restoring, publishing and cancelling a message,
 * video transcoding progress and results, and finished video and image uploads. It also hands out
 * the account selection presenter and offers ways to resolve, find, request and refresh accounts.
 * The button methods let callers refresh the publish and schedule buttons one at a time or all
 * together.
 */
package app.ui.presenter;

import android.net.Uri;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;

import com.lorrezo.android.managers.events.DoubleEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.net.impl.response.PublishingSocialImageResponse;

import app.api.VoiceAccount;
import app.compose.view.PresenterAware;
import errors.ErrorListener;
import app.network.RequestType;

import java.util.List;

/**
 * Full compose screen contract: a presenter for VIEW with saved state handling, the host that
 * AccountSelectionPresenter reports to (resolveAccount, findAccount, requestAccounts,
 * updateButtonStates, syncFieldsToMessage). ComposeActivityView and MessageListView extend it.
 */
public interface ComposeHostView<VIEW extends PresenterAware> extends ActivityPresenter<VIEW>, SavedStateHandler {
    void setToolbar(Toolbar toolbar);
    void setupToolbar(Toolbar toolbar, ReplyAction intent, SocialService service);
    void setPublishingOptions(ReplyAction replyAction, SocialService service);
    /**
     * Returns the presenter for account selection as a raw ComposeHostPresenter, so its view type
     * is not fixed here.
     */
    ComposeHostPresenter getAccountSelectionView();
    void onMediaSelected(Uri fileUri, boolean isVideo);
    void onCameraMediaCaptured(Uri fileUri);
    void rescanMedia();
    void resetView();
    void cancelPublish();
    void onEvent(TimedListEvent event);
    void restoreMessage(Parcelable parcel);
    void onPublishMessage(Message publishedMessage);
    void onPublishError();
    void hideLoading();
    void showPublishing();
    void onTranscodingProgress(DoubleEvent progressEvent);
    void onTranscodingResult(TranscodingResultEvent result);
    void resumeTranscoding();
    /**
     * Lets callers ask whether transcoding is running; resumeTranscoding and the progress and
     * result callbacks act on the same work.
     */
    boolean isTranscoding();
    void stopPolling();
    void onVideoUploaded(SocialVideoEvent socialVideoEvent);
    void onImageUploaded(PublishingSocialImageResponse file, long uploadId);
    /**
     * Request progress is reported per RequestType: updateButtonState when a request starts,
     * updateButtonsFor when it finishes.
     */
    void updateButtonState(RequestType requestType);
    void updateButtonsFor(RequestType requestType);
    void updatePublishButton();
    void updateScheduleButton();
    void refreshAccounts();
    /**
     * Chooses, from the given voice accounts, the account to publish with and returns it as an
     * AccountParcel.
     */
    AccountParcel resolveAccount(List<VoiceAccount> accounts);
    Account findAccount();
    /**
     * The ErrorListener passed here is the one that request failures are reported to.
     */
    void requestAccounts(ErrorListener errorListener);
    void updateButtonStates();
    void syncFieldsToMessage();
}
