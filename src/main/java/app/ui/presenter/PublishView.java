/*
 * Presenter contract for the publish drawer: it shows voice accounts, displays a message context
 * in a DrawerHostView and returns it, and switches between loading, content and failure states.
 */
package app.ui.presenter;

import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;

import app.api.VoiceAccount;
import app.compose.view.DrawerHostView;

import java.util.List;

public interface PublishView extends PresenterBase<DrawerHostView> {

    void showAccounts(List<VoiceAccount> lorrezoAccounts);

    void showContext(DrawerHostView view, ComposeMessageContextParcel messageContext);
    ComposeMessageContextParcel getMessageContext();

    void showLoading();

    void showContent();

    void showFailure();
}
