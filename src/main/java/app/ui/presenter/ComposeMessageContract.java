/*
 * Presenter contract for the publish confirmation screen, attached together with its Activity. It
 * saves and restores its state, restores whether the content is expanded, and reacts to a loaded
 * message, a failed publish or a new publish result.
 */
package app.ui.presenter;

import android.os.Bundle;

import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import app.compose.view.ConfirmationViewContract;

public interface ComposeMessageContract extends ActivityPresenter<ConfirmationViewContract>, SavedStateHandler {
    void restoreExpandedState(Bundle bundle);

    void onPublishFailed();

    void onMessageLoaded(Message message);

    void setPublishResult(ComposeMessageContextParcel messageContext);

}
