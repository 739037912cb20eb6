/*
 * Coordinates publishing for the selected campaign: most network methods look up a next-action URL
 * through a DAO, build a RequestData from the session's server and access token, call
 * PublishingApi, and post an Otto event on success. Voice and account loads finish in listener and
 * task objects that save through saveExpandedVoices in a batch on the voice store. Query methods
 * read those stored rows back for the selected campaign. A missing next action makes a method
 * return null without starting a request; otherwise it returns what PublishingApi returns, which
 * fetchVoices and fetchReplyVoices keep in pendingRequest.
 */
package app.session;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.SettingsStore;
import app.api.VoiceAccount;
import errors.ErrorListener;
import app.dao.AccountDao;
import app.dao.AvailableSocialServiceInCampaignDao;
import app.dao.CampaignNextActionDao;
import app.dao.CompanyNextActionDao;
import app.dao.StreamItemNextActionDao;
import app.dao.VoiceDao;
import app.network.CancellableApi;
import app.network.PublishingApi;

import com.android.volley.Response;
import com.lorrezo.android.managers.events.MessageEvent;
import com.lorrezo.android.managers.events.SocialImageEvent;
import com.lorrezo.android.managers.events.SocialVideoEvent;
import com.lorrezo.android.managers.events.TranscodingResultEvent;
import com.lorrezo.android.managers.events.UserListEvent;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.NamedItem;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.AvailableSocialServiceInCampaign;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Voice;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.net.impl.response.AccountResponse;
import com.lorrezo.android.net.impl.response.BaseSFNextActionsResponse;
import com.lorrezo.android.net.impl.response.DoubleResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoice;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.PublishedMessageResponse;
import com.lorrezo.android.net.impl.response.PublishingSocialImageResponse;
import com.lorrezo.android.net.impl.response.PublishingSocialVideoResponse;
import com.lorrezo.android.net.impl.response.SocialServicesListResponse;
import com.lorrezo.android.net.impl.response.TranscodingResultResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Publishes messages, uploads media and loads voices and accounts for the campaign id that
 * session.getSelectedCampaignId() returns. Network results are stored through the DAOs and announced as
 * events on the bus.
 */
public class SocialPublisher extends BaseMessagesManager implements AccountApi {

	private PublishingApi apiClient;
	/**
	 * Package-private so the voice listeners and save tasks can run their batches on it.
	 */
	VoiceDao voiceStore;
	private AccountDao accountStore;
	private CompanyCampaignStore campaignProvider;
	private CompanyNextActionDao companyActions;
	private CampaignNextActionDao campaignActions;
	private StreamItemNextActionDao replyActions;
	private AvailableSocialServiceInCampaignDao availableServiceStore;
    /**
     * Package-private because the save tasks post their TimedListEvents through it.
     */
    Bus eventBus;
	/**
	 * Maps each social service to the privilege needed to publish on it; a service with no entry
	 * is never returned as publishable.
	 */
	private Map<SocialService, Privilege> serviceTypeMap;

	/**
	 * Handle of the latest request started by fetchVoices or fetchReplyVoices; null until one of
	 * them runs.
	 */
	private Object pendingRequest;

	@Inject public SocialPublisher(SettingsStore session, PublishingApi apiClient, VoiceDao voiceStore, AccountDao accountStore,
						CompanyCampaignStore campaignProvider, CompanyNextActionDao companyActions, CampaignNextActionDao campaignActions,
						StreamItemNextActionDao replyActions, AvailableSocialServiceInCampaignDao availableServiceStore, Bus eventBus,
						Map<SocialService, Privilege> serviceTypeMap) {
		super(session);
		this.apiClient = apiClient;
		this.voiceStore = voiceStore;
		this.accountStore = accountStore;
		this.campaignProvider = campaignProvider;
		this.companyActions = companyActions;
		this.campaignActions = campaignActions;
		this.replyActions = replyActions;
		this.availableServiceStore = availableServiceStore;
		this.eventBus = eventBus;
		this.serviceTypeMap = serviceTypeMap;
		// Registration lets Otto call produceSocialServiceListEvent for each new UserListEvent
		// subscriber; without it the @Produce method is never used.
		eventBus.register(this);
	}
	
	/**
	 * Turns a response page into VoiceAccount rows whose children are the voice's accounts;
	 * entries with null data are skipped, each voice's children are sorted with
	 * NamedItem.COMPARATOR, and the voices are sorted by name.
	 */
	ArrayList<VoiceAccount> buildVoiceItems(ExpandedVoiceResponseList list) {
		ArrayList<VoiceAccount> voices = new ArrayList<VoiceAccount>(list.size());
		for (BaseSFNextActionsResponse<ExpandedVoice> voiceResponse : list) {
			if (null == voiceResponse.getData()) continue;
			VoiceAccount voice = new VoiceAccount(voiceResponse.getData());
			voices.add(voice);
			for (AccountResponse accountResponse : voiceResponse.getData().getCredentials()) {
				Account account = accountResponse.getData();
				voice.getChildren().add(new AccountParcel(account.getId(), account.getName(), account.isNeedsApproval(), account.getService()));
			}
			Collections.sort(voice.getChildren(), NamedItem.COMPARATOR);
		}
		Collections.sort(voices, new Comparator<VoiceAccount>() {

			@Override
			public int compare(VoiceAccount lhs, VoiceAccount rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		return voices;
	}

	@Override
	public Object publishMessage(final Message message, final Response.Listener<PublishedMessageResponse> callback, final ErrorListener errorListener) {
		final Long campaignId = session.getSelectedCampaignId();
		if (AppUtils.isIdInvalid(campaignId)) {
			errorListener.showError("Could not publish message - selected campaign id was not set");
			return null;
		}
		// An unset campaign reports an error, but a campaign without a MESSAGE next action returns
		// null silently, so callers must treat null as no request made.
		NextAction next = campaignActions.findByAction(campaignId, CampaignNextAction.ActionName.MESSAGE);
		if (null == next) {
			return null;
		}
		RequestData request = new RequestData(session.getServer(), session.getAccessToken(), next.getUrl());
        // True only when the message replies to an item whose social care workflow state is
        // exactly "CLOSED"; a missing reply, a missing state or any other value gives false.
        final boolean replyClosed = message.getReplyTo() != null && message.getReplyTo().getSocialCareWorkflowState() != null
                && "CLOSED".equals(message.getReplyTo().getSocialCareWorkflowState().state);
		return apiClient.publishMessage(request, message, new Response.Listener<PublishedMessageResponse>() {
			@Override
			public void onResponse(PublishedMessageResponse response) {
				// The event is posted before the caller's callback, which may be null.
				eventBus.post(new MessageEvent(response.getData()));
				if (null != callback) callback.onResponse(response);
			}
		}, createErrorListener(errorListener), replyClosed);
	}
	
	/**
	 * Shared by both uploads: returns a request for the given campaign next action, or null, with
	 * an error shown when no campaign is selected and silently when the campaign lacks that
	 * action.
	 */
	RequestData createUploadRequest(final ErrorListener errorListener, CampaignNextAction.ActionName action) {
		long campaignId = session.getSelectedCampaignId();
		if (AppUtils.isIdInvalid(campaignId)) {
			errorListener.showError("Could not upload media - selected campaign id was not set");
			return null;
		}
		NextAction next = campaignActions.findByAction(campaignId, action);
		if (null == next) {
			return null;
		} 
		return new RequestData(session.getServer(), session.getAccessToken(), next.getUrl());
	}

	/**
	 * Saves one page under a scope of campaign, service, stream item and reply type:
	 * deleteByCriteria is called with that scope first, then every voice and account in the page
	 * is created or updated with the scope stamped on it. Returns the ids of all accounts saved.
	 */
	HashSet<Long> saveExpandedVoices(Long campId, SocialService service, ExpandedVoiceResponseList list, long streamItemId, EngagementType engagementType) {
		accountStore.deleteByCriteria(campId, service, streamItemId, engagementType);
		HashSet<Long> acctIds = new HashSet<Long>();
		for (BaseSFNextActionsResponse<ExpandedVoice> response : list) {
			response.getData().setCampaignId(campId);
			voiceStore.createOrUpdate(response.getData());
			for (BaseSFNextActionsResponse<Account> acResp : response.getData().getCredentials()) {
				acResp.getData().setCampaignId(campId);
				// Each account's needs-approval flag is overwritten with its voice's
				// isApprovalRequired value.
				acResp.getData().setNeedsApproval(response.getData().isApprovalRequired());
				acResp.getData().setStreamItemId(streamItemId);
				acResp.getData().setReplyType(engagementType);
				accountStore.createOrUpdate(acResp.getData());
				acctIds.add(acResp.getData().getId());
			}
		}
		return acctIds;
	}
	
	@Override
	public Object uploadVideo(InputStream file, String fileName,
							 long fileSize, SocialService socialType, final ErrorListener errorListener, final long tag, String fileType) {
		// A null request means any error was already shown, so no upload starts.
		RequestData request = createUploadRequest(errorListener, CampaignNextAction.ActionName.SOCIAL_VIDEO);
		if (null == request) return null;
		return apiClient.uploadVideo(file, fileSize, fileName, fileType, request, socialType, new Response.Listener<PublishingSocialVideoResponse>() {
			@Override
			public void onResponse(PublishingSocialVideoResponse response) {
				// tag goes into the event so subscribers can match the result to the upload that
				// started it.
				eventBus.post(new SocialVideoEvent(response, tag));
			}
		}, createErrorListener(errorListener));
	}

	@Override
	public List<SocialService> getPublishableServices(List<Privilege> privileges, List<SocialService> accounts) {

		// Without PUBLISHING_WIDGET nothing is publishable, whatever per-service privileges are
		// held.
		if(!privileges.contains(Privilege.PUBLISHING_WIDGET)) {
			return new ArrayList<>();
		}

		// Example: for accounts [A, B], where A maps to a granted privilege and B has no mapping,
		// the result is [A]; input order and duplicates are kept.
		List<SocialService>result = new ArrayList<SocialService>(accounts.size());
		for(SocialService s: accounts) {
			Privilege priv = serviceTypeMap.get(s);

			//add service only if a privilege is mapped for it and that privilege is granted
			if(priv != null && privileges.contains(priv)){
				result.add(s);
			}
		}
		return result;
	}

    @Override
    public Object fetchSocialServices(ErrorListener errorListener) {
        // Unlike publishMessage, an unset campaign returns null without showing an error.
        final Long campaignId = session.getSelectedCampaignId();
        if (AppUtils.isIdInvalid(campaignId)) {
            return null;
        }
        String server = session.getServer();
        String accessToken = session.getAccessToken();

        NextAction next = campaignActions.findByAction(campaignId, CampaignNextAction.ActionName.SOCIAL_SERVICES);
        if (null == next) {
            return null;
        }

        RequestData request = new RequestData(server, accessToken, next.getUrl());
        return apiClient.fetchAvailableSocialServices(request, new Response.Listener<SocialServicesListResponse>() {
            @Override
            public void onResponse(final SocialServicesListResponse response) {
                // The campaign's stored services are rebuilt in one batch: all its rows are
                // deleted, then one row is created per service.
                availableServiceStore.runBatch(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        availableServiceStore.deleteByCampaignId(campaignId);
                        List<SocialService> sorted = response.getData().getSocialServices();
                        // Stored in natural enum order, so getSocialServices sees the same ordering.
                        Collections.sort(sorted);
                        for (SocialService service : sorted) {
                            AvailableSocialServiceInCampaign model = new AvailableSocialServiceInCampaign();
                            model.setCampaignId(campaignId);
                            model.setSocialService(service);
                            availableServiceStore.create(model);
                        }
                        return null;
                    }
                });
                // Subscribers get the fetched list directly, while produceSocialServiceListEvent
                // reads the stored rows instead.
                eventBus.post(new UserListEvent(true, response.getData().getSocialServices()));
            }
        }, createErrorListener(errorListener));
    }

	@Override
	public Account findAccount(long accountId, long campaignId, SocialService service, long streamItemId, EngagementType engagementType) {
		// The arguments match the scope that saveExpandedVoices stamps on each account.
		return accountStore.findOneByCriteria(accountId, campaignId, service, streamItemId, engagementType);
	}

	@Override
	public Object fetchReplyVoices(
			long streamItemId, SocialService network,
			EngagementType replyType, ErrorListener list, int pageRequested) {
		String server = session.getServer();
		String accessToken = session.getAccessToken();
		// The action is found by stream item and by the next-action name the engagement type maps
		// to.
		NextAction next = replyActions.findByAction(streamItemId, replyType.getNextAction());
		//for an Instagram direct message without its own action, fall back to the comment action
		if(null == next && SocialService.INSTAGRAM == network && EngagementType.DIRECT_MESSAGE == replyType) {
			next = replyActions.findByAction(streamItemId, EngagementType.COMMENT.getNextAction());
		}
		if (null == next) {
			return null;
		}
		// The selected campaign id only tags the saved rows here; the URL comes from the stream
		// item's action.
		Long campId = session.getSelectedCampaignId();
		RequestData request = new RequestData(server, accessToken, next.getUrl());
		// fetchReplyVoices and fetchVoices share this one slot, so starting either cancels any
		// voice load still held. Only the latest request's listener should then save and post a
		// page.
		cancelRequest(pendingRequest);
		pendingRequest = apiClient.fetchExpandedVoicesForReply(
				request,
				new ReplyVoicesListener(this, campId, network, streamItemId, replyType, pageRequested),
				createErrorListener(list));
		return pendingRequest;
	}

	@Override
	public Object fetchVoices(ErrorListener errorListener,
			SocialService socialType, int pageRequested) {
		String server = session.getServer();
		String accessToken = session.getAccessToken();
		// The URL comes from the current company's EXPANDED_VOICES action; the campaign id and a
		// one-service include set go with the request, so each call loads voices for a single
		// service.
		NextAction next = companyActions.findByAction(campaignProvider.getCurrentCompanyId(), CompanyNextAction.ActionName.EXPANDED_VOICES);
		if (null == next) {
			return null;
		}
		Long campaignId = session.getSelectedCampaignId();
		RequestData request = new RequestData(server, accessToken, next.getUrl());
		HashSet<SocialService> includes = new HashSet<SocialService>();
		includes.add(socialType);
		// Cancels the previous voice or reply-voice request, as fetchReplyVoices does.
		cancelRequest(pendingRequest);
		pendingRequest = apiClient.fetchExpandedVoices(
				request,
				campaignId,
				includes,
				new ExpandedVoicesListener(this, campaignId, socialType, pageRequested),
				createErrorListener(errorListener));
		return pendingRequest;
	}

	@Override
	public Object fetchTranscodingResult(String url,
			ErrorListener errorListener) {
		// The caller supplies the full URL, so no next action is looked up.
		RequestData request = new RequestData(session.getServer(), session.getAccessToken(), url);
		return apiClient.getTranscodingResult(request, new Response.Listener<TranscodingResultResponse>() {

			@Override
			public void onResponse(TranscodingResultResponse response) {
				eventBus.post(new TranscodingResultEvent(response.getData()));
			}
		}, createErrorListener(errorListener));
	}

	/**
	 * Hands each new UserListEvent subscriber the services stored for the selected campaign, in
	 * the order findByCampaignId returns them.
	 */
	@Produce public UserListEvent produceSocialServiceListEvent(){
		return new UserListEvent(getSocialServices());
	}

	@Override
	protected CancellableApi getRequestQueue() {
		return apiClient;
	}

	@Override
	public List<VoiceAccount> getVoiceAccounts(SocialService type, long streamItemId, EngagementType replyType) {
		// Groups stored accounts under their voices: accounts with a null voice id are dropped and
		// the rest are bucketed by voice id. Each voice loaded for those ids then gets its bucket
		// as children. Example: accounts a1 and a2 of voice 7 and a3 of voice 9 give voice 7 with
		// [a1, a2] and voice 9 with [a3], in the order findByIds returns the voices. Unlike
		// buildVoiceItems, nothing is sorted here.
		List<Account> accounts = accountStore.findAllByCriteria(session.getSelectedCampaignId(), type, streamItemId, replyType);
		HashMap<Long, List<AccountParcel>>childMap = new HashMap<Long, List<AccountParcel>>();
		HashSet<Long> voiceIds = new HashSet<Long>();
		for (Account account : accounts) {
			if (null == account.getVoiceId()) continue;
			AccountParcel child = new AccountParcel(account.getId(), account.getName(), account.isNeedsApproval(), account.getService());
			voiceIds.add(account.getVoiceId());
			List<AccountParcel> voiceChildren = childMap.get(account.getVoiceId());
			if (null == voiceChildren) {
				voiceChildren = new ArrayList<AccountParcel>();
				childMap.put(account.getVoiceId(), voiceChildren);
			}
			voiceChildren.add(child);
		}
		List<Voice> voices = voiceStore.findByIds(voiceIds);
		List<VoiceAccount> voiceEntries = new ArrayList<VoiceAccount>(voices.size());
		for (Voice voice : voices) {
			VoiceAccount entry = new VoiceAccount(voice);
			voiceEntries.add(entry);
			for (AccountParcel child : childMap.get(voice.getId())) {
				entry.getChildren().add(child);
			}
		}
		return voiceEntries;
	}

	@Override
	public List<SocialService> getSocialServices() {
		// Reads back the rows fetchSocialServices stored, which it inserted in enum order.
		List<AvailableSocialServiceInCampaign> accounts = availableServiceStore.findByCampaignId(session.getSelectedCampaignId());
		List<SocialService> toReturn = new ArrayList<SocialService>(accounts.size());
		for (AvailableSocialServiceInCampaign account : accounts) {
			toReturn.add(account.getSocialService());
		}
		return toReturn;
	}

	@Override
	public Object checkTranscodingProgress(String url,
			ErrorListener errorListener) {
		// The progress arrives as a DoubleResponse and is re-posted as a DoubleEvent.
		RequestData request = new RequestData(session.getServer(), session.getAccessToken(), url);
		return apiClient.checkTranscodingProgress(request, new Response.Listener<DoubleResponse>() {

			@Override
			public void onResponse(DoubleResponse response) {
				eventBus.post(new com.lorrezo.android.managers.events.DoubleEvent(response.getData()));
			}
		}, createErrorListener(errorListener));
	}

	@Override
	public Object uploadImage(File file, final ErrorListener errorListener, final long userId) {
		// userId goes into the SocialImageEvent so subscribers can match the result to the upload
		// that started it.
		RequestData request = createUploadRequest(errorListener, CampaignNextAction.ActionName.SOCIAL_IMAGE);
		if (null == request) return null;
		return apiClient.uploadImage(request, file, new Response.Listener<PublishingSocialImageResponse>() {
			@Override
			public void onResponse(PublishingSocialImageResponse response) {
				eventBus.post(new SocialImageEvent(response, userId));
			}
		}, createErrorListener(errorListener));
	}
}
