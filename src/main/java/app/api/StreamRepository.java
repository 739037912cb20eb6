/*
 * Declares stream operations: fetching tabs, items, likes, topics and users and teams; acting on
 * single items (like, show, hide, delete, block, translate); and reading streams, items and tabs
 * back directly. Most actions return void and report failures through the ErrorListener.
 * fetchTabs, watchStreams, fetchItems, blockUser and unblockUser return an Object, and
 * RequestCanceller supplies cancellation.
 */
package app.api;

import app.network.RefreshMode;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.net.dto.ScwStatusDto;
import errors.ErrorListener;

import java.util.List;

public interface StreamRepository extends RequestCanceller {
    /**
     * liked carries the new state, so one call serves both liking and unliking.
     */
    void likeOrUnlike(long streamItemId, long accountId, boolean liked, ErrorListener errorListener);

    void showItem(long streamItemId, ErrorListener errorListener);

    void deleteItem(long streamItemId, ErrorListener errorListener);

    StreamItem findStreamItem(long id);

    void sendStatus(StreamItem streamItem, ScwStatusDto result, ErrorListener errorListener);

    void fetchTopics(ErrorListener errorListener);

    int getStreamCount();

    /**
     * Unlike deleteItem, it takes a stream id and has no ErrorListener.
     */
    void deleteStreamItems(long streamId);

    /**
     * The teams of the user; the stream item id and type are passed back with them in the event.
     */
    void fetchUserTeams(long userId, ErrorListener errorListener, long streamItemId, int type);

    void updateStream(Stream stream);

    Object blockUser(long streamItemId, ErrorListener errorListener);

    Object fetchTabs(ErrorListener errorListener);

    List<Tab> getTabs();

    Object watchStreams(ErrorListener errorListener);

    boolean hasSocialInboxTab(List<Privilege> privileges);

    /**
     * fetchItems and fetchItemsByKey both take a Converter<StreamItem, Void> that receives
     * StreamItem values and returns nothing; only fetchItems also takes a RefreshMode and returns
     * an Object.
     */
    Object fetchItems(RefreshMode refreshMode, ErrorListener errorListener, Converter<StreamItem, Void> perform);

    void fetchLikes(long streamItemId, ErrorListener errorListener);

    Stream findStream(long id);

    Stream getCurrentStream();

    void fetchUsersAndTeams(ErrorListener errorListener);

    void fetchItemsByKey(String guid, ErrorListener errorListener, Converter<StreamItem, Void> converter);

    void hideItem(long streamItemId, ErrorListener errorListener);

    /**
     * requestType picks the text: 0 the item's, 1 its parent's, 2 its grandparent's.
     */
    void translate(long streamItemId, int requestType, ErrorListener errorListener);

    Object unblockUser(long streamItemId, ErrorListener errorListener);

}
