/*
 * Defines what a compose screen exposes to its presenter, grouped as body text input, media
 * preview and removal, scheduling labels and button, reply target display, publish buttons, and
 * loading and preview states. Through it a presenter can read the body as text or as an editor and
 * push state back through setters such as setPostEnabled and setScheduledLabels. The type
 * parameter fixes which presenter setPresenter accepts, so subinterfaces each bind their own
 * presenter type.
 */
package app.compose.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.ui.presenter.PresenterBase;

import com.lorrezo.android.ui.mvp.views.impl.PublishButtonView;
import com.lorrezo.android.ui.views.FontTextView;

import java.util.Date;

/**
 * T is passed on to PresenterAware, so setPresenter on an implementation accepts only that
 * presenter type.
 */
public interface ComposeView <T extends PresenterBase> extends PresenterAware<T> {

    void showKeyboard();

    void setActiveRequestMap(RequestTagRegistry requestTagRegistry);

    void setPublishButtonsText(String text);

    void setReplyTarget(RequestType type, boolean show);

    void clearInputs();

    void resetView();

    void showLoading();

    @Deprecated
    EditText getBodyField();

    void setPostButton(PublishButtonView postButton);

    void showPreview();

    void setBody(String text);

    void setVideoUrl(Uri videoUri);

    EditText getBodyEditor();

    boolean hasMedia();

    void setImage(Bitmap bitmap);

    void setRemoveMediaClickListener(View.OnClickListener listener);

    void setAddPhotoClickListener(View.OnClickListener listener);

    void setScheduledLabels(Date scheduledTime);

    void setScheduleButtonImage(@DrawableRes int resId);

    void setScheduleClickListener(View.OnClickListener listener);

    void hideMedia();

    void setRotateAnimation(RotateAnimation rotateAnimation);

    void setPostEnabled(boolean enabled);

    void showReplyTo(RequestType type);

    CharSequence getBodyText();

    void showScheduler();

    ImageView getImageView();

    FontTextView getCharacterCounter();
}
