/*
 * Declares the stream calls: loading tabs and items, acting on an item (hide, show, delete, like,
 * block), the SCW topic, team and status calls scoped to a company, translation, and stream
 * watching. Each reports through Volley callbacks and returns an Object, with cancellation
 * inherited from CancellableApi. Most action calls answer with a raw Map, leaving the body
 * unparsed at this level.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lorrezo.android.models.impl.StreamCoordinates;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.net.dto.TranslateResultDto;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.ScwTopicsResponse;
import com.lorrezo.android.net.impl.response.ScwUserTeamsResponse;
import com.lorrezo.android.net.impl.response.ScwUsersTeamsResponse;
import com.lorrezo.android.net.impl.response.StreamItemResponse;
import com.lorrezo.android.net.impl.response.StreamItemsResponse;
import com.lorrezo.android.net.impl.response.StreamTabsResponse;

import java.util.Map;

import com.lorrezo.android.models.impl.Thumbnail;

public interface StreamApi extends CancellableApi {
    Object blockUser(RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    Object deleteItem(RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    Object fetchAccountsForLike(RequestData requestData, Listener<ExpandedVoiceResponseList> listener, ErrorListener errorListener);

    Object fetchStreamItem(RequestData requestData, Thumbnail thumbnail, Listener<StreamItemResponse> listener, ErrorListener errorListener);

    /**
     * Paging is described by refreshMode and cursor; RequestType has matching
     * STREAM_ITEMS_SCRATCH, NEWER and OLDER kinds for tracking these loads.
     */
    Object fetchStreamItems(RequestData requestData, Listener<StreamItemsResponse> listener, ErrorListener errorListener, RefreshMode refreshMode, String cursor);

    Object fetchStreamTabs(RequestData requestData, Listener<StreamTabsResponse> listener, ErrorListener errorListener);

    Object fetchWhoLiked(RequestData requestData, Listener<ExpandedVoiceResponse> listener, ErrorListener errorListener);

    Object hideItem(RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    /**
     * Liking and unliking share this call; the boolean like is the only input that distinguishes
     * them, alongside accountId.
     */
    Object likeOrUnlike(RequestData requestData, long accountId, boolean like, Listener<Map> listener, ErrorListener errorListener);

    Object scwChangeItemStatus(RequestData requestData, long companyId, StreamItem streamItem, ScwStatusDto scwStatusDto, Listener<Map> listener, ErrorListener errorListener);

    /**
     * Every SCW call takes companyId explicitly, plus a topicId or userId where the lookup narrows
     * further; UrlBuilder has a matching getter for each.
     */
    Object scwGetTopics(RequestData requestData, long companyId, Listener<ScwTopicsResponse> listener, ErrorListener errorListener);

    Object scwGetUserTeamsForUser(RequestData requestData, long companyId, long userId, Listener<ScwUserTeamsResponse> listener, ErrorListener errorListener);

    Object scwGetUsersAndTeams(RequestData requestData, long companyId, long topicId, Listener<ScwUsersTeamsResponse> listener, ErrorListener errorListener);

    Object showItem(RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    /**
     * translate is the only call here without RequestData; its input is just the text.
     */
    Object translate(String text, Listener<TranslateResultDto> listener, ErrorListener errorListener);

    Object unblockUser(RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    /**
     * No success Listener is taken, so the caller hears back only about failures, through
     * errorListener.
     */
    Object watchStreams(RequestData requestData, Iterable<StreamCoordinates> streams, ErrorListener errorListener);
}
