/*
 * Declares what a confirmation screen's view offers a ComposeMessageContract presenter: finishing,
 * two button click listeners, showing a publish result, binding a message through a ViewBinder,
 * showing options, and expanding or collapsing the content.
 */
package app.compose.view;

import android.view.View;

import app.ui.presenter.ComposeMessageContract;

import com.lorrezo.android.ui.compose.ConfirmationAccountView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.ViewBinder;

/**
 * Message view bound to a ComposeMessageContract presenter. Its image and screen helpers are
 * supplied through setters.
 */
public interface ConfirmationViewContract
    extends PresenterAware<ComposeMessageContract> {

    void finish();

    void setNewButtonClickListener(View.OnClickListener listener);

    void setRightButtonClickListener(View.OnClickListener listener);

    void setPublishResult(ComposeMessageContextParcel results);

    void bindMessage(ConfirmationAccountView confirmationAccountView, ViewBinder binder);

    void showOptions();

    /**
     * isExpandable reports whether expanding applies at all, while setContentExpanded takes the
     * wanted state.
     */
    boolean isExpandable();

    void setContentExpanded(boolean expand);

    void setBitmapUtils(ImageHelper bitmapUtils);

    void setDimenUtils(ScreenHelper dimenUtils);
}
