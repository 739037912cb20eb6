/*
 * Contract that StreamDropdownPresenter implements: it receives the selector view, lists stream
 * tabs and marks a stream as selected, either directly or by id within a tab list.
 */
package app.ui.presenter;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;

import app.compose.view.StreamSelectorView;

import java.util.List;

public interface TabSelectionPresenter {
    void selectStream(List<Tab> tabList, long selectedStreamId);

    void showStreams(List<Tab> items);

    void setPresenter(StreamSelectorView streamSelector);

    void setSelectedStream(Stream stream);
}
