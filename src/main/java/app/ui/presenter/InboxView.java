/*
 * Presenter contract for the inbox, bound to a StreamListView. It shows stream tabs and selects a
 * stream, a campaign or a range within a stream. It applies or clears a filter with a refresh
 * mode, takes a search query that may be null, and controls visibility, pause, refreshing and
 * loading.
 */
package app.ui.presenter;

import androidx.annotation.Nullable;

import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;

import app.compose.view.StreamListView;
import app.network.RefreshMode;

import java.util.List;

public interface InboxView extends PresenterBase<StreamListView> {

	void showTabs(List<Tab> items, boolean shouldAnimate);

	void selectStream(Stream selectedStream);

	void selectCampaign(Campaign company);

	void show();

	void hide();

	void onPause();

	void setQuery(@Nullable String newQuery);

	void showFilter(RefreshMode mode, boolean refresh, boolean switchStream);

	void clearFilter();

	void selectRange(long streamId, long selectRange);

	void setRefreshing(boolean refreshing);

	void showLoading();
}
