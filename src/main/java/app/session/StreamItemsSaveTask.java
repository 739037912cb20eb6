/*
 * Batch callable that stores one StreamItemsResponse for the listener's stream: it clears old
 * items on a full refresh, saves the older/newer links, builds and saves the items into the
 * listener's result list, and marks the stream as fetched the first time.
 */
package app.session;

import app.network.RefreshMode;

import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.net.impl.response.StreamItemsResponse;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

class StreamItemsSaveTask implements Callable<Object> {
    final StreamItemsListener listener;
    final StreamItemsResponse response;
    final List<StreamItem> result;

    StreamItemsSaveTask(StreamItemsListener streamItemsListener, StreamItemsResponse response, List<StreamItem> result) {
        this.listener = streamItemsListener;
        this.response = response;
        this.result = result;
    }

    @Override
    public Object call() {
        // Only a FROM_SCRATCH fetch clears the stream's stored items; NEWER and OLDER add to them.
        if (listener.mode == RefreshMode.FROM_SCRATCH) {
            StreamController.getStreamItemStore(listener.controller).deleteByStreamIds(Arrays.asList(listener.streamId));
        }
        // The stream's isScw flag selects the SCW link handling in saveItemsByMode.
        listener.controller.saveItemsByMode(listener.mode, response, listener.streamId, listener.stream.isScw());

        List<StreamItem> results = listener.controller.buildStreamItemList(response, listener.streamId, listener.converter, listener.stream.getStreamType());
        result.addAll(results);

        // The stream row is written only once, while isItemsFetched is still false.
        if (!listener.stream.isItemsFetched()) {
            listener.stream.setItemsFetched(true);
            StreamController.getStreamStore(listener.controller).update(listener.stream);
        }
        return null;
    }
}
