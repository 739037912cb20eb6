package app.ui.presenter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.compose.view.StreamListView;
import errors.ErrorListener;
import app.network.RefreshMode;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import com.google.gson.Gson;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.ui.inbox.InboxCallbacks;
import com.lorrezo.android.ui.inbox.InboxDataBindingHandler;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.squareup.otto.Bus;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presents one inbox stream list: paging on overscroll, stream selection, filtering and unread
 * counts. Requests go through streamRepository, and per-stream state is stored in settings.
 */
public class InboxStreamPresenter implements InboxView
{
    private SettingsStore settings;
    /**
     * Scrolling is enabled in showLoading while any of these request types is pending.
     */
    public static final List<RequestType> streamTypes = Arrays.asList(RequestType.STREAM_TABS, RequestType.STREAM_ITEMS_SCRATCH, RequestType.STREAM_ITEMS_NEWER);

    StreamListView view;

    private Converter<StreamItem, Void> itemCallback;
    private StreamRepository streamRepository;
    private RequestTagRegistry pendingRequests;
    private InboxCallbacks streamAdapter;
    private SocialInboxContextParcel contextParcel;
    private Object fetchToken;
    private Object cancelToken;
    private final LinearLayoutManager layoutManager;
    private TabSelectionPresenter tabPresenter;
    private InboxDataBindingHandler filterPresenter;
    private ErrorListener logger;
    Converter<Boolean, Void> overscrollCallback = new Converter<Boolean, Void>()
    {
        @Override
        public Void convert(Boolean newer)
        {
            // Ignores the pull while stream item requests are pending.
            if (pendingRequests.hasAnyOf(RequestType.STREAM_ITEMS_REQUESTS))
                return null;

            Stream currentStream = streamRepository.getCurrentStream();
            if (currentStream == null)
            {
                refreshTabs();
                return null;
            }

            // A pull for newer items always proceeds. Loading older items stops once the stream is
            // marked end reached.
            if (newer || !currentStream.isEndReached())
            {
                RefreshMode mode;
                // Nothing fetched yet, or an empty list, loads from scratch. A Scw stream pulled
                // for newer items also reloads from scratch after its paging is reset.
                if (!currentStream.isItemsFetched() || view.isEmpty())
                {
                    mode = RefreshMode.FROM_SCRATCH;
                } else if (currentStream.isScw() && newer)
                {
                    mode = RefreshMode.FROM_SCRATCH;
                    resetStreamPaging(currentStream);
                    streamRepository.updateStream(currentStream);
                } else
                {
                    mode = newer ? RefreshMode.NEWER : RefreshMode.OLDER;
                }

                streamRepository.fetchItems(mode, logger, itemCallback);

                Map data = new HashMap<>();
                data.put("label", currentStream.getSlotName());

                if(tracker != null) tracker.trackEvent("Pull to refresh", "Social Inbox", data);
            }
            return null;
        }
    };
    private final Bus bus;
    private Gson gson;

    private Analytics tracker;

    public InboxStreamPresenter(StreamRepository streamRepository, SettingsStore settings, ErrorListener errorLogger, Bus bus, InboxCallbacks streamAdapter,
                                SocialInboxContextParcel contextParcel, RequestTagRegistry pendingRequests, LinearLayoutManager layoutManager,
                                Converter<StreamItem, Void> itemCallback, TabSelectionPresenter tabPresenter,
                                InboxDataBindingHandler filterPresenter, Gson gson, Analytics tracker)
    {
        this.streamRepository = streamRepository;
        this.settings = settings;
        this.logger = errorLogger;
        this.bus = bus;

        this.streamAdapter = streamAdapter;
        this.contextParcel = contextParcel;
        this.pendingRequests = pendingRequests;
        this.layoutManager = layoutManager;
        this.itemCallback = itemCallback;
        this.tabPresenter = tabPresenter;
        this.filterPresenter = filterPresenter;
        this.gson = gson;

        this.tracker = tracker;
    }

    private void updateOverscroll(RefreshMode mode, boolean force)
    {
        // After a finished non-NEWER request, older items are loaded automatically while the view
        // reports more items.
        if(force && mode != RefreshMode.NEWER && view.hasMoreItems())
        {
            //Trigger overscroll for more content
            overscrollCallback.convert(false);
        }
    }

    @Nullable
    private Stream prepareCurrentStream()
    {
        Stream currentStream = streamRepository.getCurrentStream();
        if (currentStream == null)
            return null;

        resetStreamPaging(currentStream);
        return currentStream;
    }


    /**
     * Clears the end flag and sets the saved first visible position, stored by the scroll-stopped
     * callback, back to 0.
     */
    private void resetStreamPaging(Stream currentStream)
    {
        currentStream.setEndReached(false);
        settings.setScrollPosition(0);
    }

    private void reloadStream()
    {
        // Cancels the previous fetch so fetchToken tracks only one from-scratch load.
        streamRepository.cancelRequest(fetchToken);

        Stream currentStream = prepareCurrentStream();
        if (currentStream == null)
            return;

        streamRepository.updateStream(currentStream);
        fetchToken = streamRepository.fetchItems(RefreshMode.FROM_SCRATCH, logger, itemCallback);
    }


    private void refreshTabs()
    {
        // Same for the tabs: at most one request is tracked by cancelToken.
        streamRepository.cancelRequest(cancelToken);
        cancelToken = streamRepository.fetchTabs(logger);
    }


    @Override
    public void showLoading()
    {
        view.setScrollEnabled(pendingRequests.hasAnyOf(streamTypes));
    }

    @Override
    public void showTabs(List<Tab> tabs, boolean streamFetched)
    {
        // The selected stream id, written by setSelectedStreamId in selectStream.
        long currentStreamId = settings.getSelectedStreamId();
        tabPresenter.showStreams(tabs);

        applyTabs(tabs, containsStream(tabs, currentStreamId));
    }


    @Override
    public void showFilter(RefreshMode mode, boolean finishedRequest, boolean resetVisuals)
    {
        Stream currentStream = streamRepository.getCurrentStream();
        if (currentStream == null)
            return;

        handleEndReached(mode, resetVisuals, finishedRequest);
        streamAdapter.onStreamItemChanged(currentStream.getInternalId(), currentStream.getStreamType(), currentStream.isScw());
        // When resetVisuals is false, a NEWER result jumps to the top and a FROM_SCRATCH result
        // restores the scroll position.
        if (!resetVisuals)
            resetForRefresh(mode);

        if (!currentStream.isItemsFetched())
        {
            view.scrollToTop();
        } else if (mode == RefreshMode.FROM_SCRATCH)
        {
            view.setLoading(resetVisuals);
        }

        updateOverscroll(mode, finishedRequest);
    }

    @Override
    public void selectRange(long oldId, long newId)
    {
        streamRepository.deleteStreamItems(oldId);

        Stream stream = streamRepository.findStream(newId);
        streamAdapter.onStreamItemChanged(stream.getInternalId(), stream.getStreamType(), stream.isScw());
    }

    @Override
    public void clearFilter()
    {
        Stream stream = streamRepository.getCurrentStream();
        streamAdapter.onStreamItemChanged(stream.getInternalId(), stream.getStreamType(), stream.isScw());
    }

    public void onFilterClick(View view)
    {
        setQuery(null);
    }

    public boolean containsStream(Collection<Tab> tabs, long id)
    {
        // Null tabs count as not containing the stream.
        if (tabs == null)
            return false;

        for (Tab tab : tabs)
        {
            for (Stream stream : tab.getChildren())
            {
                if (stream.getId() == id)
                    return true;
            }
        }

        return false;
    }

    void resetScrollPosition()
    {
        int position = settings.getScrollPosition();
        view.scrollToPosition(position);
    }


    @Override
    public void selectStream(Stream stream)
    {
        long streamId = stream.getInternalId();
        // Reselecting the current stream is a no-op, so no reload is started.
        if (settings.getSelectedStreamId() == streamId)
        {
            return;
        }

        tabPresenter.setSelectedStream(stream);
        settings.setSelectedStreamId(streamId);
        reloadStream();
    }


    void applyTabs(List<Tab> tabs, boolean containsStream)
    {
        if (containsStream)
        {
            Stream currentStream = streamRepository.getCurrentStream();
            // A stream with no fetched items starts at the top.
            if (!currentStream.isItemsFetched())
            {
               view.scrollToTop();
            }
            tabPresenter.selectStream(tabs, currentStream.getInternalId());
            view.showEmptyView();
        } else
        {
            view.refreshStreams();
        }
    }

    void resetForRefresh(RefreshMode mode)
    {
        // NEWER scrolls to the top and resets the saved position. FROM_SCRATCH scrolls to the
        // stored position. OLDER leaves scrolling alone.
        if(mode == RefreshMode.NEWER)
        {
            view.scrollToPosition(0);
            settings.setScrollPosition(0);
        }
        else if(mode == RefreshMode.FROM_SCRATCH)
        {
            resetScrollPosition();
        }
    }



    void markEndReached()
    {
        Stream currentStream = streamRepository.getCurrentStream();
        currentStream.setEndReached(true);
        streamRepository.updateStream(currentStream);
    }

    void handleEndReached(RefreshMode mode, boolean resetVisuals, boolean finishedRequest)
    {
        // The end is marked only when resetVisuals and finishedRequest are both true for
        // FROM_SCRATCH or OLDER. This later blocks OLDER overscroll loads.
        boolean refreshFailed = resetVisuals && finishedRequest;
        boolean endReached = mode == RefreshMode.FROM_SCRATCH || mode == RefreshMode.OLDER;

        if (refreshFailed && endReached)
        {
            markEndReached();
        }
    }

    @Override
    public void bindView(StreamListView view)
    {
        this.view = view;
        tabPresenter.setPresenter(view.getStreamSelector());

        view.setStreamItemsAdapter((RecyclerView.Adapter) streamAdapter);
        view.setResetStreamCallback(new Converter<Void, Void>()
        {
            @Override
            public Void convert(Void aVoid)
            {
                refreshTabs();
                reloadStream();
                return null;
            }
        });

        view.setScrollStoppedCallback(new Converter<Integer, Void>()
        {
            @Override
            public Void convert(Integer firstVisibleItem)
            {
                // A null position leaves the saved one unchanged.
                if(firstVisibleItem != null)
                {
                    settings.setScrollPosition(firstVisibleItem);
                }
                return null;
            }
        });

        view.setOverscrollCallback(overscrollCallback);
        view.setLayoutManager(layoutManager);
    }

    @Override
    public void selectCampaign(Campaign campaign)
    {
        // Drops both outstanding requests before switching initiative.
        contextParcel.reset();
        streamRepository.cancelRequest(cancelToken);
        streamRepository.cancelRequest(fetchToken);

        String title = campaign.getName();

        Map map = new HashMap<>();
        map.put("label", title);
        tracker.trackEvent("Initiative switched", "Initiatives", map);

        showTabs(streamRepository.getTabs(), false);

        int streamCount = streamRepository.getStreamCount();
        // resetVisuals is true only when the new initiative has no streams, e.g. a count of 0.
        showFilter(RefreshMode.FROM_SCRATCH, false, 0 == streamCount);
    }

    @Override
    public void hide()
    {
        view.hide();
    }

    @Override
    public void setQuery(@Nullable String query)
    {
        Stream currentStream = prepareCurrentStream();
        if (currentStream == null)
            return;

        currentStream.setFilter(query);
        streamRepository.updateStream(currentStream);
        fetchToken = streamRepository.fetchItems(RefreshMode.FROM_SCRATCH, logger, itemCallback);
        // Refresh is enabled only when the stream carries a filter id.
        view.setRefreshEnabled(currentStream.getFilterId() != null);
    }

    @Override
    public void onPause()
    {
        streamAdapter.onPause();
    }

    @Override
    public void show()
    {
        view.show();
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        // Only the start of a refresh reloads the tabs. false does nothing.
        if (refreshing)
        {
            refreshTabs();
        }
    }
}
