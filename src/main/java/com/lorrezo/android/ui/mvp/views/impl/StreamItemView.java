/*
 * A card that draws one row of a social stream and can be reused for many items. onFinishInflate
 * runs first: it injects dependencies through the application's activitySubcomponent, finds every
 * child view and adds the author and replying-to click handlers. setMoreLessClickListener then
 * connects the shared listeners and helpers. bindItem is called each time the row shows an item.
 * It resets images, visibility, tags and margins from that item, so nothing carries over from the
 * item shown before. The views that hold the row itself as a tag let listeners read the item id
 * back through getStreamId.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.VisibleForTesting;
import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorrezo.android.ui.util.SFEMVideoView;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.di.ActionItemMap;
import com.lorrezo.android.ui.di.DefaultClickListener;
import com.lorrezo.android.ui.inbox.item.ParentItemView;
import com.lorrezo.android.ui.inbox.item.actions.ActionMenu;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.LabelFormatter;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.views.FontTextView;

import app.api.Converter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

import stream.ui.StreamItemActions;
import stream.ui.StreamItemRow;
import util.StringUtils2;

public class StreamItemView extends CardView implements StreamItemRow {
    /**
     * Used by formatTimeAgo for posts a week old or older: month, day and two-digit year joined by
     * dots.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yy");
    /**
     * All injected fields stay null until onFinishInflate calls activitySubcomponent.inject(this).
     */
    @Inject
    ImageLoader imageLoader;
    @Inject
    DisplayResolver iconProvider;
    @Inject
    ScreenHelper dimensionHelper;
    @Inject
    ListItemViewFactory popupWindowHelper;
    @Inject
    LabelFormatter textHelper;
    @Inject
    ActionItemMap actionProviders;
    @Inject
    DefaultClickListener defaultClickListener;
    @Inject
    com.lorrezo.android.ui.inbox.item.actions.DefaultItemActions defaultItemActions;
    @Inject
    ActionMenu overflowAdapter;
    @Inject
    @Named("translateClickListener")
    View.OnClickListener translateClickListener;
    @Inject
    @Named("topicsClickListener")
    View.OnClickListener topicsClickListener;
    @Inject
    @Named("streamItemClickListener")
    View.OnClickListener streamItemClickListener;
    @Inject
    @Named("image_click_listener")
    View.OnClickListener imageClickListener;
    @Inject
    SocialInboxContextParcel contextParcel;
    @Inject
    @Named("authorClickCallback")
    Converter<Long, Void> authorClickCallback;
    @Inject
    @Named("replying_to_click_callback")
    Converter<Long, Void> replyingToClickCallback;
    /**
     * Pixel spacings filled on the first bindItem. A spacingSmall of 0 means they have not been
     * computed yet.
     */
    private int spacingSmall;
    private int spacingLarge;
    private int spacingMedium;

    /**
     * Id of the item last passed to bindItem. Click handlers that get this row from a view tag
     * read it through getStreamId.
     */
    private long itemId;

    /**
     * Line count passed to textHelper.getIndexForPosition to decide whether an item's text counts
     * as long. It can be changed with setLinesToShow.
     */
    private int linesToShow = 7;
    private View itemContainer;
    private NetworkImageView avatarView;
    private ImageView channelIconView;
    private FontTextView screenNameView;
    private FontTextView authorDisplayNameView;
    private View authorContainer;
    private View retweetedSection;
    private FontTextView retweetedView;
    private FontTextView scwStatusView;
    private View replyingToSection;
    private FontTextView replyingToWhomView;
    private FontTextView contentTextView;
    private ImageView markIcon;
    private StreamItemActions actionsView;
    private FontTextView moreButton;
    private FontTextView translateButton;
    private ImageView geoIcon;
    private View translateWrapper;
    private FontTextView timeView;
    private View imagesSection;
    private MultipleImageView imagesView;
    private SFEMVideoView videoView;
    private View scwInfoView;
    private FontTextView scwInfoLabel;
    private FontTextView scwInfoTime;
    private View parentSection;
    private FontTextView parentAuthorNameView;
    private FontTextView parentReplyingToView;
    private FontTextView parentTextView;
    private NetworkImageView parentImageView;
    private View parentLv1Wrapper;
    private View parentLv2Wrapper;
    private ParentItemView parentLv1Item;
    private ParentItemView parentLv2Item;

    public StreamItemView(Context context) {
        super(context);
    }

    public StreamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @VisibleForTesting
    static String formatTimeAgo(Date dateAndTime, Date compareDate) {
        if (dateAndTime != null && compareDate != null) {
            long diff = (compareDate.getTime() - dateAndTime.getTime()) / 1000L;
            return diff < 60L ? String.format("%ds", diff) : (diff < 3600L ? String.format("%dm", diff / 60L) : (diff < 86400L ? String.format("%dh", diff / 3600L) : (diff < 604800L ? String.format("%dd", diff / 86400L) : dateFormat.format(dateAndTime))));
        } else {
            return "";
        }
    }

    @Override
    public FontTextView getTextView() {
        return contentTextView;
    }

    @Override
    public long getStreamId() {
        return itemId;
    }

    @Override
    public void setMoreLessClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            moreButton.setOnClickListener(onClickListener);
        } else {
            moreButton.setOnClickListener(defaultClickListener);
        }

        actionsView.setPopupWindowHelper(popupWindowHelper);
        actionsView.setStreamItemOverflowAdapter(overflowAdapter);
        scwInfoView.setOnClickListener(topicsClickListener);
        translateWrapper.setOnClickListener(translateClickListener);
        itemContainer.setOnClickListener(streamItemClickListener);

        // The nested parent rows connect their own listeners.
        parentLv2Item.setClickListeners();
        parentLv1Item.setClickListeners();

        imagesView.setImageClickListener(imageClickListener);
    }

    @Override
    public void bindItem(StreamItem item, boolean scwEnabled, boolean selected) {
        Resources resources;
        int padding;
        int parentBottomMargin;

        // Converts 4, 16 and 8 dp to pixels only once per view. It sits here rather than in a
        // constructor because dimensionHelper is only injected in onFinishInflate.
        if (spacingSmall == 0) {
            spacingSmall = (int) dimensionHelper.dpToPixels(4);
            spacingLarge = (int) dimensionHelper.dpToPixels(16);
            spacingMedium = (int) dimensionHelper.dpToPixels(8);
        }
        itemId = item.getId();
        setSocialServiceIcon(item.getSocialService());

        // These three views carry the row itself, which the instanceof StreamItemRow checks in the
        // click handlers need. The other views carry the plain Long id.
        moreButton.setTag(this);
        authorContainer.setTag(this);
        replyingToWhomView.setTag(this);
        itemContainer.setTag(item.getId());
        setTag(item.getId());
        scwInfoView.setTag(item.getId());
        // Keyed tags give the translate listener the item id and a translate type of 0.
        translateWrapper.setTag(R.id.translateStreamItemId, item.getId());
        translateWrapper.setTag(R.id.translateType, 0);

        // Clears the avatar and images left from the previous item before anything new loads.
        avatarView.setImageUrl(null, imageLoader);
        imagesView.resetImages(imageLoader);

        // Bazaarvoice items load no author image, so only their default and error drawable is set.
        // Other items get the generic placeholder and then load the author icon.
        if (item.getSocialService() == SocialService.BAZAARVOICE) {
            showBazaarvoiceAvatar();
        } else {
            showGenericAvatar();
            avatarView.setImageUrl(item.getAuthorIconUrl(), imageLoader);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        // The avatar's top margin is 8 dp when the retweet banner shows and 15 dp when it does
        // not. Its left and right margins come from dimension resources.
        if (item.isRetweet()) {
            retweetedView.setText(getResources().getString(R.string.stream_item_retweeted_by, item.getAuthorScreenName()));
            retweetedSection.setVisibility(VISIBLE);
            padding = 8;
        } else {
            retweetedSection.setVisibility(GONE);
            padding = 15;
        }

        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.inbox_item_horizontal_padding), (int) dimensionHelper.dpToPixels(padding), getResources().getDimensionPixelSize(R.dimen.inbox_item_avatar_margin_right), 0);
        avatarView.setLayoutParams(lp);

        // An image takes priority over a video, and a video is only shown when the first image URL
        // is empty. The preview thumbnail is set only when one exists.
        if (StringUtils2.isNotEmpty(item.getImageUrl())) {
            imagesSection.setVisibility(VISIBLE);
            imagesView.setImages(imageLoader, item.getImageUrl(), item.getImage2Url(), item.getImage3Url(), item.getImage4Url());
            videoView.setVisibility(GONE);
        } else if (StringUtils2.isNotEmpty(item.getVideoUrl())) {
            imagesSection.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            videoView.setVideoURI(Uri.parse(item.getVideoUrl()));
            if (StringUtils2.isNotEmpty(item.getVideoThumb())) {
                videoView.setPreviewImage(Uri.parse(item.getVideoThumb()));
            }
        } else {
            imagesSection.setVisibility(GONE);
            videoView.setVisibility(GONE);
        }

        // For a retweet the header shows the parent author's names, because the retweeter's screen
        // name already appears in the banner.
        String realName = item.isRetweet() ? item.getParentAuthorRealName() : item.getAuthorRealName();
        authorDisplayNameView.updateTextValue(realName);

        String screenName = item.isRetweet() ? item.getParentAuthorScreenName() : item.getAuthorScreenName();
        // An empty screen name falls back to the real name, and a screen name equal to the real
        // name is hidden. For example, real name "Ann" with screen name "" hides the view. On
        // Twitter, "ann" becomes "@ann", while "@ann" stays as it is.
        if (StringUtils2.isEmpty(screenName)) {
            screenName = realName;
        }

        if (screenName != null && !screenName.equals(realName)) {
            String atName;
            if (item.getSocialService() == SocialService.TWITTER && !screenName.startsWith("@")) {
                atName = "@" + screenName;
            } else {
                atName = screenName;
            }

            screenNameView.updateTextValue(atName);
            screenNameView.setVisibility(VISIBLE);
        } else {
            screenNameView.setVisibility(GONE);
        }

        // The quoted parent block shows only for Twitter items that are not retweets and have a
        // parent author real name. Its replying-to line, text and image each show only when they
        // are non-empty.
        if (item.getSocialService() == SocialService.TWITTER && !item.isRetweet() && StringUtils2.isNotEmpty(item.getParentAuthorRealName())) {
            parentAuthorNameView.updateTextValue(item.getParentAuthorRealName());
            if (StringUtils2.isNotEmpty(item.getParentReplyingToString())) {
                parentReplyingToView.updateTextValue(getResources().getString(R.string.compose_message_replying_to) + " " + item.getParentReplyingToString());
                parentReplyingToView.setVisibility(VISIBLE);
            } else {
                parentReplyingToView.setVisibility(GONE);
            }

            if (StringUtils2.isNotEmpty(item.getParentText())) {
                parentTextView.updateTextValue(item.getParentText());
                parentTextView.setVisibility(VISIBLE);
            } else {
                parentTextView.setVisibility(GONE);
            }

            parentSection.setVisibility(VISIBLE);
            // Clears the parent image from the previous item before an optional new load.
            parentImageView.setImageUrl(null, imageLoader);
            if (StringUtils2.isNotEmpty(item.getParentImageUrl())) {
                parentImageView.setImageUrl(item.getParentImageUrl(), imageLoader);
                parentImageView.setVisibility(VISIBLE);
            } else {
                parentImageView.setVisibility(GONE);
            }
        } else {
            parentSection.setVisibility(GONE);
        }

        if (StringUtils2.isNotEmpty(item.getReplyingToString())) {
            replyingToSection.setVisibility(VISIBLE);
            replyingToWhomView.updateTextValue(item.getReplyingToString());
        } else {
            replyingToSection.setVisibility(GONE);
        }

        // One shared "now" keeps the workflow time and the post time measured from the same
        // instant.
        Date now = new Date();
        if (!scwEnabled) {
            scwStatusView.setVisibility(GONE);
            scwInfoView.setVisibility(GONE);
        } else {
            // A status badge shows only for the DISMISSED and CLOSED states, each with its own
            // text and colour. Any other state hides it.
            if ("DISMISSED".equals(item.getScwWorkflowState())) {
                scwStatusView.setVisibility(VISIBLE);
                scwStatusView.setText(R.string.stream_item_scw_status_dismissed);
                scwStatusView.setBackgroundResource(R.color.lorrezo_color_tangerine);
            } else if ("CLOSED".equals(item.getScwWorkflowState())) {
                scwStatusView.setVisibility(VISIBLE);
                scwStatusView.setText(R.string.stream_item_scw_status_closed);
                scwStatusView.setBackgroundResource(R.color.lorrezo_color_sidewalk);
            } else {
                scwStatusView.setVisibility(GONE);
            }

            if (StringUtils2.isNotEmpty(item.getScwWorkflowState())) {
                scwInfoView.setVisibility(VISIBLE);
                scwInfoView.setEnabled(false);
                int resId = com.lorrezo.android.ui.inbox.InboxItem.statusToResId(item.getScwWorkflowState());
                resources = getResources();
                String str = resources.getString(resId);
                String assigneeAndTeam;

                // Builds the assignee text. For example, assignee "Sam" in team "Support" (not the
                // company default) with topics "Billing" in ASSIGNED state gives "Sam (Support),
                // Billing". With no assignee in TRIAGED state it gives just "Billing", with no
                // comma. Topics are added only in ASSIGNED or TRIAGED. If the result is still
                // empty, the team name is used instead.
                if (StringUtils2.isNotEmpty(item.getScwAssigneeName())) {
                    if (item.isScwTeamCompanyDefault()) {
                        assigneeAndTeam = item.getScwAssigneeName();
                    } else {
                        assigneeAndTeam = String.format("%s (%s)", item.getScwAssigneeName(), item.getScwTeamName());
                    }
                } else {
                    assigneeAndTeam = "";
                }

                String topicsAndTeamName = "";
                topicsAndTeamName += StringUtils2.isNotEmpty(item.getTopicNames()) && ("ASSIGNED".equals(item.getScwWorkflowState()) || "TRIAGED".equals(item.getScwWorkflowState())) ? (StringUtils2.isNotEmpty(assigneeAndTeam) ? ", " : "") + item.getTopicNames() : "";
                assigneeAndTeam += topicsAndTeamName;
                if (StringUtils2.isEmpty(assigneeAndTeam) && StringUtils2.isNotEmpty(item.getScwTeamName())) {
                    assigneeAndTeam = item.getScwTeamName();
                }

                // The label is the status string, a space, then the assignee text. With no
                // assignee text it ends in a trailing space.
                scwInfoLabel.updateTextValue(String.format("%s %s", str, assigneeAndTeam));
                scwInfoView.setEnabled(true);

                // The word for "ago" is added only under 604800000 ms (one week), the same point
                // at which formatTimeAgo switches to an absolute date. For example, two hours
                // gives "2h" followed by that word.
                String scwInfoTimeTextValue = formatTimeAgo(new Date(item.getScwTimestamp()), now);
                scwInfoTimeTextValue += now.getTime() - item.getScwTimestamp() < 604800000L ? " " + getResources().getString(R.string.common_ago) : "";
                scwInfoTime.updateTextValue(scwInfoTimeTextValue);
            } else {
                scwInfoView.setVisibility(GONE);
            }
        }

        // Both parent rows are hidden first, so a reused row never keeps them. Retweets show
        // neither. With a grandparent and a parent, level 1 shows the grandparent and level 2 the
        // parent. With only a parent, level 1 shows it. A grandparent without a parent shows
        // nothing.
        parentLv1Wrapper.setVisibility(GONE);
        parentLv2Wrapper.setVisibility(GONE);
        if (!item.isRetweet()) {
            if (item.hasGrandParent() && item.hasParent()) {
                parentLv1Wrapper.setVisibility(VISIBLE);
                parentLv2Wrapper.setVisibility(VISIBLE);
                parentLv1Item.bind(item.getGrandParent(), itemId, false);
                parentLv2Item.bind(item.getParent(), itemId, true);
            } else if (item.hasParent()) {
                parentLv1Wrapper.setVisibility(VISIBLE);
                parentLv1Item.bind(item.getParent(), itemId, true);
            }
        }

        CharSequence txt;
        // For untranslated text longer than the index returned for linesToShow, the item shows its
        // short text with a "more" button, or its full filtered text with "less" once expanded. A
        // null contextParcel counts as not expanded. Shorter text and translated text hide the
        // button.
        if (!item.isShowingTranslated()) {
            boolean isLongText = item.getText().length() > textHelper.getIndexForPosition(linesToShow);
            if (isLongText) {
                boolean itemExpanded = contextParcel != null && contextParcel.isItemExpanded(item.getId());

                if (!itemExpanded) {
                    txt = item.getShortText();
                } else {
                    txt = item.getText();
                    txt = filterText(txt, txt.toString(), item.getSocialService());
                }

                setMoreLessButtonText(!itemExpanded);
            } else {
                txt = item.getShortText();
                hideMoreButton();
            }
        } else {
            txt = item.getTranslatedText();
            txt = filterText(txt, txt.toString(), item.getSocialService());
            hideMoreButton();
        }

        // HTML text is parsed and links are made clickable. Otherwise the movement method is
        // cleared, so a reused row does not keep link handling.
        if (item.isNeedsHtml()) {
            txt = Html.fromHtml(txt.toString());
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentTextView.setMovementMethod(null);
        }

        contentTextView.updateTextValue(txt);

        // Show/hide translate link.
        translateWrapper.setVisibility(!"en".equals(item.getLocale()) && StringUtils2.isNotEmpty(item.getText()) ? VISIBLE : GONE);
        // While the translation is shown, the button offers the original and the geo icon is
        // visible.
        translateButton.setText(item.isShowingTranslated() ? R.string.stream_item_show_original : R.string.stream_item_translate);
        geoIcon.setVisibility(item.isShowingTranslated() ? VISIBLE : GONE);
        // Hidden and deleted items both show the mark icon. When both flags are set, the hidden
        // icon wins.
        markIcon.setVisibility(item.isHidden() || item.isDeleted() ? VISIBLE : GONE);

        if (markIcon.getVisibility() == VISIBLE) {
            resources = getResources();
            markIcon.setImageDrawable(new BitmapDrawable(resources, BitmapFactory.decodeResource(getResources(), item.isHidden() ? R.drawable.icn_activity_hidden : R.drawable.icn_activity_deleted)));
        }

        String timeAgo = formatTimeAgo(item.getPostDate(), now);
        timeView.updateTextValue(timeAgo);
        // A selected row asks the action provider for its social service, falling back to
        // defaultItemActions, and gives the parent block a bottom margin of 0. An unselected row
        // hides the actions, uses an 8 dp bottom margin and resets the container background.
        if (selected) {
            com.lorrezo.android.ui.inbox.item.actions.ActionListener actions = actionProviders.get(item.getSocialService());
            if (actions == null) {
                actions = defaultItemActions;
            }
            actions.onActionSelected(item, scwEnabled, actionsView);

            parentSection.setBackgroundResource(R.drawable.common_border_mercury);
            parentBottomMargin = 0;
        } else {
            actionsView.hide();
            parentBottomMargin = spacingMedium;
            parentSection.setBackgroundResource(R.drawable.common_border_chalice);
            itemContainer.setBackgroundColor(getResources().getColor(R.color.lorrezo_color_alabaster));
        }

        // The parent block gets a 4 dp top margin, a 16 dp right margin, and the bottom margin
        // chosen above.
        lp = (RelativeLayout.LayoutParams) parentSection.getLayoutParams();
        lp.setMargins(0, spacingSmall, spacingLarge, parentBottomMargin);
        parentSection.setLayoutParams(lp);
    }

    void setSocialServiceIcon(SocialService socialService) {
        // The channel icon comes from iconProvider, keyed by social service.
        BitmapDrawable iconDrawable = iconProvider.getAvatar(socialService);
        channelIconView.setImageDrawable(iconDrawable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((InjectingApplication) getContext().getApplicationContext()).activitySubcomponent.inject(this);

        itemContainer = findViewById(R.id.inbox_item_container);
        retweetedView = (FontTextView) findViewById(R.id.inbox_item_retweeted);
        retweetedSection = findViewById(R.id.inbox_item_retweeted_section);
        avatarView = (NetworkImageView) findViewById(R.id.inbox_item_avatar);

        showGenericAvatar();

        channelIconView = (ImageView) findViewById(R.id.inbox_channel_icon);
        screenNameView = (FontTextView) findViewById(R.id.inbox_item_author_screenName);
        authorDisplayNameView = (FontTextView) findViewById(R.id.inbox_item_author_displayname);
        authorContainer = findViewById(R.id.inbox_item_author);
        // Until bindItem sets the tag to this row, the tag is not a StreamItemRow and clicks are
        // ignored. A null callback is also skipped.
        authorContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v.getTag() instanceof StreamItemRow)) {
                    return;
                }

                StreamItemRow item = (StreamItemRow) v.getTag();
                if (authorClickCallback != null) {
                    authorClickCallback.convert(item.getStreamId());
                }
            }
        });
        scwStatusView = (FontTextView) findViewById(R.id.inbox_item_scw_status);
        replyingToSection = findViewById(R.id.inbox_item_replying_to);
        replyingToWhomView = (FontTextView) findViewById(R.id.inbox_item_replying_to_whom);
        replyingToWhomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v.getTag() instanceof StreamItemRow)) {
                    return;
                }

                StreamItemRow item = (StreamItemRow) v.getTag();
                if (replyingToClickCallback != null) {
                    replyingToClickCallback.convert(item.getStreamId());
                }
            }
        });

        contentTextView = (FontTextView) findViewById(R.id.inbox_item_text);
        markIcon = (ImageView) findViewById(R.id.inbox_item_mark);
        actionsView = (StreamItemActions) findViewById(R.id.inbox_item_actions);
        // Puts the actions view into its deselected state before any item is bound.
        actionsView.onDeselect();
        moreButton = (FontTextView) findViewById(R.id.inbox_item_more);
        translateButton = (FontTextView) findViewById(R.id.translate);
        geoIcon = (ImageView) findViewById(R.id.geo);
        translateWrapper = findViewById(R.id.translate_wrapper);
        timeView = (FontTextView) findViewById(R.id.inbox_item_time);
        imagesSection = findViewById(R.id.inbox_item_images);
        imagesView = (MultipleImageView) findViewById(R.id.images);
        videoView = (SFEMVideoView) findViewById(R.id.inbox_item_video);
        videoView.setReleaseOnDetachFromWindow(false);
        scwInfoView = findViewById(R.id.inbox_item_scw_info);
        scwInfoLabel = (FontTextView) findViewById(R.id.inbox_item_scw_info_label);
        scwInfoTime = (FontTextView) findViewById(R.id.inbox_item_scw_info_time);
        parentSection = findViewById(R.id.inbox_item_parent);
        parentAuthorNameView = (FontTextView) findViewById(R.id.inbox_item_parent_author_displayname);
        parentReplyingToView = (FontTextView) findViewById(R.id.inbox_item_parent_replyingto);
        parentTextView = (FontTextView) findViewById(R.id.inbox_item_parent_text);
        parentImageView = (NetworkImageView) findViewById(R.id.inbox_item_parent_image);
        parentLv1Wrapper = findViewById(R.id.inbox_item_parent_lv1_wrapper);
        parentLv2Wrapper = findViewById(R.id.inbox_item_parent_lv2_wrapper);
        parentLv1Item = (ParentItemView) findViewById(R.id.inbox_item_parent_lv1);
        parentLv2Item = (ParentItemView) findViewById(R.id.inbox_item_parent_lv2);
    }

    @Override
    public void setBackgroundColorRes(int colorRes) {
        // Resolves the colour resource and applies it as the card background, not the plain view
        // background.
        setCardBackgroundColor(getResources().getColor(colorRes));
    }

    @Override
    public void setLinesToShow(int linesToShow) {
        this.linesToShow = linesToShow;
    }

    @Override
    public void setMoreLessButtonText(boolean more) {
        if (moreButton.getVisibility() != VISIBLE) {
            moreButton.setVisibility(VISIBLE);
        }

        moreButton.updateTextValue(getResources().getString(more ? R.string.confirmation_details_more : R.string.confirmation_details_less));
    }

    /**
     * Checks the current state first, so the button is set to GONE only when it is not already
     * hidden.
     */
    private void hideMoreButton() {
        if (moreButton.getVisibility() != GONE) {
            moreButton.setVisibility(GONE);
        }
    }

    private void showBazaarvoiceAvatar() {
        avatarView.setDefaultImageResId(R.drawable.stream_bazaarvoice_star);
        avatarView.setErrorImageResId(R.drawable.stream_bazaarvoice_star);
    }

    private void showGenericAvatar() {
        avatarView.setDefaultImageResId(R.drawable.stream_generic_user);
        avatarView.setErrorImageResId(R.drawable.stream_generic_user);
    }

    /**
     * Uses textHelper's formatted label when it reports one visible for this text and service.
     * Otherwise it returns txt unchanged. str is txt's string form.
     */
    private CharSequence filterText(CharSequence txt, String str, SocialService service) {
        return textHelper.isLabelVisible(str, service) ? textHelper.formatLabel(str, service) : txt;
    }
}
