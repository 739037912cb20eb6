/*
 * Receives one page of stream items and, when its stream is still the selected one, stores the
 * page in a single batch through StreamItemsSaveTask, which fills the shared result list. It then
 * posts TimedSetEvent with the number of items stored, which stays 0 when the selection has moved
 * on.
 */
package app.session;

import app.api.Converter;
import app.network.RefreshMode;

import com.android.volley.Response;
import com.lorrezo.android.managers.events.TimedSetEvent;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.net.impl.response.StreamItemsResponse;

import java.util.ArrayList;
import java.util.List;

class StreamItemsListener implements Response.Listener<StreamItemsResponse> {
    final StreamController controller;
    final long streamId;
    final RefreshMode mode;
    final Stream stream;
    /**
     * Passed unchanged to buildStreamItemList, which applies it to each built item.
     */
    final Converter converter;

    StreamItemsListener(StreamController controller,
                        long streamId,
                        RefreshMode refreshMode,
                        Stream stream,
                        Converter converter) {
        this.controller = controller;
        this.streamId = streamId;
        this.mode = refreshMode;
        this.stream = stream;
        this.converter = converter;
    }

    @Override
    public void onResponse(StreamItemsResponse response) {
        List<StreamItem> result = new ArrayList<>(response.getData().getStreamItems().size());
        // only store the items if the stream is still the selected one
        if (controller.session.getSelectedStreamId() == streamId) {
            StreamController.getStreamStore(controller).runBatch(new StreamItemsSaveTask(this, response, result));
        }
        // result is the list the save task filled, so its size is the count of items stored.
        StreamController.getEventBus(controller).post(new TimedSetEvent(true, streamId, mode, result.size()));
    }
}
