/*
 * Holds the state of a message being composed: text, target service, uploaded media, scheduling,
 * mention handles and reply context. Per-service settings such as selected accounts, media
 * validity and UI flags live in a map keyed by service. They are reached through
 * getChannelInfoDataParcel, which works on whatever service is current, so changing the service
 * switches which entry those accessors see. toReadyToPublishMessage turns this state into a
 * Message for publishing, and fromMessage copies id, status, schedule and intent back from a
 * returned Message.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.net.Uri;

import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.ZonedDate;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.dto.PersistableMessageTargetDTO;
import com.lorrezo.android.net.dto.ReplyTo;
import com.lorrezo.android.net.dto.ScwStatusDto;
import com.lorrezo.android.net.dto.SocialObjectType;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import util.StringUtils2;

public class ComposeMessageContextParcel  implements IContentParcel<ComposeMessageContextParcel> {
	Long id;
	String title;
	String body;
	String authorId;
	SocialService service;
	String scwState;
	long scwTeamId;
	/**
	 * Keyed by service, including a null key when per-service accessors are used before a service
	 * is set.
	 */
	HashMap<SocialService, ChannelInfoDataParcel> accounts;
	String streamItemKey;
	String streamHash;
	String serviceId;
	String conversationId;
	PostType repostType;
	/**
	 * The constructor starts this at -1.
	 */
	long streamItemId;

	PublishingSocialImage uploadedImage;
	MessageVideo uploadedVideo;
	Uri localMediaUri;

	/* Message Publishing Info */
	ReplyAction publishingIntent = ReplyAction.NEW_MESSAGE;

	List<Mention> allMentions;
	List<String> handles;

	/**
	 * Scheduling information
	 */
	Date scheduledPublishDate;
	/**
	 * With the constructor's defaults, a new instance is immediate, and its scheduled date is set
	 * to the moment of construction.
	 */
	boolean immediatePublish;

	MessageStatus publishResult;

	public ComposeMessageContextParcel() {
		this.accounts = new HashMap<>();
		this.publishResult = MessageStatus.QUEUED;
		this.scheduledPublishDate = new Date();
		this.immediatePublish = true;
    	this.streamItemId = -1;
		this.handles = new ArrayList();
		this.allMentions = new ArrayList();
	}

	/**
	 * Returns the channel data for the current service, creating and storing an empty entry on
	 * first access. Because of that, even getters such as isMediaValid can add a map entry.
	 */
	ChannelInfoDataParcel getChannelInfoDataParcel() {
		ChannelInfoDataParcel channelInfoData = accounts.get(this.service);
		if (channelInfoData == null) {
			channelInfoData = new ChannelInfoDataParcel();
			accounts.put(this.service, channelInfoData);
		}
		return channelInfoData;
	}

	public String getConversationId() {
		return conversationId;
	}
	public SocialService getService() {
		return service;
	}
	public Uri getLocalMediaUri() {
		return localMediaUri;
	}
	public String getTitle() {
		return title;
	}

	public List<String> getHandles() {
		return handles;
	}

	public List<Mention> getAllMentions() {
		return allMentions;
	}
	public String getAuthorId() {
		return authorId;
	}
	public ReplyAction getPublishingIntent() {
		return publishingIntent;
	}
	public String getBody() {
		return body;
	}
	/**
	 * Requires both an uploaded image and a local Uri, then applies the service rule TWITTER ||
	 * (not LINKEDIN && NEW_MESSAGE), since && binds tighter. For example, a Twitter reply gives
	 * true, a Facebook reply false, and any LinkedIn post false.
	 */
	public boolean hasUploadedImage() {

		if (getUploadedImage() != null) {
			if (getLocalMediaUri() != null) {

				if(getService() == SocialService.TWITTER || (SocialService.LINKEDIN != getService()) && publishingIntent == ReplyAction.NEW_MESSAGE) {

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Requires both a video and a local Uri, then accepts Facebook only for NEW_MESSAGE and
	 * Twitter for any intent; every other service gives false.
	 */
	public boolean hasUploadedVideo() {

		if (getUploadedVideo() != null) {
			if (getLocalMediaUri() != null) {

				if(SocialService.FACEBOOK == getService() && getPublishingIntent() == ReplyAction.NEW_MESSAGE || SocialService.TWITTER == getService()) {

					return true;
				}
			}
		}
		return false;
	}

    public boolean hasUploadedMedia() {
        return this.hasUploadedVideo() || this.hasUploadedImage();
    }

	public void setScheduledPublishDate(Date date) {
		this.scheduledPublishDate = date;
	}
	public void setImmediatePublish(boolean immediatePublish) {
		this.immediatePublish = immediatePublish;
	}

	public Date getScheduledPublishDate() {
		return scheduledPublishDate;
	}
	public PublishingSocialImage getUploadedImage() {
		return uploadedImage;
	}
	public MessageVideo getUploadedVideo() {
		return uploadedVideo;
	}
	public Long getId() {
		return id;
	}
	public MessageStatus getPublishResult() {
		return publishResult;
	}
	/**
	 * isScheduled and isUnscheduled are both false while immediatePublish is true; they differ
	 * only in whether a date is set.
	 */
	public boolean isScheduled() {
		return scheduledPublishDate != null && !immediatePublish;
	}

	public boolean isUnscheduled() {
		return scheduledPublishDate == null && !immediatePublish;
	}
	public void setStreamItemId(long streamItemId) {
		this.streamItemId = streamItemId;
    }

	public long getStreamItemId() {
		return streamItemId;
	}

	public void setStreamItemKey(String streamItemKey){
		this.streamItemKey = streamItemKey;
	}

	public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

	public void setStreamHash(String streamHash) {
        this.streamHash = streamHash;
    }

	public void setPublishingIntent(ReplyAction publishingIntent) {
		this.publishingIntent = publishingIntent;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setService(SocialService service) { this.service = service; }

	public void setBody(String body) {
		this.body = body;
	}

    public void setRepostType(PostType repostType){
        this.repostType = repostType;
    }
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUploadedImage(PublishingSocialImage uploadedImage) {
		this.uploadedImage = uploadedImage;
	}
	public void setUploadedVideo(MessageVideo uploadedVideo) {
		this.uploadedVideo = uploadedVideo;
	}
	public void setLocalMediaUri(Uri localMediaUri) {
		this.localMediaUri = localMediaUri;
	}
	public void setPublishResult(MessageStatus publishResult) {
		this.publishResult = publishResult;
	}
	/**
	 * Rebuilds handles from the mentions' screen names, clearing first so repeated calls do not
	 * duplicate entries; both lists must be non-null.
	 */
	public void setAllHandles() {
		handles.clear();
		for(int j = 0; j < allMentions.size(); j++) {

			handles.add(allMentions.get(j).getScreenName());
		}
	}
	public boolean isMediaValid() {
		return getChannelInfoDataParcel().mediaValid;
	}
	public void setMediaValidOrAbsent(boolean validOrAbsent) {
		getChannelInfoDataParcel().mediaValid = validOrAbsent;
    }

    public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

    /**
     * True as soon as any selected account of the current service needs approval; an empty
     * selection gives false.
     */
    public boolean isApprovalRequired() {
        for (AccountParcel a : getCurrentServiceAccounts()) {
            if (a.isNeedsApproval()) {
                return true;
            }
        }
        return false;
    }
	/**
	 * Clears the image, video and Uri, and sets mediaValid to true for the current service only.
	 */
	public void removeMedia() {
		setUploadedImage(null);
		setUploadedVideo(null);
		setLocalMediaUri(null);
		setMediaValidOrAbsent(true);
	}

    public String getScwState() {
        return scwState;
    }

    public long getScwTeamId() {
        return scwTeamId;
    }

    public void setScwState(String scwState) {
        this.scwState = scwState;
    }

    public void setScwTeamId(long scwTeamId) {
        this.scwTeamId = scwTeamId;
    }

    public boolean isSelectedAccountsExpanded() {
           return this.getChannelInfoDataParcel().selectedAccountsExpanded; }

    public void setSelectedAccountsExpanded(boolean selectedAccountsExpanded) {
        getChannelInfoDataParcel().selectedAccountsExpanded = selectedAccountsExpanded;
    }

	/**
	 * Media is attached only when hasUploadedImage or hasUploadedVideo passes, so media selected
	 * on a service those rules reject is left out. One target is added per selected account of the
	 * current service.
	 */
	private Message toMessage () {
		Message message = new Message();

		message.setId(id);
		message.setTitle(title);
		message.getContent().setText(body);
		message.setService(service);
		if (hasUploadedImage()) {
			message.getContent().setImage(getUploadedImage());
		}

		if (hasUploadedVideo()) {
			message.getContent().setVideo(getUploadedVideo());
		}

		for (AccountParcel account : this.getCurrentServiceAccounts()) {
			PersistableMessageTargetDTO targetDTO= new PersistableMessageTargetDTO();
			targetDTO.setAccount(account);
			message.getTargets().add(targetDTO);
		}
		message.setPublishingIntent(publishingIntent);
		// Reply context is filled only when a stream item key is present; the workflow state is
		// attached only when AppUtils.isIdValid accepts scwTeamId.
		if (StringUtils2.isNotEmpty(streamItemKey)) {
			if (message.getReplyTo()==null) {
				message.setReplyTo(new ReplyTo());
			} 
			message.getReplyTo().getAuthor().setId(authorId);
			message.getReplyTo().setStreamItemKey(streamItemKey);
			message.getReplyTo().setStreamHash(streamHash);
			message.getReplyTo().setServiceId(serviceId);
			message.getReplyTo().setConversationId(conversationId);
            if(AppUtils.isIdValid(scwTeamId)) {
                 ScwStatusDto scwState = new ScwStatusDto();
                 scwState.team = new ScwStatusDto.Id(scwTeamId);
                 scwState.state = this.scwState;
                 message.getReplyTo().setSocialCareWorkflowState(scwState);
             }

		}
		SocialObjectType socialObjectType;
		// A video always makes the type VIDEO; otherwise it is COMMENT when AppUtils maps the
		// intent and service to a COMMENT engagement, and NOTE in every other case.
		if(hasUploadedVideo() == true) {

			socialObjectType = SocialObjectType.VIDEO;
		} else {

			EngagementType engagementType = AppUtils.getReplyType(publishingIntent, service);
			boolean isReplyTypePublish = engagementType == EngagementType.COMMENT;
			socialObjectType = isReplyTypePublish ? SocialObjectType.COMMENT : SocialObjectType.NOTE;
		}
		message.getContent().setSocialObjectType(socialObjectType);

    	message.getContent().getReplyChainHandles().addAll(handles);
    	message.getContent().setRepostType(repostType);
		return message;
	}

	/**
	 * Copies the schedule settings onto the built message first, because the status is then taken
	 * from the message schedule's isUnscheduled: DRAFT when it reports unscheduled, PENDING
	 * otherwise.
	 */
	public Message toReadyToPublishMessage() {
		Message message = toMessage();

		message.getSchedule().setImmediatePublish(immediatePublish);
		message.getSchedule().setScheduledPublishDate(scheduledPublishDate != null ? new ZonedDate().initWithDate(scheduledPublishDate) : null);

		message.getWorkflow().setStatus(message.getSchedule().isUnscheduled() ? MessageStatus.DRAFT : MessageStatus.PENDING);

		return message;
	}

	/**
	 * A missing workflow records the status as ERROR. A missing schedule or date keeps the current
	 * scheduled date rather than clearing it.
	 */
	public void fromMessage(Message lastMessage) {
		this.setId(lastMessage.getId());
		this.setPublishResult(lastMessage.getWorkflow() != null ? lastMessage.getWorkflow().getStatus(): MessageStatus.ERROR);
		if(lastMessage.getSchedule() != null && lastMessage.getSchedule().getScheduledPublishDate() != null) {
			this.setScheduledPublishDate(lastMessage.getSchedule().getScheduledPublishDate().getDate());
		}
		this.setPublishingIntent(lastMessage.getPublishingIntent());
	}

    public boolean isAccountPrefetchAttempted() {
        return getChannelInfoDataParcel().defaultAccountFetchAttempted;
    }

    public void setAccountPrefetchAttempted(boolean prefetchAttempted) {
        getChannelInfoDataParcel().defaultAccountFetchAttempted = prefetchAttempted;
    }

	public boolean isImmediatePublish() {
		return immediatePublish;
	}

	public List<AccountParcel> getCurrentServiceAccounts() {
		return getChannelInfoDataParcel().selectedAccounts;
	}

    @Override
	public void updateFrom(ComposeMessageContextParcel parcel) {
		this.id = parcel.id;
		this.title=parcel.title;
		this.body=parcel.body;
		this.service=parcel.service;
        this.repostType = parcel.repostType;
		this.accounts = parcel.accounts;
		this.uploadedImage = parcel.uploadedImage;
		this.uploadedVideo = parcel.uploadedVideo;
		this.localMediaUri = parcel.localMediaUri;
		this.publishResult = parcel.publishResult;
		this.scheduledPublishDate = parcel.scheduledPublishDate;
		this.immediatePublish = parcel.immediatePublish;
		this.publishingIntent = parcel.publishingIntent;
		this.handles = parcel.handles;
	}
	
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getStreamItemKey() {
		return streamItemKey;
	}
	public String getStreamHash() {
		return streamHash;
	}
	public String getServiceId() {
		return serviceId;
	}
    public PostType getRepostType(){
        return repostType;
    }

	/**
	 * Per-service state stored in the accounts map; it starts with an empty selection, mediaValid
	 * true and both flags false.
	 */
	public static class ChannelInfoDataParcel {
		ArrayList<AccountParcel> selectedAccounts;
		boolean defaultAccountFetchAttempted;
		boolean mediaValid;
		boolean selectedAccountsExpanded;

		public ChannelInfoDataParcel() {
			this.selectedAccounts=new ArrayList<>();
			this.mediaValid = true;
		}
	}
}
