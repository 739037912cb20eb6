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
import app.listener.ErrorListener;
import app.network.RequestType;

import java.util.List;

/**
 * Full compose screen contract: a presenter for VIEW with saved state handling.
 * ComposeActivityView and MessageListView extend it.
 */
public interface ComposeHostView<VIEW extends PresenterAware> extends ActivityPresenter<VIEW>, SavedStateHandler {
    void setToolbar(Toolbar toolbar);

    void bindAccount(ReplyAction replyAction, SocialService account);

    void showMessage(Message message);

    void showEmpty();

    void onTimedList(TimedListEvent event);

    void clearInputs();

    void openLink(Uri linkUrl);

    void onTranscodingResult(TranscodingResultEvent event);

    void showMediaPicker();

    void hideMediaPicker();

    void onStop();

    void onImageUploaded(PublishingSocialImageResponse result, long eventTimestamp);

    ComposeHostPresenter getPresenter();

    void setErrorListener(ErrorListener errorListener);


    boolean isExpanded();


    void onDoubleEvent(DoubleEvent event);


    /**
     * Request progress is reported per RequestType through startRequest and finishRequest.
     */
    void finishRequest(RequestType type);

    void showPreview();

    void resetView();

    void onSocialVideoEvent(SocialVideoEvent event);

    void startRequest(RequestType type);

    void clearPreview();


    void showBottom();

    /**
     * Packs the given voice accounts into the AccountParcel used in a publish request body.
     */
    AccountParcel buildAccountParcel(List<VoiceAccount> accounts);

    void clearState();

    void hideKeyboard();

    void restoreParcelable(Parcelable parcelable);

    Account getAccount();

    void setupToolbar(Toolbar toolbar, ReplyAction replyAction, SocialService account);

    void showProgress();

    void hideProgress();

    void dismiss();

    void openUri(Uri uri, boolean external);
}
