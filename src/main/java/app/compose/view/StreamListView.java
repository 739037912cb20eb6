/*
 * Lets an InboxStreamPresenter drive a scrolling list of stream items. The presenter supplies the
 * adapter and layout manager, toggles refresh, scrolling, filters and loading, and moves the
 * scroll position. Events come back through Converter callbacks for overscroll, scroll stop,
 * filters and stream reset. The list also exposes its stream selector and reports whether it is
 * empty or has more items.
 */
package app.compose.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.Converter;
import app.ui.presenter.InboxStreamPresenter;

public interface StreamListView extends PresenterAware<InboxStreamPresenter> {

    public void show();

    public void hide();

    public void setRefreshEnabled(boolean refreshEnabled);

    public void setScrollEnabled(boolean scrollEnabled);

    public void scrollToTop();

    public void setFiltersEnabled(boolean b);

    public void showEmptyView();

    public void refreshStreams();

    public void setStreamItemsAdapter(RecyclerView.Adapter adapter);

    public boolean isEmpty();

    public void scrollToPosition(int position);

    public void setLayoutManager(LinearLayoutManager linearLayoutManager);

    public void setOverscrollCallback(Converter<Boolean, Void> overscrollCallback);

    public void setScrollStoppedCallback(Converter<Integer, Void> scrollStoppedCallback);

    public void setFiltersCallback(Converter<Void, Void> filtersCallback);

    public void setResetStreamCallback(Converter<Void, Void> resetStreamCallback);
    public boolean hasMoreItems();

    public StreamSelectorView getStreamSelector();

    public void setLoading(boolean loading);
}
