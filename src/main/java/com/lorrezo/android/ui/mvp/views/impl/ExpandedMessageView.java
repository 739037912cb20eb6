/*
 * Renders one expanded message into an inflated layout whose child views are looked up once in
 * onFinishInflate, after the view has injected its dependencies. showMessage is the entry point:
 * it builds the avatar base URL from the configured server, then runs a fixed series of bind
 * methods, each filling part of the screen from the ExpandedMessage. Repeated sections go through
 * fillContainer, which clears a container and inflates one row per item before the rows are filled
 * by index. Multichannel messages are grouped per social service into ChannelSummary entries;
 * other messages get a flat recipient list with a more/less toggle whose state is read back from
 * the toggle's own label. Image, multichannel account and delete clicks are forwarded to injected
 * callbacks.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.MessageApprovalTeam;
import com.lorrezo.android.models.impl.MessageNote;
import com.lorrezo.android.models.impl.MessagePublisher;
import com.lorrezo.android.models.impl.MessageReplyTo;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.models.impl.TargetingProfile;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import app.api.Converter;
import app.api.SettingsStore;

import util.StringUtils2;

/**
 * Must be inflated from XML so that onFinishInflate runs, because the constructors only call super
 * and every view field and injected dependency is assigned there.
 */
public class ExpandedMessageView extends LinearLayout implements
		app.compose.view.ExpandedMessageView {
	// Per-service summary of a multichannel message; the first target of a service supplies the content
	private static class ChannelSummary {
		/**
		 * Account name of the first target seen for this service; null means the summary has not
		 * yet taken its content, which is how groupTargetsByService tells the first target from
		 * later ones.
		 */
		String accountName;
		/**
		 * Number of targets on this service; the row shows count - 1 as its "plus more" figure.
		 */
		int count;
		String text;
		/**
		 * Images and video URL come from the same first target as the text, so later targets of
		 * the service only raise count.
		 */
		List<PublishingSocialImage> images;
		String videoUrl;
	}

	/**
	 * Scheme plus server host, rebuilt on each showMessage call; bindAuthor prefixes author
	 * thumbnail paths with it, so it has to be set before bindStatus runs.
	 */
	private String baseUrl;

	@Inject
	StringResources resources;
	@Inject
	DisplayResolver messageStatusProvider;
	@Inject
	SettingsStore hostProvider;
	@Inject
	ImageLoader imageLoader;
	@Inject
	@Named("image_clicked_callback")
	Converter<String, Void> imageClickedCallback;
	@Inject
	@Named("multichannelAccountClickedCallback")
	Converter<Long, Void> multichannelClickedCallback;
	@Inject
	LabelFormatter richTextFormatter;
	private FontTextView statusText;
	private ImageView statusIcon;
	private FontTextView author;
	private NetworkImageView avatar;
	private ImageView avatarChannel;
	private ViewGroup accountsContainer;
	private FontTextView moreLess;
	private View singleChannelContent;
	private ViewGroup multiChannelContent;
	private FontTextView text;
	private View mediaWrapper;
	private NetworkImageView image;
	private VideoView video;
	private FontTextView date;
	private View approvalPath;
	private ViewGroup approvalPathContainer;
	private ViewGroup activityLogContainer;
	private ViewGroup targetingContainer;
	private ViewGroup publishersContainer;

	private ViewGroup replyToSection;
	private NetworkImageView replyToAvatar;
	private ImageView replyToAvatarChannel;
	private FontTextView replyToAuthor;
	private FontTextView replyToDate;
	private FontTextView replyToText;
	private ViewGroup targeting;
	private ViewGroup labels;
	private ViewGroup notes;
	private ViewGroup publishers;
	private FontTextView labelsText;
	private ViewGroup notesContainer;

	private View deleteButton;

	/**
	 * Both formats use the device's default locale and a 12-hour clock with an am/pm marker; the
	 * full format adds weekday, month name and day of month.
	 */
	private SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"EEEE, MMMM d, hh:mm a", Locale.getDefault());
	private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a",
			Locale.getDefault());
	/**
	 * "To" prefix, loaded from resources on the first single-channel bind and reused on later
	 * binds.
	 */
	private String toLabel;

	/**
	 * One listener shared by the single image and the multichannel image grids; it casts the tag
	 * to String, so the URL must be stored as the view's tag, as bindMedia does for the single
	 * image.
	 */
	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			String url = (String) view.getTag();
			imageClickedCallback.convert(url);
		}
	};

	public ExpandedMessageView(Context context) {
		super(context);
	}

	public ExpandedMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandedMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Used by the more/less click listener to flip the account list; it only redraws the toggle
	 * and the extra rows and does not re-bind any data.
	 */
	static void applyExpanded(ExpandedMessageView view, boolean expanded) {
		view.updateMoreLess(expanded);
	}

	/**
	 * Expanded shows every account row and the "less" label; collapsed hides all rows after the
	 * first and labels the toggle with how many are hidden, e.g. four account rows give a count of
	 * 3. GONE also removes the hidden rows' layout space.
	 */
	private void updateMoreLess(boolean expandedNewValue) {
		String label;
		int visibility;
		if (expandedNewValue) {
			label = resources.getString(R.string.expanded_message_less);
			visibility = View.VISIBLE;
		} else {
			label = resources.getFormattedString(R.string.expanded_message_more, accountsContainer.getChildCount()-1);
			visibility = View.GONE;
		}
		setExtraAccountsVisibility(visibility);
		moreLess.updateTextValue(label);
	}

	/**
	 * Null gives an empty string; a date on the current day becomes the "today" resource filled
	 * with only the time, and any other date uses the full weekday format. DateUtils.isToday
	 * compares against the device's current day.
	 */
	private String formatDate(Date date) {
		if (date == null) {
			return "";
		}

		boolean isToday = DateUtils.isToday(date.getTime());
		if (isToday) {
			return resources.getFormattedString(
					R.string.expanded_message_today, timeFormat.format(date));
		} else {
			return fullDateFormat.format(date);
		}
	}

	/**
	 * Each target's account is dereferenced, so every target needs a non-null account. Groups are
	 * kept in a HashMap, so their order follows map iteration, not target order. Example: three
	 * targets, two on one service and one on another, give two entries; the first has count 2 and
	 * the content of its first target, the second has count 1.
	 */
	@NonNull
	private Map<SocialService, ChannelSummary> groupTargetsByService(
			List<Target> targets) {
		Map<SocialService, ChannelSummary> map = new HashMap<>();

		for(int i=0; i < targets.size(); i++) {
			Target target = targets.get(i);
			Account account = target.getAccount();
			SocialService key = account.getService();
			ChannelSummary summary = map.get(key);
			if(summary == null) {
				summary = new ChannelSummary();
				map.put(key, summary);
			}
			if(summary.accountName == null) {
				summary.accountName = account.getName();
				summary.text = target.getText();
				summary.images = target.getImages();
				summary.videoUrl = target.getVideoUrl();
			}
			summary.count ++;
		}
		return map;
	}

	/**
	 * The isExpanded argument only matters in the single-channel branch; multichannel rows are
	 * never collapsed.
	 */
	private void bindAccounts( final ExpandedMessage message,final boolean isExpanded) {
		if(isMultiChannel(message)) {
			final Map<SocialService, ChannelSummary> map = groupTargetsByService(message.getTargets());

			fillContainer(map.size(), accountsContainer, R.layout.expanded_message_account_multichannel);

			final Iterator<Map.Entry<SocialService, ChannelSummary>> iterator = map.entrySet()
					.iterator();

			// The loop runs over the freshly inflated child count, which equals map.size(), so
			// iterator.next() is called exactly once per entry.
			for (int i = 0; i < accountsContainer.getChildCount(); i++) {
				bindMultichannelAccount((MultichannelAccountView) accountsContainer.getChildAt(i),
						iterator.next());
			}
			// With multichannel rows the toggle is hidden, and a tap anywhere on the container
			// sends the message id to the multichannel callback.
			moreLess.setVisibility(View.GONE);
			accountsContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					multichannelClickedCallback.convert(message.getId());
				}
			});

		} else if (message.getAccounts() != null
				&& message.getAccounts().size() != 0) {
			List<String> accounts = new ArrayList<>(message
					.getAccounts().size());
			if(toLabel == null)
				toLabel = resources.getString(R.string.expanded_message_to);
			for (Account account : message.getAccounts()) {
				// Each row is the "to" prefix joined directly to the account name, with no
				// separator added here.
				String text = toLabel + account.getName();
				accounts.add(text);
			}

			fillContainer(accounts.size(), accountsContainer, R.layout.expanded_message_account);

			final int size = accounts.size();
			for (int i = 0; i < size; i++) {
				((FontTextView) accountsContainer.getChildAt(i))
						.updateTextValue(accounts.get(i));
			}

			// Only more than one account gets a toggle. The listener re-reads the current state
			// through isExpanded, which inspects the toggle's label, so each tap flips whatever is
			// on screen rather than the value passed to bindAccounts; updateMoreLess then applies
			// the initial state.
			if (accountsContainer.getChildCount() > 1) {
				moreLess.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						applyExpanded(ExpandedMessageView.this, !isExpanded());
					}
				});
				updateMoreLess(isExpanded);
			} else {
				moreLess.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One inflated row per log, with the log type shown through messageStatusProvider.getSubtitle
	 * and the user name as given.
	 */
	private void bindActivityLogs(ExpandedMessage message) {
		if (message.getActivityLogs() != null
				&& message.getActivityLogs().size() != 0) {
			fillContainer(message.getActivityLogs().size(),
					activityLogContainer,
					R.layout.expanded_message_activity_log_item);

			List<ActivityLog> logs = message.getActivityLogs();

			final int size = logs.size();
			for (int i = 0; i < size; i++) {
				ActivityLog log = logs.get(i);

				View view = activityLogContainer.getChildAt(i);

				((FontTextView) view
						.findViewById(R.id.expanded_message_activity_log_item_type))
						.updateTextValue(messageStatusProvider.getSubtitle(log
								.getType()));
				((FontTextView) view
						.findViewById(R.id.expanded_message_activity_log_item_user))
						.updateTextValue(log.getUserName());

				Date date = log.getDate();
				// A log without a date leaves the time field with the text of the freshly inflated
				// row layout.
				if (date != null) {
					String time = formatDate(date);
					((FontTextView) view
							.findViewById(R.id.expanded_message_activity_log_item_time))
							.updateTextValue(time);
				}
			}
		}
	}

	/**
	 * Without approval teams the whole approval section is hidden. For each team the status
	 * indicator is INVISIBLE rather than GONE when not approved, so it keeps its layout space.
	 */
	private void bindApprovalPath(ExpandedMessage message) {
		if (message.getApprovalTeams() != null
				&& message.getApprovalTeams().size() != 0) {
			fillContainer(message.getApprovalTeams().size(),
					approvalPathContainer,
					R.layout.expanded_message_approval_path_item);

			List<MessageApprovalTeam> approvalTeams = message
					.getApprovalTeams();

			final int size = approvalTeams.size();
			for (int i = 0; i < size; i++) {
				MessageApprovalTeam approvalTeam = approvalTeams.get(i);

				View view = approvalPathContainer.getChildAt(i);
				view.findViewById(R.id.expanded_message_approval_path_item_status)
						.setVisibility(approvalTeam.isApproved() ? View.VISIBLE : View.INVISIBLE);

				FontTextView text = (FontTextView) view
						.findViewById(R.id.expanded_message_approval_path_item_name);

				text.updateTextValue(approvalTeam.getName());
			}
		} else {
			approvalPath.setVisibility(View.GONE);
		}
	}

	private void bindAuthor(ExpandedMessage message) {
		author.updateTextValue(message.getAuthor());

		String path = message.getAuthorThumb();

		if (StringUtils2.isEmpty(path)) {
			path = "/images/default-avatar.jpg";
		}
		avatar.setImageUrl(baseUrl + path, imageLoader);

		// Channel badge chosen from the message's service, not from its accounts.
		BitmapDrawable icon = messageStatusProvider.getAvatar(message.getService());
		avatarChannel.setImageDrawable(icon);
	}

	/**
	 * Exactly one of the two content areas is visible. For multichannel posts each service row
	 * gets its own text, image grid and video, all from that service's ChannelSummary.
	 */
	private void bindContent(final ExpandedMessage message) {

		boolean isMultiChannelPost = isMultiChannel(message);
		singleChannelContent.setVisibility(isMultiChannelPost ? View.GONE : View.VISIBLE);
		multiChannelContent.setVisibility(isMultiChannelPost ? View.VISIBLE : View.GONE);

		if(isMultiChannelPost) {
			Map<SocialService, ChannelSummary> map = groupTargetsByService(message.getTargets());
			fillContainer(map.size(),
					multiChannelContent,
					R.layout.expanded_message_content_multichannel
			);
			final Iterator<Map.Entry<SocialService, ChannelSummary>> iterator = map.entrySet().iterator();

			for (int i = 0; i < multiChannelContent.getChildCount(); i++) {
				MultichannelContentView v = (MultichannelContentView) multiChannelContent.getChildAt(i);
				// Tapping a content row's account area reports the message id, the same as tapping
				// the multichannel account container.
				v.findViewById(R.id.account).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						multichannelClickedCallback.convert(message.getId());
					}
				});

				final Map.Entry<SocialService, ChannelSummary> entry = iterator.next();
				bindMultichannelAccount(v, entry);
				ChannelSummary summary = entry.getValue();
				v.getExpandedMessageText().updateTextValue(summary.text);

				List<PublishingSocialImage> images = summary.images;
				// The grid takes four slots; missing ones are passed as null, e.g. two images fill
				// slots one and two and pass null for three and four. Images beyond the fourth are
				// not shown.
				if(images != null && images.size() > 0) {
					v.getImages().setImages(imageLoader,
							images.get(0).getFullImage(),
							images.size() > 1 ? images.get(1).getFullImage() : null,
							images.size() > 2 ? images.get(2).getFullImage() : null,
							images.size() > 3 ? images.get(3).getFullImage() : null);
					v.getImages().setImageClickListener(imageClickListener);
				} else {
					v.getImages().setVisibility(GONE);
				}
				// The video URL is parsed as given; a row without one has its video view hidden.
				if(summary.videoUrl != null) {
					v.getVideoView().setVisibility(VISIBLE);
					v.getVideoView().setMedia(Uri.parse(summary.videoUrl));
				} else {
					v.getVideoView().setVisibility(GONE);
				}
			}
		} else {
			// Single-channel messages show the message text and at most one image or video through
			// bindMedia.
			text.updateTextValue(message.getText());
			bindMedia(message);
		}

	}

	private void bindDate(ExpandedMessage message) {
		if (message.getDate() != null) {

			String text;
			// Immediate-publish messages show the ASAP label instead of a date, but only when a
			// date is present; with a null date the date view keeps the text it had.
			if (message.isImmediatePublish()) {
				text = resources.getString(R.string.approvals_item_asap);
			} else {
				text = fullDateFormat.format(message.getDate());
			}

			date.setText(text);
		}
	}

	private void bindLabels(ExpandedMessage message) {
		// The section is hidden whenever StringUtils2.isEmpty reports the labels empty; otherwise
		// the raw labels string is shown.
		if (StringUtils2.isEmpty(message.getLabels())) {
			labels.setVisibility(View.GONE);
		} else {
			labels.setVisibility(View.VISIBLE);
			labelsText.updateTextValue(message.getLabels());
		}
	}

	private void bindMedia(ExpandedMessage message) {
		String imageUrl = message.getFullImageUrl();

		// With neither image URL nor video the method returns before touching any visibility, so
		// the media wrapper keeps its layout state.
		if (StringUtils2.isEmpty(imageUrl) && message.getVideo() == null) {
			return;
		}

		mediaWrapper.setVisibility(View.VISIBLE);

		// An image wins over a video: when both exist only the image is loaded. The URL is
		// normalized through StringUtils2 before loading, and the normalized form is stored as the
		// tag so a click reports the same URL that was loaded.
		if (StringUtils2.isNotEmpty(imageUrl)) {
			image.setDefaultImageResId(R.drawable.common_gallery_icon_dark);
			imageUrl = StringUtils2.normalizeUrl(imageUrl);
			image.setImageUrl(imageUrl, imageLoader);
			image.setTag(imageUrl);
			image.setOnClickListener(imageClickListener);
		} else if (message.getVideo() != null) {
			image.setVisibility(View.GONE);
			video.setVisibility(View.VISIBLE);
			video.setMedia(Uri.parse(message.getVideo().getVideoURI()));
		}
	}

	/**
	 * Notes are shown in list order with author, text and last-modified time; a null or empty list
	 * hides the notes section.
	 */
	private void bindNotes(ExpandedMessage message) {
		if (message.getNotes() == null || message.getNotes().size() == 0) {
			notes.setVisibility(View.GONE);
		} else {
			notes.setVisibility(View.VISIBLE);

			fillContainer(message.getNotes().size(), notesContainer,
					R.layout.expanded_message_note_item);

			for (int i = 0; i < message.getNotes().size(); i++) {
				View view = notesContainer.getChildAt(i);
				FontTextView authorText = ((FontTextView) view
						.findViewById(R.id.expanded_message_note_item_author));

				FontTextView time = ((FontTextView) view
						.findViewById(R.id.expanded_message_note_item_time));

				FontTextView text = ((FontTextView) view
						.findViewById(R.id.expanded_message_note_item_text));

				MessageNote note = message.getNotes().get(i);
				authorText.updateTextValue(note.getUserName());
				text.updateTextValue(note.getText());
				// formatDate turns a missing modification date into an empty time.
				time.updateTextValue(formatDate(note.getLastModifiedDate()));
			}
		}
	}

	/**
	 * Each publisher row is cast to TextView and shows first and last name joined by
	 * StringUtils2.join; an empty or null list hides the section.
	 */
	private void bindPublishers(ExpandedMessage message) {
		if (message.getPublishers() == null
				|| message.getPublishers().size() == 0) {
			publishers.setVisibility(View.GONE);
		} else {
			publishers.setVisibility(View.VISIBLE);

			fillContainer(message.getPublishers().size(), publishersContainer,
					R.layout.expanded_message_publisher);

			for (int i = 0; i < message.getPublishers().size(); i++) {
				MessagePublisher publisher = message.getPublishers().get(i);

				((TextView) publishersContainer.getChildAt(i))
						.setText(StringUtils2.join(publisher.getFirstName(),
								publisher.getLastName()));
			}
		}
	}

	private void bindReplyTo(ExpandedMessage message) {
		MessageReplyTo replyTo = message.getReplyTo();
		// A message without reply-to data leaves the reply section untouched.
		if (replyTo != null) {
			replyToSection.setVisibility(View.VISIBLE);

			replyToAuthor.updateTextValue(replyTo.getReplyToAuthor());

			// The reply badge uses the message's own service, the same source as the author badge.
			BitmapDrawable icon = messageStatusProvider.getAvatar(message.getService());
			replyToAvatarChannel.setImageDrawable(icon);

			if (replyTo.getReplyToDate() != null) {
				replyToDate.updateTextValue(fullDateFormat.format(replyTo
						.getReplyToDate()));
			}

			// When the formatter reports the label visible for this service, the text is formatted
			// and parsed as HTML so its links respond through the LinkMovementMethod set in
			// onFinishInflate; otherwise the plain reply text is shown.
			if(richTextFormatter.isLabelVisible(replyTo.getReplyToText(), message.getService())) {
				replyToText.updateTextValue(Html.fromHtml(richTextFormatter.formatLabel(replyTo.getReplyToText(), message.getService())));
			} else {
				replyToText.updateTextValue(replyTo.getReplyToText());
			}
			replyToAvatar.setImageUrl(replyTo.getReplyToAuthorIconUrl(),
					imageLoader);
		}
	}

	/**
	 * Besides the status icon and the formatted status label, this also binds the author, which
	 * depends on baseUrl already being set.
	 */
	private void bindStatus(ExpandedMessage message) {
		statusIcon
				.setImageDrawable(messageStatusProvider.getIcon(message.getStatus()));
		statusText
				.updateTextValue(resources.getFormattedString(R.string.expanded_message_status,
						messageStatusProvider.getLabel(message.getStatus())));

		bindAuthor(message);
	}

	/**
	 * Builds parallel tag and value lists whose same indices form one targeting row; their initial
	 * capacity of 15 equals the number of possible rows checked below. A null profile hides the
	 * section.
	 */
	private void bindTargeting(ExpandedMessage message) {
		TargetingProfile targetingProfile = message.getTargetingProfile();
		if (targetingProfile == null) {
			targeting.setVisibility(View.GONE);
		} else {
			targeting.setVisibility(View.VISIBLE);

			List<String> tags = new ArrayList<>(15);
			List<String> values = new ArrayList<>(15);

			if (StringUtils2.isNotEmpty(targetingProfile.getGender())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_gender));
				values.add(targetingProfile.getGender());
			}

			// Age is shown only when both ends are present, e.g. a minimum age with an empty
			// maximum adds no age row; college years follow the same rule.
			if (StringUtils2.isNotEmpty(targetingProfile.getMinAge())
					&& StringUtils2.isNotEmpty(targetingProfile.getMaxAge())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_age));
				values.add(resources.getFormattedString(
						R.string.expanded_message_targeting_age_value,
						targetingProfile.getMinAge(),
						targetingProfile.getMaxAge()));
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getGeography())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_geography));
				values.add(targetingProfile.getGeography());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getLocale())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_locale));
				values.add(targetingProfile.getLocale());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getEducationStatus())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_eduStatus));
				values.add(targetingProfile.getEducationStatus());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getCollege())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_college));
				values.add(targetingProfile.getCollege());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getCollegeMajor())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_collegeMajor));
				values.add(targetingProfile.getCollegeMajor());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getCollegeGradFrom())
					&& StringUtils2.isNotEmpty(targetingProfile.getCollegeGradTo())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_collegeYears));
				values.add(resources.getFormattedString(
						R.string.expanded_message_targeting_collegeYears_value,
						targetingProfile.getCollegeGradFrom(),
						targetingProfile.getCollegeGradTo()));
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getRelationshipStatus())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_relationshipStatus));
				values.add(targetingProfile.getRelationshipStatus());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getInterestedIn())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_interestedIn));
				values.add(targetingProfile.getInterestedIn());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getWorkplace())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_workplace));
				values.add(targetingProfile.getWorkplace());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getIndustry())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_industry));
				values.add(targetingProfile.getIndustry());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getCompanySize())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_companySize));
				values.add(targetingProfile.getCompanySize());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getJobFunction())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_jobFunction));
				values.add(targetingProfile.getJobFunction());
			}

			if (StringUtils2.isNotEmpty(targetingProfile.getSeniority())) {
				tags.add(resources
						.getString(R.string.expanded_message_targeting_seniority));
				values.add(targetingProfile.getSeniority());
			}

			// One row per collected pair, label from tags and value from values at the same index.
			fillContainer(tags.size(), targetingContainer,
					R.layout.expanded_message_targeting_item);

			final int size = tags.size();
			for (int i = 0; i < size; i++) {
				((FontTextView) targetingContainer.getChildAt(i).findViewById(
						R.id.expanded_message_targeting_label))
						.updateTextValue(tags.get(i));
				((FontTextView) targetingContainer.getChildAt(i).findViewById(
						R.id.expanded_message_targeting_value))
						.updateTextValue(values.get(i));
			}
		}
	}

	/**
	 * Removes every child first, so a re-bind replaces rows instead of appending them; a size of 0
	 * leaves the container empty. Each row is inflated with the container as parent but not
	 * attached, so it gets the container's layout params, then added explicitly in order.
	 */
	private void fillContainer(int size, ViewGroup container, @LayoutRes int layout) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		container.removeAllViews();
		for (int i=0; i < size; i++) {
			View v = inflater.inflate(layout, container, false);
			container.addView(v);
		}
	}

	private boolean isMultiChannel(ExpandedMessage message) {
		// A MULTI_CHANNEL message with a null or empty target list is treated as single-channel
		// and shows its plain text, media and account list.
		return message.getService() == SocialService.MULTI_CHANNEL && message.getTargets() != null && message.getTargets().size() > 0;
	}

	/**
	 * Shared by account rows and content rows, since MultichannelContentView is passed where a
	 * MultichannelAccountView is expected. The service icon comes from the placeholder drawable
	 * for the map key; a count above 1 shows the extra count, e.g. count 3 gives 2.
	 */
	private void bindMultichannelAccount(MultichannelAccountView view, Map.Entry<SocialService, ChannelSummary> next) {
		view.getServiceImage().setImageDrawable(messageStatusProvider.getPlaceholder(next.getKey()));
		view.getNameText().updateTextValue(next.getValue().accountName);
		if(next.getValue().count > 1) {
			view.getMoreText().setVisibility(VISIBLE);
			view.getMoreText().updateTextValue(resources.getFormattedString(R.string.compose_message_plus_more, next.getValue().count-1));
		} else {
			view.getMoreText().setVisibility(GONE);
		}
	}

	/**
	 * The first account row is never touched, so at least one recipient stays visible when
	 * collapsed.
	 */
	private void setExtraAccountsVisibility(int visibility) {
		final int size = accountsContainer.getChildCount();
		for (int i = 0; i < size; i++) {
			// skip first
			if (i >= 1) {
				accountsContainer.getChildAt(i).setVisibility(visibility);
			}
		}
	}

	@Override
	public void showMessage(ExpandedMessage expandedMessage, boolean isExpanded) {
		// Rebuilt on every call, before bindStatus, so a changed server setting applies to the
		// next bind.
		baseUrl = "https://" + hostProvider.getServer();

		// Accounts bind first and apply the passed expanded state to the recipient rows; the
		// remaining sections do not depend on one another's output.
		bindAccounts(expandedMessage, isExpanded);
		bindStatus(expandedMessage);
		bindContent(expandedMessage);
		bindDate(expandedMessage);
		bindReplyTo(expandedMessage);
		bindApprovalPath(expandedMessage);
		bindLabels(expandedMessage);
		bindNotes(expandedMessage);
		bindActivityLogs(expandedMessage);
		bindTargeting(expandedMessage);
		bindPublishers(expandedMessage);

		// The delete button is shown only when the message reports that it can be deleted.
		deleteButton.setVisibility(expandedMessage.isCanBeDeleted() ? View.VISIBLE : View.GONE);
	}

	/**
	 * State is derived from the UI: expanded only when the toggle is visible and shows the "less"
	 * label, so a hidden toggle (single account or multichannel) counts as collapsed.
	 */
	@Override
	public boolean isExpanded() {
		return moreLess.getVisibility() == View.VISIBLE && moreLess.getText().equals(resources.getString(R.string.expanded_message_less));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		((InjectingApplication) getContext().getApplicationContext())
				.activitySubcomponent.inject(this);

		statusIcon = (ImageView) findViewById(R.id.expanded_message_status_icon);
		statusText = (FontTextView) findViewById(R.id.expanded_message_status_text);
		author = (FontTextView) findViewById(R.id.expanded_message_author);
		avatar = (NetworkImageView) findViewById(R.id.expanded_message_avatar);
		avatarChannel = (ImageView) findViewById(R.id.expanded_message_avatar_channel);
		accountsContainer = (ViewGroup) findViewById(R.id.expanded_message_accounts_container);
		moreLess = (FontTextView) findViewById(R.id.expanded_message_moreLess);
		singleChannelContent = findViewById(R.id.expanded_message_singleChannelContent);
		multiChannelContent = (ViewGroup) findViewById(R.id.expanded_message_multiChannelContent);
		text = (FontTextView) findViewById(R.id.expanded_message_text);
		mediaWrapper = findViewById(R.id.expanded_message_media_wrapper);
		image = (NetworkImageView) findViewById(R.id.expanded_message_image);
		video = (VideoView) findViewById(R.id.expanded_message_video);
		date = (FontTextView) findViewById(R.id.expanded_message_date);
		approvalPath = findViewById(R.id.expanded_message_approvalPath);
		approvalPathContainer = (ViewGroup) findViewById(R.id.expanded_message_approvalPathContainer);
		activityLogContainer = (ViewGroup) findViewById(R.id.expanded_message_activityLogContainer);
		targetingContainer = (ViewGroup) findViewById(R.id.expanded_message_targeting_container);
		publishersContainer = (ViewGroup) findViewById(R.id.expanded_message_publishersContainer);

		replyToSection = (ViewGroup) findViewById(R.id.expanded_message_replyToSection);
		replyToAvatar = (NetworkImageView) findViewById(R.id.expanded_message_replyTo_avatar);
		replyToAvatarChannel = (ImageView) findViewById(R.id.expanded_message_replyTo_avatar_channel);
		replyToAuthor = (FontTextView) findViewById(R.id.expanded_message_replyTo_author);
		replyToDate = (FontTextView) findViewById(R.id.expanded_message_replyTo_date);
		replyToText = (FontTextView) findViewById(R.id.expanded_message_replyTo_text);

		// Lets links inside the HTML-formatted reply text respond to taps.
		replyToText.setMovementMethod(LinkMovementMethod.getInstance());

		targeting = (ViewGroup) findViewById(R.id.expanded_message_targeting);

		labels = (ViewGroup) findViewById(R.id.expanded_message_labels);

		notes = (ViewGroup) findViewById(R.id.expanded_message_notes);
		notesContainer = (ViewGroup) findViewById(R.id.expanded_message_notesContainer);

		publishers = (ViewGroup) findViewById(R.id.expanded_message_publishers);
		labelsText = (FontTextView) findViewById(R.id.expanded_message_labels_text);

		deleteButton = findViewById(R.id.expanded_message_delete);
	}

	/**
	 * Replaces any earlier delete listener and calls the callback with null; must run after
	 * onFinishInflate, which assigns deleteButton.
	 */
	@Override
	public void setDeleteCallback(final Converter<Void, Void> deleteCallback) {
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCallback.convert(null);
			}
		});
	}
}
