/*
 * Keeps a local store of campaign tabs, streams, stream items and their next-action links in step
 * with the server, and publishes the outcomes on an Otto bus. Most item operations look up a
 * stored next action for the item or campaign, turn it into RequestData and send it through
 * StreamApi. Success listeners rewrite the matching DAO rows and post an event, and failures go
 * through createErrorListener. Fetching tabs rewrites the campaign's tabs and streams and stores
 * each stream's scratch link. fetchItems looks up the stored stream action for the chosen refresh
 * mode and hands the reply to StreamItemsListener and StreamItemsSaveTask, which store the items
 * and the older/newer links. The @Produce methods rebuild the last stored state from the DAOs for
 * new subscribers, which is why the constructor registers with the bus.
 */
package app.session;

import android.net.Uri;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import errors.ErrorListener;
import app.dao.AccountDao;
import app.dao.CampaignNextActionDao;
import app.dao.ScwAssigneeDao;
import app.dao.StreamCoordinatesDao;
import app.dao.StreamDao;
import app.dao.StreamItemDao;
import app.dao.StreamItemNextActionDao;
import app.dao.StreamItemTopicDao;
import app.dao.StreamNextActionDao;
import app.dao.TabDao;
import app.dao.MentionDao;
import app.dao.UserDao;
import app.network.CancellableApi;
import app.network.RefreshMode;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import app.network.StreamApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrezo.android.managers.events.AccountList;
import com.lorrezo.android.managers.events.AssigneeListEvent;
import com.lorrezo.android.managers.events.TokenEvent;
import com.lorrezo.android.managers.events.LongBoolPair;
import com.lorrezo.android.managers.events.LongBoolPair2;
import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;
import com.lorrezo.android.managers.events.StatusEvent;
import com.lorrezo.android.managers.events.StreamItemEvent;
import com.lorrezo.android.managers.events.StreamItemTranslatedEvent;
import com.lorrezo.android.managers.events.UrlEvent;
import com.lorrezo.android.managers.events.StringEvent;
import com.lorrezo.android.managers.events.TabListEvent;
import com.lorrezo.android.managers.events.TimedSetEvent;
import com.lorrezo.android.managers.events.UserBlockedEvent;
import com.lorrezo.android.managers.events.UserUnblockedEvent;
import com.lorrezo.android.managers.events.UsersTeamsEvent;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.NamedItem;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamCoordinates;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.models.impl.Attachment;
import com.lorrezo.android.models.impl.Thumbnail;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.net.dto.StreamItemDto;
import com.lorrezo.android.net.dto.TabDto;
import com.lorrezo.android.net.dto.TabSlotDto;
import com.lorrezo.android.net.dto.TranslateResultDto;
import com.lorrezo.android.net.dto.WorkflowStateDto;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.BaseSFNextActionsResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.ScwTopicsResponse;
import com.lorrezo.android.net.impl.response.ScwUserTeamsResponse;
import com.lorrezo.android.net.impl.response.ScwUsersTeams;
import com.lorrezo.android.net.impl.response.ScwUsersTeamsResponse;
import com.lorrezo.android.net.impl.response.StreamItemResponse;
import com.lorrezo.android.net.impl.response.StreamItemsResponse;
import com.lorrezo.android.net.impl.response.StreamResponse;
import com.lorrezo.android.net.impl.response.StreamTabsResponse;
import com.lorrezo.android.net.impl.response.TabDtoResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class StreamController extends BaseMessagesManager implements StreamRepository {

    private StreamApi api;
    private CampaignNextActionDao campaignNextActions;
    private StreamNextActionDao streamNextActions;
    private StreamItemNextActionDao itemNextActions;
    private StreamDao streams;
    private StreamItemDao streamItems;
    private TabDao tabs;
    private UserDao users;
    private StreamCoordinatesDao streamCoordinates;
    private Bus eventBus;
    private CompanyCampaignStore companyCampaigns;
    /**
     * Consulted by watchStreams and sendStatus so that neither sends while a request of the same
     * type is still pending.
     */
    private RequestTagRegistry pendingRequests;
    /**
     * Handle of the last item fetch; fetchItems cancels it before starting another, so only the
     * newest item fetch from this controller is tracked.
     */
    private Object itemsRequest;
    /**
     * Handle of the last tab fetch, cancelled the same way by fetchTabs before each new request.
     */
    private Object tabsRequest;
    private ScwAssigneeDao teamAssignees;
    private AccountDao settings;
    private MentionDao mentions;
    private StreamItemTopicDao topics;

    public StreamController(SettingsStore session,
                            StreamApi api,
                            StreamNextActionDao streamNextActions,
                            StreamItemNextActionDao itemNextActions,
                            CampaignNextActionDao campaignNextActions,
                            StreamDao streams,
                            StreamItemDao streamItems,
                            TabDao tabs,
                            UserDao users,
                            StreamCoordinatesDao streamCoordinates,
                            CompanyCampaignStore companyCampaigns,
                            RequestTagRegistry pendingRequests,
                            Bus eventBus,
                            ScwAssigneeDao teamAssignees,
                            MentionDao mentions,
                            StreamItemTopicDao topics,
                            AccountDao settings) {
        super(session);
        this.api = api;
        this.streamNextActions = streamNextActions;
        this.itemNextActions = itemNextActions;
        this.campaignNextActions = campaignNextActions;
        this.streams = streams;
        this.streamItems = streamItems;
        this.tabs = tabs;
        this.users = users;
        this.streamCoordinates = streamCoordinates;
        this.companyCampaigns = companyCampaigns;
        this.pendingRequests = pendingRequests;
        this.eventBus = eventBus;
        this.teamAssignees = teamAssignees;
        this.mentions = mentions;
        this.topics = topics;
        this.settings = settings;

        // Registering with Otto lets the bus call the @Produce methods below whenever a subscriber
        // for their event type registers, and also delivers any subscriptions this class or its
        // base declares.
        eventBus.register(this);
    }

    /**
     * Package-level accessors through which StreamItemsListener and StreamItemsSaveTask reach the
     * private bus and DAOs.
     */
    static Bus getEventBus(StreamController controller) {
        return controller.eventBus;
    }

    static StreamDao getStreamStore(StreamController controller) {
        return controller.streams;
    }

    static StreamItemDao getStreamItemStore(StreamController controller) {
        return controller.streamItems;
    }

    /**
     * Sends the UNBLOCK_USER action stored for the item with id streamItemId and posts
     * UserUnblockedEvent with the item key on success. A missing action is reported through
     * errorListener and null is returned.
     */
    @Override
    public Object unblockUser(final long streamItemId, final ErrorListener errorListener) {
        StreamItemNextAction unblockNextAction =
                itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.UNBLOCK_USER);
        if (unblockNextAction == null) {
            errorListener.showError("No unblock next action");
            return null;
        }

        RequestData requestData = buildNextActionRequestData(unblockNextAction);
        return api.unblockUser(requestData, new Response.Listener<Map>() {
            @Override
            public void onResponse(Map map) {
                // The item is read again from the store when the reply arrives, to get the key
                // carried by the event.
                eventBus.post(new UserUnblockedEvent(findStreamItem(streamItemId).getStreamItemKey()));
            }
        }, createErrorListener(errorListener));
    }

    @Override
    public void fetchUsersAndTeams(final ErrorListener errorListener) {
        // Built from server and token alone, unlike the next-action requests; the company external
        // id and current user id are passed as separate arguments.
        RequestData requestData = new RequestData(session.getServer(), session.getAccessToken());
        api.scwGetUsersAndTeams(requestData, companyCampaigns.getCurrentCompany().getExternalId(), getCurrentUser().getId(), new Response.Listener<ScwUsersTeamsResponse>() {
            @Override
            public void onResponse(ScwUsersTeamsResponse response) {
                // The old individual and team rows of this directory are deleted before the new
                // ones are written, so the store holds only the latest lists.
                final String companyDirectoryId = session.getCompanyDirectoryId();
                teamAssignees.deleteAssignees(companyDirectoryId, ScwAssignee.TYPE_INDIVIDUAL, ScwAssignee.TYPE_TEAM);
                saveAssignees(companyDirectoryId, response.getData().users, ScwAssignee.TYPE_INDIVIDUAL);
                saveAssignees(companyDirectoryId, response.getData().teams, ScwAssignee.TYPE_TEAM);
                // Sorting comes after saving, so stored rows keep the reply order while the posted
                // lists are ordered by NamedItem.COMPARATOR; true marks the event as fresh from
                // the server, unlike produceUsersTeams.
                Collections.sort(response.getData().users, NamedItem.COMPARATOR);
                Collections.sort(response.getData().teams, NamedItem.COMPARATOR);
                eventBus.post(new UsersTeamsEvent(true, response.getData()));
            }
        }, createErrorListener(errorListener));
    }

    @Override
    public Object watchStreams(ErrorListener errorListener) {
        // Returns null without sending when a WATCH_STREAMS request is pending, no valid campaign
        // is selected, the campaign has no WATCH_STREAMS action, or none of its streams has
        // coordinates; otherwise returns the handle from api.watchStreams.
        if (pendingRequests.hasPending(RequestType.WATCH_STREAMS)) {
            return null;
        }

        Long campaignId = session.getSelectedCampaignId();
        if (AppUtils.isIdInvalid(campaignId)) {
            return null;
        }

        NextAction nextAction = campaignNextActions.findByAction(campaignId, CampaignNextAction.ActionName.WATCH_STREAMS);
        if (nextAction == null) {
            return null;
        }
        RequestData requestData = buildNextActionRequestData(nextAction);
        // Coordinates are gathered for every stream of the selected campaign and sent in one
        // request.
        List<Long> streamIds = streams.findIdsByCampaignId(campaignId);
        List<StreamCoordinates> streamList = streamCoordinates.findByStreamIds(streamIds, false);
        if (streamList.size() == 0) {
            return null;
        }
        return api.watchStreams(requestData, streamList, createErrorListener(errorListener));
    }

    @Override
    public void deleteItem(final long streamItemId, ErrorListener errorListener) {
        StreamItemNextAction deleteNextAction = itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.DELETE);
        // Without a DELETE action the call returns quietly, unlike showItem and hideItem, which
        // report through errorListener.
        if (deleteNextAction == null) {
            return;
        }
        api.deleteItem(buildNextActionRequestData(deleteNextAction), new Response.Listener<Map>() {
            @Override
            public void onResponse(Map map) {
                // The deleted item's key is read from the store at reply time and posted as a
                // StringEvent.
                String streamItemKey = findStreamItem(streamItemId).getStreamItemKey();
                eventBus.post(new StringEvent(streamItemKey));
            }
        }, createErrorListener(errorListener));
    }

    @Override
    public void fetchLikes(final long streamItemId, ErrorListener errorListener) {
        StreamItemNextAction accountsForLike =
                itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.ACCOUNTS_FOR_LIKE);

        StreamItemNextAction whoLiked = itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.WHO_LIKED);

        // Both actions must be stored; if either is missing nothing is sent and nothing is
        // reported.
        if (accountsForLike == null || whoLiked == null) {
            return;
        }

        // One error listener serves both chained requests, so a failure in either reaches
        // errorListener the same way, and the second request is only sent after the first
        // succeeds.
        final Response.ErrorListener listener = createErrorListener(errorListener);
        // first fetch the accounts that may like the item, then which of them already liked it
        api.fetchAccountsForLike(buildNextActionRequestData(accountsForLike), accountsResponse ->
                        api.fetchWhoLiked(buildNextActionRequestData(whoLiked), likedResponse -> applyLikedAccounts(accountsResponse, likedResponse), listener)
                , listener
        );
    }

    /**
     * Flags each account by whether its unique id is in the liked list, then keys accounts by
     * unique id. Duplicates collapse to the last one seen: accounts a, b, a with liked [a] post
     * two accounts, a (the second one, flagged) and b (not flagged). The posted list follows
     * HashMap order, not reply order.
     */
    private void applyLikedAccounts(ExpandedVoiceResponseList accountsResponse, ExpandedVoiceResponse likedResponse) {
        List<Account> accounts = accountsResponse.getAccounts();
        ArrayList<String> likedAcounts = likedResponse.getAccountUniqueIds();
        HashMap<String, Account> accountMap = new HashMap<>(accounts.size());
        for (Account account: accounts) {
            account.setLikesCurrentItem(likedAcounts.contains(account.getUniqueId()));
            accountMap.put(account.getUniqueId(), account);
        }
        eventBus.post(new AccountList(new ArrayList<>(accountMap.values())));
    }

    /**
     * Sends the item's SHOW action and posts UrlEvent with the item key on success.
     */
    @Override
    public void showItem(final long streamItemId, ErrorListener errorListener) {
        StreamItemNextAction showNextAction = itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.SHOW);
        if (showNextAction == null) {
            errorListener.showError("No show next action");
            return;
        }

        api.showItem(buildNextActionRequestData(showNextAction), new Response.Listener<Map>() {
            @Override
            public void onResponse(Map map) {
                eventBus.post(new UrlEvent(findStreamItem(streamItemId).getStreamItemKey()));
            }
        }, createErrorListener(errorListener));
    }

    protected User getCurrentUser() {
        // Looks up the user row whose id is users.currentUserId().
        return users.findById(users.currentUserId());
    }

    @Override
    public void translate(long streamItemId, final int requestType, final ErrorListener errorListener) {
        final StreamItem streamItem = findStreamItem(streamItemId);
        // A missing stored item ends the call with nothing sent.
        if (streamItem == null) {
            return;
        }
        // request types: 0 = item text, 1 = parent text, 2 = grandparent text
        String translateText = "";
        switch(requestType) {
            case 0:
                translateText = streamItem.getText();
                break;
            case 1:
                translateText = streamItem.getParentText();
                break;
            case 2:
                translateText = streamItem.getGrandParentText();
                break;
        }
        api.translate(translateText, new Response.Listener<TranslateResultDto>() {
            @Override
            public void onResponse(TranslateResultDto response) {
                // An error body with a message goes through handleVolleyError as a VolleyError,
                // the same path a transport failure takes, and nothing is stored.
                if (response.error != null && response.error.message != null) {
                    handleVolleyError(new VolleyError(response.error.message), errorListener);
                    return;
                }
                // Only the first translation is used; a reply with no translations changes nothing
                // and posts no event.
                if (response.data != null && response.data.translations != null && response.data.translations.size() > 0) {
                    TranslateResultDto.Translation translation = response.data.translations.get(0);
                    switch (requestType) {
                        case 0:
                            streamItem.setTranslatedText(translation.translatedText);
                            streamItem.setShowingTranslated(true);
                            break;
                        case 1:
                            streamItem.setParentTranslatedText(translation.translatedText);
                            streamItem.setParentShowingTranslated(true);
                            break;
                        case 2:
                            streamItem.setGrandParentTranslatedText(translation.translatedText);
                            streamItem.setGrandParentShowingTranslated(true);
                            break;
                    }
                    // The captured item is written back before StreamItemTranslatedEvent is
                    // posted, so subscribers that read the store see the translated text and the
                    // showing flag.
                    streamItems.update(streamItem);
                    eventBus.post(new StreamItemTranslatedEvent());
                }
            }
        }, createErrorListener(errorListener));
    }

    @Override
    public void fetchItemsByKey(String streamItemKey, final ErrorListener errorListener, final Converter<StreamItem, Void> converter) {
        // Each stored item sharing this key is refetched through its own self action, and each
        // reply is handled on its own.
        List<StreamItem> models = streamItems.findByKey(streamItemKey);
        for (final StreamItem model : models) {
            final StreamItemNextAction selfNextAction = itemNextActions.findSelf(model.getId());
            final Stream stream = streams.findById(model.getStreamId());
            final User currentUser = getCurrentUser();
            RequestData requestData = new RequestData(session.getServer(), session.getAccessToken(), selfNextAction.getUrl());
            api.fetchStreamItem(requestData, stream.getType(), new Response.Listener<StreamItemResponse>() {
                @Override
                public void onResponse(StreamItemResponse response) {
                    // The rebuilt item takes the stored row id and campaign id so update replaces
                    // the existing row; the stream's own type serves as the highlight mode.
                    final StreamItem entityModel = buildStreamItem(stream.getId(), converter, stream.getStreamType(), currentUser, response);
                    entityModel.setCampaignId(model.getCampaignId());
                    entityModel.setId(model.getId());
                    streamItems.update(entityModel);
                    // Mentions, topics and item next actions are replaced under the stored row id,
                    // the same steps buildAndSaveItem takes for new items.
                    saveItemMentions(model.getId(), response.getData());
                    saveItemTopics(response, model.getId());
                    saveNextActions(new StreamItemNextAction(), itemNextActions, model.getId(), response.getNextActions(), response.getUri());
                    eventBus.post(new StreamItemEvent(true, response.getData()));
                }
            }, createErrorListener(errorListener));
        }
    }

    @Override
    public void fetchTopics(final ErrorListener errorListener) {
        RequestData requestData = new RequestData(session.getServer(), session.getAccessToken());
        // The topic list is requested for the current company's external id; the reply is handled
        // by onTopicsFetched.
        api.scwGetTopics(requestData, companyCampaigns.getCurrentCompany().getExternalId(), new Response.Listener<ScwTopicsResponse>() {
            @Override
            public void onResponse(ScwTopicsResponse response) {
                onTopicsFetched(response);
            }
        }, createErrorListener(errorListener));
    }

    /**
     * Replaces every TYPE_TOPIC assignee of the directory with the fetched list, then sorts that
     * list for the event, so stored rows keep the reply order.
     */
    private void onTopicsFetched(ScwTopicsResponse response) {
        final String companyDirectoryId = session.getCompanyDirectoryId();
        teamAssignees.deleteAssignees(companyDirectoryId, ScwAssignee.TYPE_TOPIC);
        saveAssignees(companyDirectoryId, response.getData(), ScwAssignee.TYPE_TOPIC);
        Collections.sort(response.getData(), NamedItem.COMPARATOR);
        eventBus.post(new AssigneeListEvent(true, response.getData()));
    }

    /**
     * Adds a campaignId query parameter, keeping any existing ones: "/items?page=2" with campaign
     * 42 becomes "/items?page=2&campaignId=42".
     */
    String appendCampaignId(String url, Long campaignId) {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        uri.appendQueryParameter("campaignId", Long.toString(campaignId));
        return uri.build().toString();
    }

    /**
     * Slots are removed in place through the iterator, so the loop can delete from the list while
     * walking it; slots with no stream are always kept.
     */
    void filterTabSlots(StreamTabsResponse response) {
        for (TabDtoResponse tabResponse : response.getData()) {
            Iterator<TabSlotDto> iterator = tabResponse.getData().getSlots().iterator();
            while (iterator.hasNext()) {
                TabSlotDto tabSlotDto = iterator.next();
                BaseSFNextActionsResponse<Stream> streamResponse = tabSlotDto.getStream();
                if (streamResponse != null) {
                    Stream stream = streamResponse.getData();
                    // drop spam streams and user engagement / standard streams of the platform's own type
                    if (stream.getType() == Thumbnail.SPAM || (stream.getType() == Thumbnail.LORREZO && (
                            stream.getMode() == Attachment.USER_ENGAGEMENT || stream.getMode() == Attachment.STANDARD
                    ))) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public Stream getCurrentStream() {
        // Reads the stream whose id is the session's selected stream id.
        return streams.findById(session.getSelectedStreamId());
    }

    @Override
    public void likeOrUnlike(final long streamItemId, final long accountId, final boolean liked, final ErrorListener errorListener) {
        StreamItemNextAction like = itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.LIKE);
        if (like == null) {
            return;
        }
        // Success posts LongBoolPair2 with the requested state; failure posts LongBoolPair with
        // the opposite state, the one before the request, and then reports the error.
        Response.Listener<Map> successListener = map -> postLikeChanged(accountId, liked, map);
        Response.ErrorListener failListener = e -> postLikeError(accountId, liked, errorListener, e);
        api.likeOrUnlike(buildNextActionRequestData(like), accountId, liked, successListener, failListener);
    }

    private void postLikeChanged(long accountId, boolean liked, Map map) {
        eventBus.post(new LongBoolPair2(accountId, liked));
    }

    private void postLikeError(long accountId, boolean liked, ErrorListener errorListener, VolleyError e) {
        eventBus.post(new LongBoolPair(accountId, !liked));
        handleVolleyError(e, errorListener);
    }

    protected void saveAssignees(String companyDirectoryId, List<ScwAssignee> assignees, int type) {
        // A null list writes nothing; each assignee object is given the type and directory id
        // before its row is created.
        if (assignees != null) {
            for (ScwAssignee assignee : assignees) {
                assignee.setType(type);
                assignee.setCompanyDirectoryId(companyDirectoryId);
                teamAssignees.create(assignee);
            }
        }
    }

    /**
     * index becomes the stream's sort order inside its tab, and the scratch link is saved after
     * the stream row.
     */
    void saveStream(StreamResponse streamResponse, Long campaignId, int index) {
        Stream data = streamResponse.getData();
        data.setSortOrder(index);
        data.setCampaignId(campaignId);
        streams.create(data);
        saveScratchAction(streamResponse, campaignId);
    }

    /**
     * Zero when the selected stream id is invalid or no stream has that id.
     */
    @Override
    public int getStreamCount() {
        Long streamId = session.getSelectedStreamId();
        // An invalid selected id returns 0 before any lookup.
        if (AppUtils.isIdInvalid(streamId)) {
            return 0;
        }

        Stream stream = streams.findById(streamId);

        if (stream == null) {
            return 0;
        }
        // Counts stored items of the stream with the stream's own type as the second criterion.
        return streamItems.countByCriteria(streamId, stream.getStreamType());
    }

    @Override
    public Object fetchTabs(ErrorListener errorListener) {
        final Long campaignId = session.getSelectedCampaignId();
        // Returns null with no request when no valid campaign is selected or the campaign has no
        // TABS action.
        if (AppUtils.isIdInvalid(campaignId)) {
            return null;
        }

        NextAction nextAction = campaignNextActions.findByAction(campaignId, CampaignNextAction.ActionName.TABS);
        if (nextAction == null) {
            return null;
        }

        RequestData requestData = new RequestData(session.getServer(), session.getAccessToken(), nextAction.getUrl());
        // The stored etag goes out as If-None-Match, the standard HTTP conditional header, so the
        // server can answer that the tabs are unchanged.
        requestData.getRequestHeaders().put("If-None-Match", session.getStreamsTabsEtag());
        // Any earlier tab request still in flight is cancelled before the new one is stored in
        // tabsRequest.
        api.cancelRequest(tabsRequest);
        tabsRequest = api.fetchStreamTabs(requestData, new Response.Listener<StreamTabsResponse>() {
            @Override
            public void onResponse(StreamTabsResponse response) {
                List<Tab> cast;
                boolean retrieved;
                // A null response falls back to the stored tabs and posts them with retrieved
                // false. Only a non-null response rewrites the stored tabs, picks the default
                // stream and hands its etag to setStreamsTabsEtag.
                if (response != null) {
                    // Filtering comes before conversion, and selectDefaultTab runs on the freshly
                    // converted tabs, so the selected stream id is reset on every non-null reply.
                    filterTabSlots(response);
                    cast = convertTabs(response, campaignId);
                    selectDefaultTab(cast);
                    session.setStreamsTabsEtag(response.getEtag());
                    retrieved = true;
                } else {
                    cast = getTabs();
                    retrieved = false;
                }
                eventBus.post(new TabListEvent(retrieved, cast));
            }
        }, createErrorListener(errorListener));
        return tabsRequest;
    }

    /**
     * Builds and stores one item per reply entry, in reply order, reading the current user once
     * for all of them; the returned list keeps that order.
     */
    List<StreamItem> buildStreamItemList(StreamItemsResponse response, final long streamId, Converter<StreamItem, Void> converter, HighlightMode highlightMode) {
        List<StreamItemResponse> responses = response.getData().getStreamItems();

        ArrayList<StreamItem> items = new ArrayList<>(responses.size());
        User currentUser = getCurrentUser();
        for (StreamItemResponse streamItemResponse : responses) {
            items.add(buildAndSaveItem(streamId, converter, highlightMode, currentUser, streamItemResponse));
        }
        return items;
    }

    /**
     * The campaign id comes from session.getSelectedCampaignId(), not from the stream.
     */
    private StreamItem buildAndSaveItem(long streamId,
                                        Converter<StreamItem, Void> converter,
                                        HighlightMode highlightMode,
                                        User currentUser,
                                        StreamItemResponse streamItemResponse) {
        StreamItem entityModel = buildStreamItem(streamId, converter, highlightMode, currentUser, streamItemResponse);
        entityModel.setCampaignId(session.getSelectedCampaignId());
        streamItems.create(entityModel);
        // Mentions, topics and next actions are keyed by the id read from the item after create.
        saveItemMentions(entityModel.getId(), streamItemResponse.getData());
        saveItemTopics(streamItemResponse, entityModel.getId());
        saveNextActions(new StreamItemNextAction(), itemNextActions, entityModel.getId(), streamItemResponse.getNextActions(), streamItemResponse.getUri());
        return entityModel;
    }

    private StreamItem buildStreamItem(long streamId,
                                       Converter<StreamItem, Void> converter,
                                       HighlightMode highlightMode,
                                       User currentUser,
                                       StreamItemResponse streamItemResponse) {
        // The model is built from the DTO, then given stream id, highlight mode, the raw
        // next-action string and mentions; the converter, when given, runs last and so sees all of
        // these fields.
        StreamItem entityModel = streamItemResponse.getData().toModel(currentUser, highlightMode);
        entityModel.setStreamId(streamId);
        entityModel.setStreamDataType(highlightMode);
        entityModel.setNextActions(streamItemResponse.getNextActionStr());
        entityModel.setMentions(streamItemResponse.getData().getMentions());
        // Parent mentions are set only when the reply has a parent item.
        if (streamItemResponse.getData().getParentItem() != null) {
            entityModel.setParentMentions(streamItemResponse.getData().getParentItem().getMentions());
        }
        if (converter != null) {
            converter.convert(entityModel);
        }
        return entityModel;
    }

    private void saveItemMentions(long id, StreamItemDto data) {
        // Old mentions of the item are deleted first, so a reply without mentions leaves the item
        // with none.
        mentions.deleteByIds(Arrays.asList(id));
        if(data.getMentions() == null) {
            return;
        }
        for(int i=0; i<data.getMentions().size(); i++) {
            Mention mention = data.getMentions().get(i);
            mention.setStreamItemId(id);
            mentions.create(mention);
        }
    }

    private void saveItemTopics(StreamItemResponse streamItemResponse, long streamItemId) {
        // Deletion comes before the null checks, so a reply without a workflow state or without
        // topics clears the item's stored topics.
        topics.deleteByIds(Arrays.asList(streamItemId));

        WorkflowStateDto workflowState = streamItemResponse.getData().getWorkflowState();
        if (workflowState == null) {
            return;
        }
        List<ScwAssignee> workflowTopics = workflowState.topics;
        if (workflowTopics == null) {
            return;
        }
        for (ScwAssignee workflowTopic : workflowTopics) {
            StreamItemTopic streamItemTopic = new StreamItemTopic();
            streamItemTopic.setStreamItemId(streamItemId);
            streamItemTopic.setTopicId(workflowTopic.getId());
            streamItemTopic.setName(workflowTopic.getName());
            topics.create(streamItemTopic);
        }
    }

    /**
     * Inside one streams.runBatch call, deletes the campaign's streams and tabs and recreates them
     * from the reply: tab i gets sort order i, and stream j of a tab gets sort order j. The
     * callable fills result, so it holds the tabs created in that batch, in reply order.
     */
    private ArrayList<Tab> convertTabs(final StreamTabsResponse response, final Long campaignId) {
        final ArrayList<Tab> result = new ArrayList<>(response.getData().size());

        streams.runBatch(new Callable<Object>() {
            @Override
            public Object call() {
                // Deleting first means tabs and streams absent from the reply are gone from the
                // store afterwards.
                streams.deleteByCampaignId(campaignId);
                tabs.deleteByCampaignId(campaignId);

                for (int i = 0; i < response.getData().size(); i++) {
                    BaseSFNextActionsResponse<TabDto> tabResponse = response.getData().get(i);
                    TabDto tabDto = tabResponse.getData();

                    Tab entityModel = tabDto.toModel(campaignId);
                    entityModel.setSortOrder(i);
                    tabs.create(entityModel);

                    for (int j = 0; j < tabDto.getStreamResponses().size(); j++) {
                        StreamResponse streamResponse = tabDto.getStreamResponses().get(j);
                        saveStream(streamResponse, campaignId, j);
                    }

                    result.add(entityModel);
                }
                return null;
            }
        });
        return result;
    }

    @Override
    public void updateStream(Stream stream) {
        streams.update(stream);
    }

    void saveItemsByMode(RefreshMode refreshMode, StreamItemsResponse response, long streamId, boolean isVandelay) {
        // SCW streams store their newer link under the older action's name
        StreamNextAction.ActionName olderType = StreamNextAction.ActionName.ITEMS_OLDER;
        String olderName = olderType.getNextActionName();
        StreamNextAction.ActionName newerType = StreamNextAction.ActionName.ITEMS_NEWER;
        String newerName = newerType.getNextActionName();
        // FROM_SCRATCH falls through into NEWER: it saves the older link, then the newer one. For
        // an SCW stream newerName was switched to olderName, so the reply's newer link replaces
        // the older link just written, and removes it when the reply has no newer link. OLDER on
        // an SCW stream reads the reply's newer link into the older slot; NEWER always stores the
        // newer link under its own name.
        switch (refreshMode) {
            case FROM_SCRATCH:
                saveNextAction(olderType, olderName, response, streamId);
                newerName = isVandelay ? olderName : newerName;
            case NEWER:
                saveNextAction(newerType, newerName, response, streamId);
                break;
            case OLDER:
                saveNextAction(isVandelay ? newerType : olderType, olderName, response, streamId);
                break;
        }
    }

    /**
     * actionType picks which key of the reply's next actions is read and name picks the stored
     * name; the two differ only in the SCW cases of saveItemsByMode.
     */
    void saveNextAction(StreamNextAction.ActionName actionType, String name, StreamItemsResponse response, long streamId) {
        String type = actionType.getNextActionName();

        // the stored action under this name is removed even when the response has no new link
        streamNextActions.deleteByParentAndName(streamId, name);
        if (response.getNextActions().containsKey(type)) {
            StreamNextAction streamNextAction = new StreamNextAction();
            streamNextAction.setParentId(streamId);
            streamNextAction.setName(name);
            streamNextAction.setUrl(response.getNextActions().get(type));
            streamNextActions.create(streamNextAction);
        }
    }

    @Override
    public Stream findStream(long id) {
        return streams.findById(id);
    }

    @Override
    public Object fetchItems(RefreshMode refreshMode, ErrorListener errorListener, Converter<StreamItem, Void> converter) {
        long streamId = session.getSelectedStreamId();
        Stream stream = streams.findById(streamId);
        String filter = null;
        // A missing selected stream returns null with no request and no event.
        if (stream == null) {
            return null;
        }

        NextAction nextAction = streamNextActions.findByAction(streamId, refreshMode.getNextAction());
        // With no stored action for this refresh mode, a TimedSetEvent with count 0 is still
        // posted for the stream and mode, and no request is sent.
        if (nextAction == null) {
            eventBus.post(new TimedSetEvent(true, streamId, refreshMode, 0));
            return null;
        }
        RequestData requestData = new RequestData(session.getServer(), session.getAccessToken(), nextAction.getUrl());
        // The previous item fetch is cancelled, so a late reply for an earlier mode or stream does
        // not reach its listener.
        api.cancelRequest(itemsRequest);
        // The stream's filter is sent only on a full refresh; NEWER and OLDER requests pass null.
        if (refreshMode == RefreshMode.FROM_SCRATCH) {
            filter = stream.getFilter();
        }
        // The listener captures the stream object and id as they are now; it checks the selection
        // again when the reply arrives.
        itemsRequest = api.fetchStreamItems(requestData, new StreamItemsListener(this, streamId, refreshMode, stream, converter), createErrorListener(errorListener), refreshMode, filter);
        return itemsRequest;
    }

    @Override
    public boolean hasSocialInboxTab(List<Privilege> privileges) {
        return privileges.contains(Privilege.SOCIAL_INBOX_TAB);
    }

    void saveScratchAction(StreamResponse streamResponse, Long campaignId) {
        String scratchName = StreamNextAction.ActionName.ITEMS_SCRATCH.getNextActionName();
        // Nothing is stored when the reply has no scratch link, so a scratch link stored earlier
        // for the stream stays in place.
        if (streamResponse.getNextActions().containsKey(scratchName)) {
            StreamNextAction scratchNextAction = new StreamNextAction();
            Stream stream = streamResponse.getData();
            scratchNextAction.setParentId(stream.getId());
            scratchNextAction.setName(scratchName);
            String nextActionUrl = streamResponse.getNextActions().get(scratchName);
            // Only HIGHLIGHTED streams get the campaign id appended to their scratch URL.
            if (stream.getStreamType() == HighlightMode.HIGHLIGHTED){
                nextActionUrl = appendCampaignId(nextActionUrl, campaignId);
            }
            scratchNextAction.setUrl(nextActionUrl);
            // The old scratch action is deleted before create, so the stream keeps a single one.
            streamNextActions.deleteByAction(stream.getId(), StreamNextAction.ActionName.ITEMS_SCRATCH);
            streamNextActions.create(scratchNextAction);
        }
    }

    @Override
    public StreamItem findStreamItem(long streamItemId) {
        return streamItems.findById(streamItemId);
    }

    /**
     * Picks the id of the first child of the first tab that has any children. With no tabs, or no
     * children, the selected stream id is set to -1.
     */
    void selectDefaultTab(List<Tab> tabs) {
        long streamId = -1L;
        for (Tab tab : tabs) {
            if (tab.getChildren().size() > 0) {
                streamId = tab.getChildren().get(0).getId();
                break;
            }
        }
        session.setSelectedStreamId(streamId);
    }

    /**
     * Sends the item's BLOCK_USER action and posts UserBlockedEvent with the item key on success. A
     * missing action is reported through errorListener and null is returned.
     */
    @Override
    public Object blockUser(long streamItemId, final ErrorListener errorListener) {
        StreamItemNextAction blockNextAction = itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.BLOCK_USER);
        if (blockNextAction == null) {
            errorListener.showError("No block next action");
            return null;
        }

        RequestData requestData = buildNextActionRequestData(blockNextAction);
        return api.blockUser(requestData, new Response.Listener<Map>() {
            @Override
            public void onResponse(Map map) {
                eventBus.post(new UserBlockedEvent(findStreamItem(streamItemId).getStreamItemKey()));
            }
        }, createErrorListener(errorListener));
    }

    @Produce
    public TimedSetEvent produceItemsCountForCurrentlySelectedStream() {
        // Otto calls this for each new TimedSetEvent subscriber; the count is 0 when no stream is
        // selected or the selected one is not stored.
        int count = getStreamCount();
        return new TimedSetEvent(session.getSelectedStreamId(), RefreshMode.FROM_SCRATCH, count);
    }

    @Produce
    public TabListEvent produceTabs() {
        // Rebuilt from the store through getTabs, so a new subscriber sees the last saved tabs
        // without a request.
        return new TabListEvent(getTabs());
    }

    @Produce
    public AssigneeListEvent produceTopics() {
        List<ScwAssignee> assignees = teamAssignees.findAssignees(session.getCompanyDirectoryId(), ScwAssignee.TYPE_TOPIC);
        // false marks the list as coming from the store rather than from a fresh fetch.
        return new AssigneeListEvent(false, assignees);
    }

    @Produce
    public UsersTeamsEvent produceUsersTeams() {
        List<ScwAssignee> assignees = teamAssignees.findAssignees(session.getCompanyDirectoryId(), ScwAssignee.TYPE_INDIVIDUAL, ScwAssignee.TYPE_TEAM);
        ScwUsersTeams usersTeams = new ScwUsersTeams();
        usersTeams.users = new ArrayList<>();
        usersTeams.teams = new ArrayList<>();
        // Stored rows are split by type into users and teams; rows of any other type are skipped
        // by continue.
        for (ScwAssignee assignee : assignees) {
            List<ScwAssignee> list;
            switch (assignee.getType()) {
                case ScwAssignee.TYPE_INDIVIDUAL:
                    list = usersTeams.users;
                    break;
                case ScwAssignee.TYPE_TEAM:
                    list = usersTeams.teams;
                    break;
                default:
                    continue;
            }
            list.add(assignee);
        }
        return new UsersTeamsEvent(false, usersTeams);
    }

    /**
     * Sends the item's HIDE action and posts TokenEvent with the item key on success.
     */
    @Override
    public void hideItem(final long streamItemId, ErrorListener errorListener) {
        StreamItemNextAction hideNextAction = itemNextActions.findByAction(streamItemId, StreamItemNextAction.ActionName.HIDE);
        if (hideNextAction == null) {
            errorListener.showError("No hide next action");
            return;
        }
        api.hideItem(buildNextActionRequestData(hideNextAction), new Response.Listener<Map>() {
            @Override
            public void onResponse(Map map) {
                // The hidden item's key is read from the store at reply time and posted as a
                // TokenEvent.
                eventBus.post(new TokenEvent(findStreamItem(streamItemId).getStreamItemKey()));
            }
        }, createErrorListener(errorListener));
    }

    @Override
    public void fetchUserTeams(final long userId, ErrorListener errorListener, final long streamItemId, final int type) {
        RequestData requestData = new RequestData(session.getServer(), session.getAccessToken());
        api.scwGetUserTeamsForUser(requestData, companyCampaigns.getCurrentCompany().getExternalId(), userId, new Response.Listener<ScwUserTeamsResponse>() {
            @Override
            public void onResponse(ScwUserTeamsResponse response) {
                final String companyDirectoryId = session.getCompanyDirectoryId();
                // TYPE_USER_TEAM rows are deleted for the whole directory, not per user, so only
                // the teams of the most recently fetched user stay stored.
                teamAssignees.deleteAssignees(companyDirectoryId, ScwAssignee.TYPE_USER_TEAM);
                saveAssignees(companyDirectoryId, response.getData(), ScwAssignee.TYPE_USER_TEAM);
                // userId, streamItemId and type are passed through unchanged so subscribers can
                // match the reply to their request.
                eventBus.post(new ScwTeamsUpdatedEvent(userId, streamItemId, response.getData(), type));
            }
        }, createErrorListener(errorListener));
    }

    @Override
    public void sendStatus(final StreamItem streamItem, final ScwStatusDto scwStatus, final ErrorListener errorListener) {
        // A status change is dropped while another one is still pending, with nothing reported.
        if (pendingRequests.hasPending(RequestType.SCW_CHANGE_ITEM_STATUS)) {
            return;
        }
        RequestData requestData = new RequestData(session.getServer(), session.getAccessToken());
        api.scwChangeItemStatus(requestData, companyCampaigns.getCurrentCompany().getExternalId(), streamItem, scwStatus, new Response.Listener<Map>() {
            @Override
            public void onResponse(Map response) {
                long timestamp = session.getSelectedStreamId();
                eventBus.post(new StatusEvent(scwStatus, streamItem.getId(), streamItem.getStreamItemKey(), timestamp));
            }
        }, createErrorListener(errorListener));
    }

    @Override
    protected CancellableApi getRequestQueue() {
        return api;
    }

    @Override
    public void deleteStreamItems(long streamId) {
        streamItems.deleteByStreamIds(Collections.singletonList(streamId));
    }

    @Override
    public List<Tab> getTabs() {
        // Tabs of the selected campaign are keyed by id; streams are then loaded with those tab
        // ids and each is appended to its tab's children with a back link to the tab.
        List<Tab> tabList = tabs.findByCampaignId(session.getSelectedCampaignId());

        HashMap<Long, Tab> tabSet = new HashMap<>();
        for (Tab tab : tabList) {
            tabSet.put(tab.getId(), tab);
        }

        // attach each stream to its tab
        List<Stream> streamList = streams.findByIds2(tabSet.keySet());
        for (Stream stream : streamList) {
            Tab tab = tabSet.get(stream.getTabId());
            stream.setTab(tab);
            tab.getChildren().add(stream);
        }

        return tabList;
    }
}
