package app.api;

import app.network.RefreshMode;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.net.dto.ScwStatusDto;
import errors.ErrorListener;

import java.util.List;

/**
 * Stream operations; mutators return void and report failures to errorListener, while load, fetch
 * and post return an Object.
 */
public interface StreamRepository extends RequestCanceller {
    void updateStreamItem(long streamItemId, long conversationId, boolean pinned, ErrorListener errorListener);

    void unsubscribeStream(long streamItemId, ErrorListener errorListener);

    void deleteStream(long id, ErrorListener errorListener);

    /**
     * The find methods return model objects directly, with no listener or request.
     */
    StreamItem findStreamItem(long id);

    void sendStatus(StreamItem streamItem, ScwStatusDto result, ErrorListener errorListener);

    void loadStreamList(ErrorListener errorListener);

    int getStreamCount();

    void removeStream(long id);

    /**
     * The target place is given by a neighbouring id, not by an index; listScrollPosition is a
     * separate int.
     */
    void moveStreamItem(long streamId, ErrorListener errorListener, long idToInsertBefore, int listScrollPosition);

    void setCurrentStream(Stream stream);

    Object loadStreamTabs(long streamId, ErrorListener errorListener);

    Object loadUnreadCount(ErrorListener errorListener);

    List<Tab> getTabs();

    Object loadTabs(ErrorListener errorListener);

    boolean hasStreamItems(List<Privilege> streams);

    /**
     * perform receives a StreamItem; its Void result carries nothing back.
     */
    Object postStreamItem(RefreshMode refreshMode, ErrorListener errorListener, Converter<StreamItem, Void> perform);

    void subscribeStream(long id, ErrorListener errorListener);

    Stream findStream(long id);

    Stream getCurrentStream();

    void refreshStreams(ErrorListener errorListener);

    /**
     * Looks up by String guid rather than by the long ids used elsewhere.
     */
    void fetchItemsByKey(String guid, ErrorListener errorListener, Converter<StreamItem, Void> converter);

    void pinStream(long id, ErrorListener errorListener);

    /**
     * order is a long while position is an int.
     */
    void setStreamOrder(long order, int position, ErrorListener errorListener);

    Object fetchStream(long stream, ErrorListener errorListener);

}
