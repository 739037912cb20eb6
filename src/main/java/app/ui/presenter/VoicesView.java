package app.ui.presenter;

import com.lorrezo.android.models.impl.SocialService;

import app.api.Converter;
import app.compose.view.LayoutHost;

import java.util.Collection;

/**
 * The channel buttons of the compose screen: which services can be published to, which one is
 * selected, and a callback for a pick. showEmptyState enables the buttons, showCompose disables them.
 */
public interface VoicesView extends PresenterBase<LayoutHost> {
	void setChannels(Collection<SocialService> channels);
	void publishTo(SocialService service);
	void refreshChannelVisibility();
	void showEmptyState();
	void showCompose();
	void initChannelButtons();
	void setCallback(Converter<SocialService, Void> callback);
}
