package app.ui.presenter;

import com.lorrezo.android.models.impl.SocialService;

import app.api.Converter;
import app.compose.view.LayoutHost;

import java.util.Collection;

/**
 * Account picker view that lists social services, holds one selection and reports picks through a
 * callback.
 */
public interface VoicesView extends PresenterBase<LayoutHost> {
	void showAccounts(Collection<SocialService> socialServices);

	void setSelectedAccount(SocialService currentAccountType);

	void clearSelection();

	void showLoading();

	void hideLoading();

	void showEmpty();

	void setSelectionCallback(Converter<SocialService, Void> converter);

}
