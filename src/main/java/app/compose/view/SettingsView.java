/*
 * Hands a CompressSettingsPresenter the title, subtitle, description and status labels and the
 * toggle switch, so it can fill and bind them directly.
 */
package app.compose.view;

import android.widget.Switch;

import app.ui.presenter.CompressSettingsPresenter;

import com.lorrezo.android.ui.views.FontTextView;

public interface SettingsView extends PresenterAware<CompressSettingsPresenter> {

    FontTextView getTitleLabel();

    FontTextView getSubtitleLabel();

    FontTextView getDescriptionLabel();

    FontTextView getStatusLabel();

    Switch getToggleSwitch();
}
