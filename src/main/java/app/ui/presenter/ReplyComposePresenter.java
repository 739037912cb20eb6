/*
 * Drives the compose screen for answering one stream item, whether by reply, retweet or quote,
 * comment, or direct message, on top of the shared compose presenter. selectItem loads the target
 * by id, copies its keys into the message context, shows it and, for Twitter responses, seeds the
 * reply handles and mentions. The title, body prefill, toolbar labels and post-button state all
 * come from the reply type derived from the publishing intent and service. When the current
 * company has social care workflow enabled, the publish buttons first fetch the user's teams.
 * setEventListener and showMessage then either assign a team and publish, publish directly, or
 * open a team picker sheet. The target id is saved and restored, so the item is selected again
 * after recreation.
 */
package app.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ScwTeamsUpdatedEvent;
import com.lorrezo.android.managers.events.TimedListEvent;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.PeopleInConversationActivity;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.compose.DelayedTask;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.mvp.views.impl.PublishButtonView;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.lorrezo.android.ui.util.PublishingHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;
import com.twitter.twittertext.Extractor;

import java.util.List;

import javax.inject.Provider;

import analytics.Analytics;
import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.api.UserApi;
import app.api.VoiceAccount;
import app.compose.view.ReplyView;
import config.ApiConfig;
import app.dao.MentionDao;
import dialogs.ComposeDialogs;
import errors.ErrorListener;
import scw.ScwTeamPickedEvent;
import logging.DebugLogger;
import mapper.ComposeMessageContextMapper;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import util.StringUtils2;

public class ReplyComposePresenter extends ComposePresenter<ReplyView> implements MessageListView {

	/**
	 * Set by selectItem. resolveAccount, buildReplyTitle, updateBody, updateReplyingToTitle and
	 * requestAccounts all read it, so selectItem has to run before them.
	 */
	StreamItem streamItem;

	private MentionDao mentionRepository;

	private final View.OnClickListener clickListener;
	private ComposeHelper streamCallback;
	private final ListItemViewFactory stringUtils;
	private StreamRepository streamRepository;
	private final LabelFormatter textShortener;
	private final Extractor twitterText;
	private Navigator dialogHelper;

	private CompanyCampaignStore companyRepository;
	private AlertDialog followersDialog;

	@NonNull
	private final Provider<BottomSheetDialog> bottomSheetProvider;
	BottomSheetDialog bottomSheetDialog;
	private final UserApi accountProvider;
	private final ComposeDialogs teamPicker;

	public ReplyComposePresenter(ComposeMessageContextParcel messageContext, Context context,
								 ComposeMessageContextMapper messageMapper, StringResources resources, SettingsStore compressionSettings,
								 ErrorListener logger, AccountApi accountProvider, ImageHelper mediaLoader, ApiConfig apiConfig,
								 AttachmentListView viewHolder, StreamRepository streamRepository,
								 ComposeHostPresenter hostPresenter,
								 ListItemViewFactory viewFactory,
								 Extractor twitterText,  ComposeHelper composeHelper,
								 LabelFormatter labelFormatter, View.OnClickListener clickListener, Bus bus,
								 PublishingHelper publishingHelper, DialogFactory2 alertHelper,
								 Navigator dialogHelper, MediaDownloader mediaDownloader,
								 DebugLogger debugLogger, DelayedTask delayedTask, MediaHelper graphicsUtil,
								 PermissionRequester permissionRequester, RequestTagRegistry actionContext,
								 CompanyCampaignStore companyRepository,
								 Provider<BottomSheetDialog> bottomSheetProvider, UserApi accountRepository,
								 ComposeDialogs teamPicker,
								 RotateAnimation rotateAnimation, ScreenHelper resourceHelper,
								 MentionDao mentionRepository, @Nullable BottomSheetDialog bottomSheetDialog,
								 Analytics tracker) {
		super(messageContext, context, messageMapper, resources, compressionSettings, logger, accountProvider,
				mediaLoader, apiConfig, viewHolder, hostPresenter, bus, publishingHelper, mediaDownloader,
				debugLogger, delayedTask, alertHelper, graphicsUtil, permissionRequester, actionContext,
				rotateAnimation, resourceHelper, bottomSheetDialog, tracker);
		this.streamRepository = streamRepository;
		this.stringUtils = viewFactory;
		this.twitterText = twitterText;
		this.streamCallback = composeHelper;
		this.textShortener = labelFormatter;
		this.clickListener = clickListener;
		this.dialogHelper = dialogHelper;
		this.companyRepository = companyRepository;
		this.bottomSheetProvider = bottomSheetProvider;
		this.accountProvider = accountRepository;
		this.teamPicker = teamPicker;
		this.mentionRepository = mentionRepository;
	}

	@Override
	public void showEmpty() {
		// Shows the first handle and the count of the others. Example: handles [@a, @b, @c] give
		// setReplyingTo("@a", 2). An empty list leaves the view unchanged.
		if (messageContext.getHandles().size() == 0) {
			return;
		}
		view.setReplyingTo(messageContext.getHandles().get(0), messageContext.getHandles().size() - 1);
		updateReplyingToTitle(messageContext.getHandles());
	}

	public EngagementType getReplyType() {
		return AppUtils.getReplyType(messageContext.getPublishingIntent(), messageContext.getService());
	}

	@Override
	public AccountParcel resolveAccount(List<VoiceAccount> accounts) {
		AccountParcel result = null;
		if (AppUtils.isIdValid(streamItem.getStreamCredentialId())) {
			result = characterCounter.buildAccountParcel(streamItem.getStreamCredentialId(), accounts);
			if (result != null) {
				return result;
			}
		}
		if (characterCounter.isValidAccountSet(accounts)) {
			result = (AccountParcel) accounts.get(0).getChildren().get(0);
		}
		return result;
	}

	String buildReplyTitle() {
		int titleResId = responseStringId(messageContext.getPublishingIntent(), messageContext.getService());
		// A negative id from responseStringId means the reply type has no title string, so the
		// title is empty. Example: a Twitter reply to author jdoe formats response_reply_to with
		// "@jdoe".
		if (titleResId < 0) {
			return "";
		}
		String username = withAtPrefix(streamItem.getAuthorName());
		return mediaLoader.getFormattedString(titleResId, username);
	}

	void updateBody() {
		// Twitter prefill happens only while the body is blank, so text the user typed is never
		// replaced. Only a manual repost gets a body, for example "RT @jdoe: hello". Any other
		// Twitter case sets a null body. Native reposts get an empty hint and a body that cannot
		// take focus. An Instagram response to a COMMENT item starts the body with "@author ".
		if (messageContext.getService() == SocialService.TWITTER && StringUtils2.isBlank(view.getBodyText())) {
			String username = withAtPrefix(streamItem.getAuthorName());
			String body = null;
			if (messageContext.getPublishingIntent() == ReplyAction.REPOST &&
					(messageContext.getRepostType() == PostType.MANUAL)) {
				body = "RT " + username + ": " + streamItem.getText();
			}
			view.setBody(body);
			if (messageContext.getRepostType() == PostType.NATIVE) {
				view.setBodyHint("");
			} else {
				view.setBodyHint(R.string.compose_message_hint_body);
			}
			view.setBodyFocusable(messageContext.getRepostType() != PostType.NATIVE);
		} else if (messageContext.getService() == SocialService.INSTAGRAM) {
			if (messageContext.getPublishingIntent() == ReplyAction.RESPOND &&
					"COMMENT".equals(streamItem.getContentType())) {
				view.setBody("@" + streamItem.getAuthorName() + " ");
			}
		}
	}

	private int responseStringId(ReplyAction replyType, SocialService service) {
		switch (AppUtils.getReplyType(replyType, service)) {
			case REPLY:
				return R.string.response_reply_to;
			case RETWEET:
				boolean quote = (messageContext.getRepostType() == PostType.QUOTE);
				return (quote) ? R.string.response_quote_of : R.string.response_retweet;
			case COMMENT:
				return R.string.response_comment;
			case DIRECT_MESSAGE:
				if (service == SocialService.FACEBOOK ||
						service == SocialService.INSTAGRAM) {
					return R.string.response_private_reply;
				} else {
					return R.string.response_direct_message;
				}
		}
		// Reached for reply types the switch does not list; callers treat -1 as having no title
		// string.
		return -1;
	}

	private void updateTitle() {
		String title = "";
		// The title only appears while the body is blank, and never for native reposts.
		if (StringUtils2.isBlank(view.getBodyText()) && messageContext.getRepostType() != PostType.NATIVE) {
			title = buildReplyTitle();
		}
		view.setTitle(title);
	}

	@Override
	public void attach(final ReplyView replyView, final Activity activity) {
		super.attach(replyView, activity);
		replyView.setClickedOnReplyingToCallback(new Converter<Void, Void>() {
			@Override public Void convert(Void arg) {
				// Field contents are copied into messageContext first, so the parcel handed to the
				// people screen reflects what the user has typed. The result returns under request
				// code 6.
				syncFieldsToMessage();
				Intent intent = new Intent(activity, PeopleInConversationActivity.class);
				intent.putExtra("messageContext",
						ReplyComposePresenter.this.messageConverter.toParcelable(ReplyComposePresenter.this.messageContext));
				activity.startActivityForResult(intent, 6);
				return null;
			}
		});
	}

	@Override
	public void refreshUi() {
		super.refreshUi();
		((SFBaseActivity) activity).setCustomTitle(getReplyType() == EngagementType.COMMENT? "" : getLabel(true));
		updatePostButtonState();
	}

	private void updatePostButtonState() {
		// Publishing must be possible in the base presenter and the message context must not be
		// unscheduled. Several overrides below call this after base refreshes, so the reply button
		// tracks both conditions.
		view.setReplyEnabled(canPublish() && !messageContext.isUnscheduled());
	}

	private String withAtPrefix(String streamItemUser) {
		return (isTwitter() ? "@" : "") + streamItemUser;
	}

	void updateReplyingToTitle(List<String> replyingTo) {
		if (replyingTo.size() == 0) {
			return;
		}
		// The title is response_reply_to formatted with the author, plus a plural suffix for the
		// other handles. Example: three handles add the response_reply_to_others quantity string
		// for 2, while one handle adds nothing.
		String title = withAtPrefix(streamItem.getAuthorName());
		String replyingToTitle = mediaLoader.getFormattedString(R.string.response_reply_to, title);
		String others = (replyingTo.size() > 1) ?
				activity.getResources()
						.getQuantityString(R.plurals.response_reply_to_others, replyingTo.size() - 1,
								replyingTo.size() - 1) : "";
		view.setTitle(replyingToTitle + others);
	}

	@Override
	public void requestAccounts(ErrorListener errorListener) {
		publishService.fetchReplyVoices(streamItem.getId(), streamItem.getSocialService(),
			AppUtils.getReplyType(messageContext.getPublishingIntent(), messageContext.getService()), errorListener,
			2);
	}

	@Override
	public void selectItem(long streamItemId) {
		this.streamItem = streamRepository.findStreamItem(streamItemId);
		// The item's ids and keys go into messageContext before the view is updated, so the
		// conversation intent and publishing use this item.
		messageContext.setAuthorId(streamItem.getAuthorId());
		messageContext.setStreamItemId(streamItemId);
		messageContext.setStreamItemKey(streamItem.getStreamItemKey());
		messageContext.setStreamHash(streamItem.getStreamHash());
		messageContext.setServiceId(streamItem.getServiceId());
		messageContext.setConversationId(streamItem.getConversationId());
		view.getReplyController().setMoreLessClickListener(clickListener);
		view.getReplyController().setLinesToShow(3);
		view.getReplyController().setBackgroundColorRes(R.color.lorrezo_color_gallery);
		streamItem.setShortText(textShortener.formatLabelWithCount(streamItem.getText(), streamItem
				.getSocialService(), 3));
		view.showReplyTarget(streamItem, companyRepository.getCurrentCompany().isSocialCareWorkflowEnabled());
		updateTitle();
		updateBody();
		// For Twitter responses the author handle is added only when no handles exist yet.
		// Mentions are built only when none exist: first a main mention for the author, then the
		// stored mentions for the item, skipping any that the list already contains by equals.
		// After that, handles are rebuilt from the mentions and the replying-to title is
		// refreshed.
		if (messageContext.getPublishingIntent() == ReplyAction.RESPOND &&
				messageContext.getService() == SocialService.TWITTER) {
			String replyTo = null;
			if (messageContext.getHandles().size() == 0) {
				replyTo = "@" + streamItem.getAuthorName();
				messageContext.getHandles().add(replyTo);
			}
			if (messageContext.getAllMentions().size() == 0) {
				Mention mainMention = new Mention();
				mainMention.setDisplayName(streamItem.getAuthorRealName());
				mainMention.setScreenName(replyTo);
				messageContext.getAllMentions().add(mainMention);
				List<Mention> list = mentionRepository.findMentions(streamItem.getId());
				for (int x = 0; x < list.size(); x++) {
					Mention mention = list.get(x);
					if (!messageContext.getAllMentions().contains(mention)) {
						messageContext.getAllMentions().add(mention);
					}
				}
				getMessageContext().setAllHandles();
				updateReplyingToTitle(messageContext.getHandles());
			}
		}
	}

	@Override
	public void onEvent(TimedListEvent event) {
		// A private response whose list comes back empty shows a dialog, and confirming it opens
		// the home screen. The dialog is kept so onStop can dismiss it, and the base handler still
		// runs for every event.
		if (event.getEntries().size() == 0 && messageContext.getPublishingIntent() == ReplyAction.RESPOND_PRIVATELY) {
			followersDialog = alertHelper.showMessageDialog(R.string.response_direct_message_only_by_followers,
					activity, new Converter<Void, Void>() {
				@Override
				public Void convert(Void input) {
					dialogHelper.openHome(activity);
					return null;
				}
			});
		}
		super.onEvent(event);
	}

	@Override protected void onPublishFinished() {
		// After publishing, the items with this target's key are fetched again and the result goes
		// to the compose helper.
		streamRepository.fetchItemsByKey(messageContext.getStreamItemKey(), errorLogger, streamCallback);
	}

	@Override
    public void restoreMessage(Parcelable message) {
        super.restoreMessage(message);
        updateScheduleButton();
    }

	@Override public Account findAccount() {
		return null;
	}

	@Override
	String getPublishButtonText() {
		return getLabel(false);
	}

	/**
	 * With social care workflow on, the post button fetches the user's teams instead of publishing
	 * directly. Its last argument, 1 here and 2 below, is the same pair of action values that
	 * setEventListener and showMessage branch on. Without the workflow, the base toolbar is used.
	 */
	@Override public void setupToolbar(Toolbar toolbar, ReplyAction intentType, SocialService service) {

		Company company = companyRepository.getCurrentCompany();

		if(company.isSocialCareWorkflowEnabled()) {
			publishClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					streamRepository.fetchUserTeams(
							accountProvider.getUserId(),
							errorLogger, 0 , 1);
				}
			};

			PublishButtonView publishButtonView =
					createPublishButton(toolbar, publishClickListener);

			this.view.setPostButton(publishButtonView);
		} else {
			super.setupToolbar(toolbar, intentType, service);
		}

		// A post-and-close button is added only with the workflow on and only when the reply is
		// not a retweet. It fetches teams with action 2, which leads to team assignment.
		if(company.isSocialCareWorkflowEnabled() && AppUtils.getReplyType(intentType, service) != EngagementType.RETWEET) {

			PublishButtonView publishButtonView =
					createPublishButton(toolbar, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							streamRepository.fetchUserTeams(
									accountProvider.getUserId(),
									errorLogger, 0 , 2);
						}
					});

			this.view.setPostAndCloseButton(publishButtonView);
		}
	}

	@Override
	public String getLabel(boolean enabled) {
		int labelRes;
		// An unscheduled context always gets the draft label, whatever the reply type. For direct
		// messages, enabled chooses between stream_item_action_direct_message and response_send.
		// Unlisted types also fall back to the draft label.
		if (messageContext.isUnscheduled()) {
			labelRes = R.string.stream_item_action_draft;
		} else {
			switch (getReplyType()) {
				case REPLY:
					labelRes = R.string.stream_item_action_reply;
					break;
				case RETWEET:
					boolean quote = (messageContext.getRepostType() == PostType.QUOTE);
					labelRes = quote ? R.string.stream_item_action_quote : R.string.stream_item_action_retweet;
					break;
				case COMMENT:
					labelRes = (R.string.stream_item_action_comment);
					break;
				case DIRECT_MESSAGE:
					labelRes = enabled? R.string.stream_item_action_direct_message: R.string.response_send;
					break;
				default:
					labelRes = R.string.stream_item_action_draft;
					break;
			}
		}
		return mediaLoader.getString(labelRes);
	}

	@Override public void saveState(Bundle outState) {
		super.saveState(outState);
		// Only the target id is stored. restoreState uses it to run selectItem again, which
		// reloads the item and rebuilds the title and body.
		if (streamItem != null) {
			outState.putLong("replyToItemId", streamItem.getId());
		}
	}

	@Override public void setEventListener(ScwTeamsUpdatedEvent scw) {
		// When exactly one team comes back, no picker is shown: action 2 assigns that team and
		// action 1 publishes at once, while other actions do nothing. Any other count fills the
		// picker and replaces an open sheet with a new one from the provider.
		if (scw.getTeams().size() == 1) {
			if (scw.getAction() == 2) {
				assignToTeam(((ScwAssignee) scw.getTeams().get(0)).getId());
			} else if (scw.getAction() == 1) {
				// Send message to SCW on view click
				createPublishListener().onClick(null);
			}
		} else {
			teamPicker.setStreamItemKey(scw.getStreamItemKey());
			teamPicker.setTeams(scw.getTeams());
			teamPicker.setAction(scw.getAction());
			// The previous sheet is dismissed before the field is replaced, so no sheet is left
			// open without a reference.
			if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
			bottomSheetDialog = bottomSheetProvider.get();
			bottomSheetDialog.show();
		}
	}

	@Override public void restoreState(Bundle savedState) {
		super.restoreState(savedState);
		long streamItemId = savedState.getLong("replyToItemId", 0);
		// getLong defaults to 0 when the key is absent, so only a stored positive id selects an
		// item.
		if (streamItemId > 0) {
			selectItem(streamItemId);
		}
	}

	@Override public void updatePublishButton() {
		super.updatePublishButton();
		updatePostButtonState();
	}

	/**
	 * Only the followers dialog is dismissed here, because onEvent may have left it open.
	 */
	@Override public void onStop() {
		if (followersDialog != null) {
			followersDialog.dismiss();
		}
	}

	@Override public void showMessage(ScwTeamPickedEvent teamPicked) {
		// The picker sheet closes first. Action 2 then assigns the chosen team, and any other
		// action publishes directly.
		if (bottomSheetDialog != null) bottomSheetDialog.dismiss();

		if (teamPicked.getAction() == 2) {
			assignToTeam(teamPicked.getTeam().getId());
		} else {
			// Send message to SCW on view click
			createPublishListener().onClick(null);
		}
	}

	@Override public void updateButtonsFor(RequestType requestType) {
		super.updateButtonsFor(requestType);
		updatePostButtonState();
	}

	void assignToTeam(long teamId) {
		// The team id and the CLOSED state are written to the message context before publishing,
		// so the published message carries them.
		messageContext.setScwTeamId(teamId);
		messageContext.setScwState("CLOSED");
		// Send message to SCW after assigning the team
		createPublishListener().onClick(null);
	}

	@Override
	public void updateScheduleButton() {
		// updatePublishButton is overridden above, so this also refreshes the reply button state
		// after the schedule changes.
		super.updateScheduleButton();
		updatePublishButton();
	}
}
