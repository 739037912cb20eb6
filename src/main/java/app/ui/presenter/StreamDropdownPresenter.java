/*
 * Presents a popup list of stream tabs for picking a stream. setPresenter must run before the
 * methods that use the view. It stores the selector, builds the popup over the shared tab list,
 * and sends each pick through a callback that closes the popup before passing the stream to the
 * callback given to the constructor. showStreams refills the tab list. selectStream finds a stream
 * by id across the given tabs and hides the selector when no stream matches.
 */
package app.ui.presenter;

import android.view.View;
import android.widget.ListPopupWindow;

import app.api.Converter;
import app.compose.view.StreamSelectorView;
import com.lorrezo.android.R;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.ui.inbox.TabSelectable;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.DividerPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class StreamDropdownPresenter implements TabSelectionPresenter {


    /**
     * Set only in setPresenter and cast to View elsewhere, so the selector passed in must also be
     * a View.
     */
    StreamSelectorView view;
    private TabSelectable tabSelectable;
    private ListItemViewFactory listItemViewFactory;
    private DisplayResolver displayResolver;
    private Converter<Stream, Void> streamCallback;
    private StringResources stringResources;


    public StreamDropdownPresenter(TabSelectable tabSelectable, ListItemViewFactory listItemViewFactory, DisplayResolver displayResolver, Converter<Stream, Void> streamCallback, StringResources stringResources) {
        this.tabSelectable = tabSelectable;
        this.listItemViewFactory = listItemViewFactory;

        this.displayResolver = displayResolver;
        this.streamCallback = streamCallback;
        this.stringResources = stringResources;
    }

    @Override
    public void selectStream(List<Tab> tabList, long selectedStreamId) {
        // The streams of all tabs are flattened and searched for the id; when no stream matches,
        // the selector becomes invisible instead of showing a stale stream.
        Stream selectedStream = AppUtils.getSelectedStream(AppUtils.getStreams(tabList), selectedStreamId);
        if (selectedStream != null) {

            view.setSelectedStream(selectedStream);
        } else {
            ((View) view).setVisibility(View.INVISIBLE);
        }

    }

    // Only tabs that have children are listed.
    @Override
    public void showStreams(List<Tab> items) {

        // The list is sized to the input as an upper bound. Tabs with no children are left out,
        // and clearing before adding replaces any earlier tabs.
        ArrayList<Tab> result = new ArrayList<>(items.size());
        for (Tab tab : items) {
            if (tab.getChildren().size() > 0) {
                result.add(tab);
            }
        }
        tabSelectable.clear();
        tabSelectable.addAll(result);

    }

    @Override
    public void setPresenter(StreamSelectorView streamSelector) {
        this.view = streamSelector;

        // The popup is built from the shared tab list and the selector view with the dropdown
        // width dimension, then given to the selector together with the display resolver.
        final DividerPopupWindow popup = listItemViewFactory.createListItemView(tabSelectable, (View) streamSelector, R.dimen.inbox_streamsDropdown_width);
        streamSelector.setListPopupWindow(popup);
        streamSelector.setResourceHelper(displayResolver);
        // Each pick dismisses the popup first and then returns whatever the outer callback
        // returns.
        tabSelectable.setStreamCallback(new Converter<Stream, Void>() {
            @Override
            public Void convert(Stream input) {
                ((ListPopupWindow)popup).dismiss();

                return streamCallback.convert(input);
            }
        });
    }

    @Override
    public void setSelectedStream(Stream stream) {
        // Sets the stream directly, with no lookup by id; the view must already have been set
        // through setPresenter.
        view.setSelectedStream(stream);
    }

}
