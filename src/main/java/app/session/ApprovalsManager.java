/*
 * Fetches approval messages for the session's selected campaign, caches them through the DAOs and
 * reports results as event-bus posts. fetchCollapsedMessages sends a paged request. Its
 * FetchApprovalsListener runs storeApprovals in an approvalDao batch and then
 * updateApprovalsPaging, which saves the after-URL for the next page load in the session.
 * Expanded-message fetches and status updates set action flags from the reply, save the message
 * and its approval together, then post an event. Approve, reject, delete and external-publish
 * calls post a plain event on success, and request failures go through the base class's Volley
 * error mapping.
 */
package app.session;

import com.android.volley.Response;
import com.lorrezo.android.managers.events.ApprovalState;
import com.lorrezo.android.managers.events.ApproveMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageEvent;
import com.lorrezo.android.managers.events.ExpandedMessageHolder;
import com.lorrezo.android.managers.events.ExternalPublishEvent;
import com.lorrezo.android.managers.events.MessageDeletedEvent;
import com.lorrezo.android.managers.events.MessageRejectedEvent;
import com.lorrezo.android.managers.events.ShortEvent;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.net.dto.ExpandedMessageDto;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.CollapsedMessagesResponse;
import com.lorrezo.android.net.impl.response.ExpandedMessageResponse;
import com.lorrezo.android.net.impl.response.SingleCollapsedMessageResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.api.CompanyCampaignStore;
import app.api.MessageApi;
import app.api.SettingsStore;
import app.dao.ApprovalDao;
import app.dao.CampaignNextActionDao;
import app.dao.ExpandedMessageDao;
import errors.ErrorListener;
import app.network.CancellableApi;
import app.network.MessageModerationApi;
import util.StringUtils2;

public class ApprovalsManager extends BaseMessagesManager implements MessageApi {

	private MessageModerationApi api;

	/**
	 * Package-private so FetchApprovalsListener can run its sync batch on this DAO.
	 */
	ApprovalDao approvalDao;

	private CompanyCampaignStore companyStore;

	private ExpandedMessageDao messageDao;

	private Bus bus;

	private CampaignNextActionDao nextActionDao;

	@Inject
	public ApprovalsManager(SettingsStore session,
                            MessageModerationApi api,
                            CampaignNextActionDao nextActionDao,
                            ApprovalDao approvalDao,
                            CompanyCampaignStore companyStore,
                            ExpandedMessageDao messageDao,
                            Bus bus) {
		super(session);
		this.api = api;
		this.nextActionDao = nextActionDao;
		this.approvalDao = approvalDao;
		this.companyStore = companyStore;
		this.messageDao = messageDao;
		this.bus = bus;
		// Registering lets Otto call the @Produce method for each new ApprovalState subscriber, so
		// it receives the stored approvals right away.
		bus.register(this);
	}

	@Override
	protected CancellableApi getRequestQueue() {
		return api;
	}

	@Override
	public Object fetchCollapsedMessages(final boolean changedState, Response.Listener<CollapsedMessagesResponse> listener,
			ErrorListener errorListener)
	{
		final long campaignId = session.getSelectedCampaignId();
		// An invalid selected campaign means no request: null is returned and neither listener is
		// called.
		if (AppUtils.isIdInvalid(campaignId))
			return null;

		RequestData requestData = buildRequestData(changedState, errorListener, campaignId);
		// A null request here means there is nothing to fetch, for example a refresh with no
		// stored APPROVALS next action.
		if (requestData == null)
			return null;

		// The campaign ID is captured now, so the reply is stored under the campaign selected when
		// the request was sent, even if the selection changes meanwhile.
		Response.Listener<CollapsedMessagesResponse> responseListener =
				new FetchApprovalsListener(this, changedState, campaignId);

		return api.fetchApprovals(requestData, responseListener, createErrorListener(errorListener));
	}

	/**
	 * Get all approvals for the current campaign ID.
	 */
	@Produce
	public ApprovalState produceApprovalsUpdatedEvent() {
		// Reads the campaign selected at call time and marks the state as a full replacement, the
		// same flag a refresh posts from storeApprovals.
		List<Approval> approvalList = approvalDao.findByCampaignId(session.getSelectedCampaignId());
		return new ApprovalState(approvalList, true);
	}

	@Override
	public Object fetchExpandedMessage(final long messageId, Response.Listener<ExpandedMessageDto> listener,
			ErrorListener errorListener)
	{
		final Long campaignId = session.getSelectedCampaignId();
		RequestData requestData = buildDefaultRequestData();

		Response.Listener<ExpandedMessageResponse> responseListener =
				new Response.Listener<ExpandedMessageResponse>() {

					@Override
					public void onResponse(ExpandedMessageResponse response) {
						// toModel gets the campaign captured before the request, not the one
						// selected when the reply arrives.
						ExpandedMessage message = response.getData().toModel(campaignId);
						setActionFlags(response.getNextActions(), message);
						saveMessageInTransaction(message);
						bus.post(new ExpandedMessageHolder(message));
					}
				};

		return api.fetchExpandedMessage(messageId, companyStore.getCurrentCompany().getExternalId(), campaignId,
				requestData, responseListener, createErrorListener(errorListener));
	}

	@Override
	public Object setMessageStatus(final long messageId, final short status, ErrorListener errorListener) {
		final Long campaignId = session.getSelectedCampaignId();
		RequestData requestData = buildDefaultRequestData();

		Response.Listener<ExpandedMessageResponse> responseListener = new Response.Listener<ExpandedMessageResponse>() {

			@Override
			public void onResponse(ExpandedMessageResponse response) {
				// The logs are read before saveMessageInTransaction replaces the stored message,
				// so the comparison is against the previously stored copy.
				List<ActivityLog> existingActivityLogs = messageDao.findActivityLogs(messageId);
				ExpandedMessage message = response.getData().toModel(campaignId);
				setActionFlags(response.getNextActions(), message);
				saveMessageInTransaction(message);

				// Check if the activity logs are different and send accordingly
				if (message.getActivityLogs().equals(existingActivityLogs)) {
					// Do only short event
					bus.post(new ShortEvent(status));
				} else {
					// Send a full event
					bus.post(new ExpandedMessageEvent(message));
				}
			}
		};

		// This sends the same expanded-message fetch as fetchExpandedMessage; status is not part
		// of the request and only reaches the ShortEvent.
		return api.fetchExpandedMessage(messageId, companyStore.getCurrentCompany().getExternalId(),
				campaignId, requestData, responseListener, createErrorListener(errorListener));
	}

	@Override
	public Object approveMessage(long messageId, ErrorListener errorListener) {
		Long campaignId = session.getSelectedCampaignId();
		RequestData requestData = buildDefaultRequestData();

		Response.Listener<Void> responseListener = new Response.Listener<Void>() {

			@Override
			public void onResponse(Void response) {
				// Success only posts an event; the local approval and message records are left as
				// they were.
				bus.post(new ApproveMessageEvent());
			}
		};

		return api.approveMessage(messageId, companyStore.getCurrentCompany().getExternalId(), campaignId, requestData,
				responseListener, createErrorListener(errorListener));
	}

	@Override
	public Object rejectMessage(long messageId, String commentText, ErrorListener errorListener) {
		Long campaignId = session.getSelectedCampaignId();
		RequestData requestData = buildDefaultRequestData();

		Response.Listener<Map> responseListener = new Response.Listener<Map>() {

			@Override
			public void onResponse(Map response) {
				// The contents of the reply map are ignored; only a MessageRejectedEvent is
				// posted.
				bus.post(new MessageRejectedEvent());
			}
		};

		return api.rejectMessage(messageId, companyStore.getCurrentCompany().getExternalId(), campaignId, commentText,
				requestData, responseListener, createErrorListener(errorListener));
	}

	@Override
	public Object deleteMessage(long messageId, ErrorListener errorListener) {
		Long campaignId = session.getSelectedCampaignId();
		RequestData requestData = buildDefaultRequestData();

		Response.Listener<List> responseListener = new Response.Listener<List>() {
			@Override
			public void onResponse(List response) {
				// The list returned by the server is ignored; success just posts a
				// MessageDeletedEvent.
				bus.post(new MessageDeletedEvent());
			}

		};

		return api.deleteMessage(messageId, companyStore.getCurrentCompany().getExternalId(), campaignId, requestData,
				responseListener, createErrorListener(errorListener));
	}

	@Override
	public Object recordExternalPublish(long messageId, ErrorListener errorListener) {
		long campaignId = session.getSelectedCampaignId();

		// Relies on the flag setActionFlags stored from the last fetched copy. If it is not set,
		// showError is called and no request is made.
		if (!messageDao.findFirstMessage(messageId).isCanRecordExternalPublish()) {
			errorListener.showError("Can't recordExternalPublish for message " + messageId);
			return null;
		}

		// Reached only when the stored copy allows external publishing.
		RequestData requestData = buildDefaultRequestData();

		Response.Listener<Map> responseListener = new Response.Listener<Map>() {

			@Override
			public void onResponse(Map response) {
				bus.post(new ExternalPublishEvent());
			}

		};

		return api.recordExternalPublish(messageId, companyStore.getCurrentCompany().getExternalId(), campaignId,
				requestData, responseListener, createErrorListener(errorListener));
	}

	/**
	 * Returns null when no request can be built. With changedState, that is when no APPROVALS next
	 * action is stored for the campaign. Otherwise it is when the stored approvals-after URL is
	 * empty. changedState requests follow the next action's URL; the others follow that stored
	 * URL, with the server and the access token.
	 */
	RequestData buildRequestData(boolean changedState, ErrorListener errorListener, Long campaignId) {
		RequestData requestData;
		if (changedState) {
			// A refresh follows the URL of the campaign's stored APPROVALS next action, and
			// buildNextActionRequestData adds the session's server and token.
			NextAction nextAction = nextActionDao.findByAction(campaignId, CampaignNextAction.ActionName.APPROVALS);
			if (nextAction == null)
				return null;

			requestData = buildNextActionRequestData(nextAction);
		}
		else {
			String afterUrl = session.getApprovalsAfterUrl();
			// A page load needs the after-URL that updateApprovalsPaging saved from the previous
			// reply.
			if (StringUtils2.isEmpty(afterUrl))
				return null;
			requestData = new RequestData(session.getServer(), session.getAccessToken(), afterUrl);
		}

		return requestData;
	}

	void storeApprovals(boolean changedState, Long campaignId, List<SingleCollapsedMessageResponse> agendaItems) {
		// A refresh deletes the campaign's stored approvals first and then plain-creates each
		// item; a page load upserts instead, so rows from earlier pages stay.
		if (changedState)
			approvalDao.deleteByCampaignId(campaignId);

		// A null item list counts as zero: nothing is saved, yet an empty ApprovalState is still
		// posted, and with changedState the campaign's rows have already been deleted.
		int savedCount = agendaItems != null ? agendaItems.size() : 0;
		List<Approval> approvals = new ArrayList<Approval>(savedCount);

		if (agendaItems != null)
			for (SingleCollapsedMessageResponse message : agendaItems) {
				Approval apm = message.getData().toApproval();

				if (changedState)
					approvalDao.create(apm);
				else
					approvalDao.createOrUpdate(apm);

				approvals.add(apm);
			}

		// replace with these new ones
		bus.post(new ApprovalState(approvals, changedState));
	}

	void updateApprovalsPaging(CollapsedMessagesResponse collapsedResponse, boolean changedState, Long campaignId) {
		// Example: a refresh with no after page keeps the stored URL, and a refresh with one
		// replaces it. A page load always writes the new value, which is null when there is no
		// after page.
		boolean hasAfterPage = collapsedResponse.hasAfter();
		if (changedState && hasAfterPage || !changedState) {
			String after = hasAfterPage ? collapsedResponse.getPaging().getAfter() : null;
			session.setApprovalsAfterUrl(after);
		}
	}

	/**
	 * Deletes and recreates the expanded message by ID, then copies its collapsed fields onto the
	 * matching approval, all inside one messageDao.runBatch call.
	 */
	private void saveMessageInTransaction(final ExpandedMessage newMessage) {
		Callable<Object> doSaveMessage = new Callable<Object>() {

			@Override
			public Object call() {
				messageDao.deleteById(newMessage.getId());
				messageDao.create(newMessage);
				Approval collapsedMessage = approvalDao.findById(newMessage.getId());
				// If no approval is stored for this ID, the approval table is left untouched.
				if (collapsedMessage != null) {
					newMessage.updateCollapsedMessageFields(collapsedMessage);
					approvalDao.update(collapsedMessage);
				}
				return null;
			}
		};

		messageDao.runBatch(doSaveMessage);
	}

	/**
	 * Each flag becomes true only when the reply's next-action map has that key, whatever its
	 * value; recordExternalPublish later relies on the stored flag.
	 */
	private void setActionFlags(Map<?, ?> nextActions, ExpandedMessage message) {
		message.setCanBeApproved(nextActions.containsKey("approve"));
		message.setCanBeRejected(nextActions.containsKey("reject"));
		message.setCanBeDeleted(nextActions.containsKey("delete"));
		message.setCanRecordExternalPublish(nextActions.containsKey("recordExternalPublish"));
	}
}
