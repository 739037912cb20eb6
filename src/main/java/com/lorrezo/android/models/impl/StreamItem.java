/*
 * Maps one stream item to a row of the stream_items table through ORMLite. Each column-name
 * constant feeds a @DatabaseField, and plain getters and setters expose the fields. The parent and
 * grandparent posts are flattened into prefixed columns of the same row rather than stored as rows
 * of their own. hasParent and hasGrandParent decide from text and image columns whether those
 * levels exist, and getParent and getGrandParent copy one level into a single shared PostSnapshot,
 * so a caller must read that snapshot before calling the other method. equals and hashCode rest on
 * streamId, streamItemKey, scwWorkflowState, scwAssigneeId, scwTeamId and labels, while the
 * mention lists and the snapshot have no column and exist only in memory.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CampaignModel;
import com.lorrezo.android.models.StreamModel;
import util.StringUtils2;

import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "stream_items")
public class StreamItem extends BaseModel implements StreamModel,
        CampaignModel {

    public static final String TABLE_NAME = "stream_items";

    // column names
    public static final String STREAM_ITEM_KEY = "streamItemKey";
    public static final String NEEDS_HTML = "transient_needs_html";
    public static final String SOCIAL_SERVICE = "socialService";
    public static final String STREAM_DATA_TYPE = "stream_data_type";
    public static final String COORDINATE = "coordinate";
    public static final String TEXT = "text";
    public static final String SHORT_TEXT = "short_text";
    public static final String COLUMN_DATE = "date";
    public static final String CONTENT_TYPE = "contentType";
    public static final String LIKES_COUNT = "likesCount";
    public static final String RETWEET = "retweet";
    public static final String ACCEPT_STATUS = "accept_status";
    public static final String HIGHLIGHT_STATUS = "highlight_status";
    public static final String LAST_HIGHLIGHTED_DATE = "highlighted_date";
    public static final String AUTHOR_NAME = "author_name";
    public static final String LOCALE = "locale";
    public static final String TRANSLATED_TEXT = "translated_text";
    public static final String SHOWING_TRANSLATED = "showing_translated";
    public static final String AUTHOR_SCREEN_NAME = "author_screen_name";
    public static final String AUTHOR_REAL_NAME = "author_real_name";
    public static final String AUTHOR_PROFILE_URL = "author_profile_url";
    public static final String AUTHOR_ID = "author_id";
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE2_URL = "image2_url";
    public static final String IMAGE3_URL = "image3_url";
    public static final String IMAGE4_URL = "image4_url";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_THUMB = "video_thumb";
    public static final String AUTHOR_ICON_URL = "author_icon_url";
    public static final String SERVICE_LINK = "service_link";
    public static final String PARENT_AUTHOR_ICON_URL = "parent_author_icon_url";
    public static final String PARENT_AUTHOR_REAL_NAME = "parent_author_real_name";
    public static final String PARENT_AUTHOR_PROFILE_URL = "pagent_author_profile_url";
    public static final String PARENT_AUTHOR_SCREEN_NAME = "parent_author_screen_name";
    public static final String PARENT_IMAGE_URL = "parent_image_url";
    public static final String PARENT_LOCALE = "parent_locale";
    public static final String PARENT_TRANSLATED_TEXT = "parent_translated_text";
    public static final String PARENT_SHOWING_TRANSLATED = "parent_showing_translated";
    public static final String PARENT_POST_DATE = "parent_post_date";
    public static final String GRANDPARENT_AUTHOR_ICON_URL = "grandparent_author_icon_url";
    public static final String GRANDPARENT_AUTHOR_PROFILE_URL = "grandparent_author_profile_url";
    public static final String GRANDPARENT_AUTHOR_REAL_NAME = "grandparent_author_real_name";
    public static final String GRANDPARENT_IMAGE_URL = "grandparent_image_url";
    public static final String GRANDPARENT_LOCALE = "grandparent_locale";
    public static final String GRANDPARENT_TRANSLATED_TEXT = "grandparent_translated_text";
    public static final String GRANDPARENT_SHOWING_TRANSLATED = "grandparent_showing_translated";
    public static final String GRANDPARENT_POST_DATE = "grandparent_post_date";
    public static final String SERVICE_ID = "service_id";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String REPLIES_COUNT = "replies_count";
    public static final String LABELS_COUNT = "labels_count";
    public static final String SCW_WORKFLOW_STATE = "scw_workflow_state";
    public static final String SCW_TIMESTAMP = "scw_timestamp";
    public static final String SCW_TEAM_COMPANY_DEFAULT = "scw_team_company_default";
    public static final String SCW_TEAM_ID = "scw_team_id";
    public static final String SCW_TEAM_NAME = "scw_team_name";
    public static final String SCW_ASSIGNEE_NAME = "scw_assignee_name";
    public static final String SCW_ASSIGNEE_ID = "scw_assignee_id";
    public static final String SCW_ACTOR_NAME = "scw_actor_name";
    public static final String NEXT_ACTIONS = "next_actions";
    public static final String LABELS = "labels";
    public static final String TOPIC_NAMES = "topic_names";
    public static final String PARENT_REPLYING_TO_STRING = "parentReplyingToString";
    public static final String REPLYING_TO_STRING = "replyingToString";
    public static final String STREAM_CREDENTIAL_ID = "stream_credential_id";
    public static final String STREAM_HASH = "stream_hash";
    public static final String DELETED = "deleted";
    public static final String HIDDEN = "hidden";
    public static final String PARENT_TEXT = "parentText";
    public static final String PARENT_ROOT_PARENT_AUTHOR_NAME = "parent_root_parent_author_name";
    public static final String ROOT_PARENT_AUTHOR_NAME = "root_parent_author_name";
    public static final String GRANDPARENT_TEXT = "grandparent_text";
    /**
     * Together with streamId this key takes part in both equals and hashCode; null is allowed, and
     * two items whose keys are both null compare equal on this field.
     */
    @DatabaseField(columnName = STREAM_ITEM_KEY)
    private String streamItemKey;
    @DatabaseField(columnName = SOCIAL_SERVICE)
    private SocialService socialService;
    /**
     * isScwItem decides from this field's toString, so which values of HighlightMode it holds
     * decides whether the item is treated as an SCW item; a null value makes isScwItem return
     * false.
     */
    @DatabaseField(columnName = STREAM_DATA_TYPE)
    private HighlightMode streamDataType;
    @DatabaseField(columnName = COORDINATE)
    private String coordinate;
    /**
     * Can be stored as null; getText turns null into an empty string for callers, while toString
     * prints the raw field and so shows null as the word null.
     */
    @DatabaseField(columnName = TEXT)
    private String text;
    @DatabaseField(columnName = SHORT_TEXT)
    private String shortText;

    /**
     * Primitive counts and flags like this one start at 0 or false when never set, so they cannot
     * tell an unknown value apart from a real zero or false.
     */
    @DatabaseField(columnName = LIKES_COUNT)
    private int likesCount;
    @DatabaseField(columnName = RETWEET)
    private boolean retweet;

    /**
     * Part of equals and hashCode; two items with the same key and stream but different workflow
     * states are not equal.
     */
    @DatabaseField(columnName = SCW_WORKFLOW_STATE)
    private String scwWorkflowState;
    /**
     * Held as a plain long with no DATE_LONG conversion, unlike the Date columns, and it takes no
     * part in equals or hashCode.
     */
    @DatabaseField(columnName = SCW_TIMESTAMP)
    private long scwTimestamp;
    /**
     * Part of equals and hashCode, compared as a raw long, so 0 from an unset field matches
     * another unset field.
     */
    @DatabaseField(columnName = SCW_ASSIGNEE_ID)
    private long scwAssigneeId;

    @DatabaseField(columnName = ACCEPT_STATUS)
    private AcceptanceState acceptStatus;
    @DatabaseField(columnName = HIGHLIGHT_STATUS)
    private Beneficiary highlightStatus;
    /**
     * DATE_LONG makes ORMLite store the Date as its epoch milliseconds in a numeric column, the
     * same encoding used below for parentPostDate, grandParentPostDate and postDate.
     */
    @DatabaseField(columnName = LAST_HIGHLIGHTED_DATE, dataType = DataType.DATE_LONG)
    private Date lastHighlightedDate;
    @DatabaseField(columnName = AUTHOR_NAME)
    private String authorName;
    @DatabaseField(columnName = LOCALE)
    private String locale;
    @DatabaseField(columnName = TRANSLATED_TEXT)
    private String translatedText;
    @DatabaseField(columnName = SHOWING_TRANSLATED)
    private boolean showingTranslated;
    @DatabaseField(columnName = AUTHOR_ID)
    private String authorId;
    @DatabaseField(columnName = AUTHOR_SCREEN_NAME)
    private String authorScreenName;
    @DatabaseField(columnName = AUTHOR_REAL_NAME)
    private String authorRealName;
    @DatabaseField(columnName = AUTHOR_PROFILE_URL)
    private String authorProfileUrl;
    @DatabaseField(columnName = IMAGE_URL)
    private String imageUrl;
    @DatabaseField(columnName = IMAGE2_URL)
    private String image2Url;
    @DatabaseField(columnName = IMAGE3_URL)
    private String image3Url;
    @DatabaseField(columnName = IMAGE4_URL)
    private String image4Url;
    @DatabaseField(columnName = VIDEO_URL)
    private String videoUrl;
    @DatabaseField(columnName = VIDEO_THUMB)
    private String videoThumb;
    @DatabaseField(columnName = AUTHOR_ICON_URL)
    private String authorIconUrl;
    @DatabaseField(columnName = SERVICE_LINK)
    private String serviceLink;
    /**
     * The parent post lives in these prefixed columns of the same row; getParent gathers the
     * parent's name, date, avatar, locale, translation, text, image and profile URL from them into
     * the shared snapshot.
     */
    @DatabaseField(columnName = PARENT_AUTHOR_ICON_URL)
    private String parentAuthorIconUrl;
    @DatabaseField(columnName = PARENT_AUTHOR_REAL_NAME)
    private String parentAuthorRealName;
    @DatabaseField(columnName = PARENT_AUTHOR_PROFILE_URL)
    private String parentAuthorProfileUrl;
    /**
     * The parent's screen name is stored but getParent does not copy it into the snapshot; it is
     * read only through its own getter.
     */
    @DatabaseField(columnName = PARENT_AUTHOR_SCREEN_NAME)
    private String parentAuthorScreenName;
    @DatabaseField(columnName = PARENT_IMAGE_URL)
    private String parentImageUrl;
    /**
     * Grandparent columns mirror the parent ones and are gathered by getGrandParent;
     * hasGrandParent looks only at grandParentText and grandParentImageUrl, not at these author
     * fields.
     */
    @DatabaseField(columnName = GRANDPARENT_AUTHOR_ICON_URL)
    private String grandParentAuthorIconUrl;
    @DatabaseField(columnName = GRANDPARENT_AUTHOR_PROFILE_URL)
    private String grandParentAuthorProfileUrl;
    @DatabaseField(columnName = GRANDPARENT_AUTHOR_REAL_NAME)
    private String grandParentAuthorRealName;
    @DatabaseField(columnName = GRANDPARENT_IMAGE_URL)
    private String grandParentImageUrl;

    @DatabaseField(columnName = PARENT_LOCALE)
    private String parentLocale;
    @DatabaseField(columnName = PARENT_TRANSLATED_TEXT)
    private String parentTranslatedText;
    @DatabaseField(columnName = PARENT_SHOWING_TRANSLATED)
    private boolean parentShowingTranslated;

    /**
     * Neither root-parent name is copied by getParent or getGrandParent; they are reached only
     * through their own accessors.
     */
    @DatabaseField(columnName = PARENT_ROOT_PARENT_AUTHOR_NAME)
    private String parentRootParentAuthorName;
    @DatabaseField(columnName = ROOT_PARENT_AUTHOR_NAME)
    private String rootParentAuthorName;

    /**
     * With parentImageUrl, this is one of the two fields hasParent tests, so an item whose parent
     * has only author data and no text or image reports no parent.
     */
    @DatabaseField(columnName = PARENT_TEXT)
    private String parentText;

    /**
     * With grandParentImageUrl, this is one of the two fields hasGrandParent tests.
     */
    @DatabaseField(columnName = GRANDPARENT_TEXT)
    private String grandParentText;

    @DatabaseField(columnName = GRANDPARENT_LOCALE)
    private String grandParentLocale;
    @DatabaseField(columnName = GRANDPARENT_TRANSLATED_TEXT)
    private String grandParentTranslatedText;
    @DatabaseField(columnName = GRANDPARENT_SHOWING_TRANSLATED)
    private boolean grandParentShowingTranslated;

    @DatabaseField(columnName = PARENT_POST_DATE, dataType = DataType.DATE_LONG)
    private Date parentPostDate;
    @DatabaseField(columnName = GRANDPARENT_POST_DATE, dataType = DataType.DATE_LONG)
    private Date grandParentPostDate;

    @DatabaseField(columnName = SERVICE_ID)
    private String serviceId;
    @DatabaseField(columnName = CONVERSATION_ID)
    private String conversationId;

    /**
     * Stored as a plain count; nothing in this class derives it from other fields.
     */
    @DatabaseField(columnName = REPLIES_COUNT)
    private int repliesCount;

    /**
     * Stored separately from labels; this class does not recompute it when labels changes, so the
     * two stay in step only as far as callers set both.
     */
    @DatabaseField(columnName = LABELS_COUNT)
    private int labelsCount;

    @DatabaseField(columnName = NEXT_ACTIONS)
    private String nextActions;

    /**
     * Part of equals and hashCode; a change to this string changes the item's hash, so the item
     * must not be changed while it sits in a hash-based set or map key.
     */
    @DatabaseField(columnName = LABELS)
    String labels;
    @DatabaseField(columnName = TOPIC_NAMES)
    private String topicNames;

    @DatabaseField(columnName = PARENT_REPLYING_TO_STRING)
    private String parentReplyingToString;

    @DatabaseField(columnName = REPLYING_TO_STRING)
    private String replyingToString;

    /**
     * A boxed Long, so unlike the primitive ids it can be null when no credential is set; unboxing
     * it into a long on null throws NullPointerException.
     */
    @DatabaseField(columnName = STREAM_CREDENTIAL_ID)
    private Long streamCredentialId;

    @DatabaseField(columnName = STREAM_HASH)
    private String streamHash;

    @DatabaseField(columnName = DELETED)
    private boolean deleted;

    /**
     * Stored with the row like deleted; both are plain flags with no logic in this class.
     */
    @DatabaseField(columnName = HIDDEN)
    private boolean hidden;

    @DatabaseField(columnName = CONTENT_TYPE)
    private String contentType;

    /**
     * Stored under the column named date; the setter takes the value under the parameter name date
     * but writes postDate.
     */
    @DatabaseField(columnName = COLUMN_DATE, dataType = DataType.DATE_LONG)
    private Date postDate;

    @DatabaseField(columnName = SCW_TEAM_COMPANY_DEFAULT)
    private boolean scwTeamCompanyDefault;
    @DatabaseField(columnName = SCW_TEAM_ID)
    private long scwTeamId;
    @DatabaseField(columnName = SCW_TEAM_NAME)
    private String scwTeamName;
    @DatabaseField(columnName = SCW_ASSIGNEE_NAME)
    private String scwAssigneeName;
    @DatabaseField(columnName = SCW_ACTOR_NAME)
    private String scwActorName;

    @DatabaseField(columnName = NEEDS_HTML)
    private boolean needsHtml;

    /**
     * This column name is a literal with no constant in the list above, so queries on it must
     * spell campaign_id themselves.
     */
    @DatabaseField(columnName = "campaign_id")
    private long campaignId;

    private transient List<Mention> mentions;

    /**
     * Same as mentions: memory-only, null until setParentMentions is called.
     */
    private transient List<Mention> parentMentions;

    private PostSnapshot tmpParent = new PostSnapshot();

    public String getStreamHash() {
        return streamHash;
    }

    public void setStreamHash(String streamHash) {
        this.streamHash = streamHash;
    }

    @Override
    public long getStreamId() {
        return streamId;
    }

    @Override
    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    /**
     * Declared after its accessors, which Java allows; its column is the literal stream_id, and it
     * is the first value folded into hashCode and the first compared in equals.
     */
    @DatabaseField(columnName = "stream_id")
    private long streamId;

    public String getParentReplyingToString() {
        return parentReplyingToString;
    }

    public void setParentReplyingToString(String parentReplyingToString) {
        this.parentReplyingToString = parentReplyingToString;
    }

    public String getReplyingToString() {
        return replyingToString;
    }

    public void setReplyingToString(String replyingToString) {
        this.replyingToString = replyingToString;
    }

    public String getTopicNames() {
        return topicNames;
    }

    public void setTopicNames(String topicNames) {
        this.topicNames = topicNames;
    }

    public String getStreamItemKey() {
        return streamItemKey;
    }

    public void setStreamItemKey(String streamItemKey) {
        this.streamItemKey = streamItemKey;
    }

    public HighlightMode getStreamDataType() {
        return streamDataType;
    }

    public void setStreamDataType(HighlightMode streamDataType) {
        this.streamDataType = streamDataType;
    }

    public boolean isNeedsHtml() {
        return needsHtml;
    }

    public void setNeedsHtml(boolean needsHtml) {
        this.needsHtml = needsHtml;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Returns an empty string instead of null, so callers can call string methods without a check;
     * the stored column can still be null.
     */
    public String getText() {
        return text != null ? text : "";
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Same null handling as getText: null becomes an empty string, other values pass through
     * unchanged.
     */
    public String getShortText() {
        return shortText != null ? shortText : "";
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public AcceptanceState getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(AcceptanceState acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public Beneficiary getHighlightStatus() {
        return highlightStatus;
    }

    public void setHighlightStatus(Beneficiary highlightStatus) {
        this.highlightStatus = highlightStatus;
    }

    public Date getLastHighlightedDate() {
        return lastHighlightedDate;
    }

    public void setLastHighlightedDate(Date lastHighlightedDate) {
        this.lastHighlightedDate = lastHighlightedDate;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public boolean isShowingTranslated() {
        return showingTranslated;
    }

    public void setShowingTranslated(boolean showingTranslated) {
        this.showingTranslated = showingTranslated;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorScreenName() {
        return authorScreenName;
    }

    public void setAuthorScreenName(String authorScreenName) {
        this.authorScreenName = authorScreenName;
    }

    public String getAuthorRealName() {
        return authorRealName;
    }

    public void setAuthorRealName(String authorRealName) {
        this.authorRealName = authorRealName;
    }

    public String getAuthorProfileUrl() {
        return authorProfileUrl;
    }

    public void setAuthorProfileUrl(String authorProfileUrl) {
        this.authorProfileUrl = authorProfileUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImage2Url() {
        return image2Url;
    }

    public void setImage2Url(String image2Url) {
        this.image2Url = image2Url;
    }

    public String getImage3Url() {
        return image3Url;
    }

    public void setImage3Url(String image3Url) {
        this.image3Url = image3Url;
    }

    public String getImage4Url() {
        return image4Url;
    }

    public void setImage4Url(String image4Url) {
        this.image4Url = image4Url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    /**
     * True when StringUtils2.isNotEmpty accepts either parentText or parentImageUrl; for example,
     * a parent with an image URL but null text still counts, while one with only an author name
     * does not.
     */
    public boolean hasParent() {
        return StringUtils2.isNotEmpty(parentText) || StringUtils2.isNotEmpty(parentImageUrl);
    }

    /**
     * Same test as hasParent on the grandparent's text and image URL; the two methods are
     * independent, so an item can report a grandparent without a parent if only grandparent
     * columns are filled.
     */
    public boolean hasGrandParent() {
        return StringUtils2.isNotEmpty(grandParentText) || StringUtils2.isNotEmpty(grandParentImageUrl);
    }

    public String getParentAuthorIconUrl() {
        return parentAuthorIconUrl;
    }

    public void setParentAuthorIconUrl(String parentAuthorIconUrl) {
        this.parentAuthorIconUrl = parentAuthorIconUrl;
    }

    public String getParentAuthorRealName() {
        return parentAuthorRealName;
    }

    public void setParentAuthorRealName(String parentAuthorRealName) {
        this.parentAuthorRealName = parentAuthorRealName;
    }

    public String getParentAuthorProfileUrl() {
        return parentAuthorProfileUrl;
    }

    public void setParentAuthorProfileUrl(String parentAuthorProfileUrl) {
        this.parentAuthorProfileUrl = parentAuthorProfileUrl;
    }

    public String getParentAuthorScreenName() {
        return parentAuthorScreenName;
    }

    public void setParentAuthorScreenName(String parentAuthorScreenName) {
        this.parentAuthorScreenName = parentAuthorScreenName;
    }

    public String getParentImageUrl() {
        return parentImageUrl;
    }

    public void setParentImageUrl(String parentImageUrl) {
        this.parentImageUrl = parentImageUrl;
    }

    public String getParentText() {
        return parentText;
    }

    public void setParentText(String parentText) {
        this.parentText = parentText;
    }

    public String getGrandParentAuthorIconUrl() {
        return grandParentAuthorIconUrl;
    }

    public void setGrandParentAuthorIconUrl(String grandParentAuthorIconUrl) {
        this.grandParentAuthorIconUrl = grandParentAuthorIconUrl;
    }

    public String getGrandParentAuthorProfileUrl() {
        return grandParentAuthorProfileUrl;
    }

    public void setGrandParentAuthorProfileUrl(String grandParentAuthorProfileUrl) {
        this.grandParentAuthorProfileUrl = grandParentAuthorProfileUrl;
    }

    public String getGrandParentAuthorRealName() {
        return grandParentAuthorRealName;
    }

    public void setGrandParentAuthorRealName(String grandParentAuthorRealName) {
        this.grandParentAuthorRealName = grandParentAuthorRealName;
    }

    public String getGrandParentImageUrl() {
        return grandParentImageUrl;
    }

    public void setGrandParentImageUrl(String grandParentImageUrl) {
        this.grandParentImageUrl = grandParentImageUrl;
    }

    public String getServiceLink() {
        return serviceLink;
    }

    public void setServiceLink(String serviceLink) {
        this.serviceLink = serviceLink;
    }

    public Date getPostDate() {
        return postDate;
    }

    public void setPostDate(Date date) {
        this.postDate = date;
    }

    public String getParentLocale() {
        return parentLocale;
    }

    public void setParentLocale(String parentLocale) {
        this.parentLocale = parentLocale;
    }

    public String getGrandParentLocale() {
        return grandParentLocale;
    }

    public void setGrandParentLocale(String grandParentLocale) {
        this.grandParentLocale = grandParentLocale;
    }
    public String getParentTranslatedText() {
        return parentTranslatedText;
    }

    public void setParentTranslatedText(String parentTranslatedText) {
        this.parentTranslatedText = parentTranslatedText;
    }

    public boolean isParentShowingTranslated() {
        return parentShowingTranslated;
    }

    public void setParentShowingTranslated(boolean parentShowingTranslated) {
        this.parentShowingTranslated = parentShowingTranslated;
    }

    public String getGrandParentTranslatedText() {
        return grandParentTranslatedText;
    }

    public void setGrandParentTranslatedText(String grandParentTranslatedText) {
        this.grandParentTranslatedText = grandParentTranslatedText;
    }

    public boolean isGrandParentShowingTranslated() {
        return grandParentShowingTranslated;
    }

    public void setGrandParentShowingTranslated(boolean grandParentShowingTranslated) {
        this.grandParentShowingTranslated = grandParentShowingTranslated;
    }

    public String getParentRootParentAuthorName() {
        return parentRootParentAuthorName;
    }

    public void setParentRootParentAuthorName(String parentRootParentAuthorName) {
        this.parentRootParentAuthorName = parentRootParentAuthorName;
    }

    public String getRootParentAuthorName() {
        return rootParentAuthorName;
    }

    public void setRootParentAuthorName(String rootParentAuthorName) {
        this.rootParentAuthorName = rootParentAuthorName;
    }

    public String getGrandParentText() {
        return grandParentText;
    }

    public void setGrandParentText(String grandParentText) {
        this.grandParentText = grandParentText;
    }

    public Date getParentPostDate() {
        return parentPostDate;
    }

    public void setParentPostDate(Date parentPostDate) {
        this.parentPostDate = parentPostDate;
    }

    public Date getGrandParentPostDate() {
        return grandParentPostDate;
    }

    public void setGrandParentPostDate(Date grandParentPostDate) {
        this.grandParentPostDate = grandParentPostDate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public int getLabelsCount() {
        return labelsCount;
    }

    public void setLabelsCount(int labelsCount) {
        this.labelsCount = labelsCount;
    }

    public String getNextActions() {
        // Returns an empty string when no next actions are stored, so callers get no null.
        return nextActions != null ? nextActions : "";
    }

    public void setNextActions(String nextActions) {
        this.nextActions = nextActions;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public Long getStreamCredentialId() {
        return streamCredentialId;
    }

    public void setStreamCredentialId(Long streamCredentialId) {
        this.streamCredentialId = streamCredentialId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public long getCampaignId() {
        return campaignId;
    }

    @Override
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public boolean isScwItem() {
        // The null check comes first so toString is never called on null; for example, a value
        // whose toString is SOCIAL_CARE_ plus any suffix gives true, and any other text or a null
        // field gives false.
        return streamDataType != null && streamDataType.toString().startsWith("SOCIAL_CARE_");
    }

    public String getScwWorkflowState() {
        return scwWorkflowState;
    }

    public void setScwWorkflowState(String scwWorkflowState) {
        this.scwWorkflowState = scwWorkflowState;
    }

    public long getScwTimestamp() {
        return scwTimestamp;
    }

    public void setScwTimestamp(long scwTimestamp) {
        this.scwTimestamp = scwTimestamp;
    }

    public boolean isScwTeamCompanyDefault() {
        return scwTeamCompanyDefault;
    }

    public void setScwTeamCompanyDefault(boolean scwTeamCompanyDefault) {
        this.scwTeamCompanyDefault = scwTeamCompanyDefault;
    }

    public long getScwTeamId() {
        return scwTeamId;
    }

    public void setScwTeamId(long scwTeamId) {
        this.scwTeamId = scwTeamId;
    }

    public String getScwTeamName() {
        return scwTeamName;
    }

    public void setScwTeamName(String scwTeamName) {
        this.scwTeamName = scwTeamName;
    }

    public long getScwAssigneeId() {
        return scwAssigneeId;
    }

    public void setScwAssigneeId(long scwAssigneeId) {
        this.scwAssigneeId = scwAssigneeId;
    }

    public String getScwAssigneeName() {
        return scwAssigneeName;
    }

    public void setScwAssigneeName(String scwAssigneeName) {
        this.scwAssigneeName = scwAssigneeName;
    }

    public String getScwActorName() {
        return scwActorName;
    }

    public void setScwActorName(String scwActorName) {
        this.scwActorName = scwActorName;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit streamId into 32 bits by XOR of its high and low halves; for streamId 5
        // this gives 5 ^ 0 = 5.
        int result = (int) (streamId ^ (streamId >>> 32));
        result = 31 * result + (streamItemKey != null ? streamItemKey.hashCode() : 0);
        result = 31 * result + (scwWorkflowState != null ? scwWorkflowState.hashCode() : 0);
        // scwAssigneeId is a long, so this sum runs in long arithmetic and the cast keeps its low
        // 32 bits; the next line does the same for scwTeamId.
        result = (int) (31 * result + scwAssigneeId);
        result = (int) (31 * result + scwTeamId);
        // Worked case with streamId 5 and every other part null or 0: 5, then 155, 4805, 148955,
        // 4617605, and finally 143145755. equals checks exactly these six fields, so equal items
        // always hash alike.
        result = 31 * result + (labels != null ? labels.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once, before any field is read.
        if (this == o) return true;
        // instanceof rejects null and unrelated types, and it also accepts subclasses of
        // StreamItem, which are then compared on the same six fields.
        if (!(o instanceof StreamItem)) return false;

        StreamItem that = (StreamItem) o;

        // Text, dates, service and the rest play no part, so two loads of the same stream and key
        // with the same workflow state, assignee, team and labels are equal even when their text
        // differs.
        if (streamId != that.streamId) return false;
        if (streamItemKey != null ? !streamItemKey.equals(that.streamItemKey) : that.streamItemKey != null)
            return false;
        if (scwWorkflowState != null ? !scwWorkflowState.equals(that.scwWorkflowState) : that.scwWorkflowState != null)
            return false;
        if (scwAssigneeId != that.scwAssigneeId) return false;
        if (scwTeamId != that.scwTeamId) return false;
        if (labels != null ? !labels.equals(that.labels) : that.labels != null) return false;

        return true;
    }

    @Override
    public String toString() {
        // Reads raw fields, not the getters, and includes the id inherited from BaseModel; a null
        // text prints as null here even though getText would give an empty string.
        return "StreamItem{" +
                ", id='" + id + '\'' +
                "streamId=" + streamId +
                ", streamItemKey='" + streamItemKey + '\'' +
                ", text='" + text + '\'' +
                ", socialService=" + socialService +
                '}';
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public void setMentions(List<Mention> mentions) {
        // Keeps the list reference it receives, so later changes made through that list show
        // through getMentions.
        this.mentions = mentions;
    }

    public List<Mention> getParentMentions() {
        return parentMentions;
    }

    public void setParentMentions(List<Mention> mentions) {
        // Like setMentions, keeps the given list itself, here for the parent's mentions.
        this.parentMentions = mentions;
    }

    public SocialService getSocialService() {
        return socialService;
    }

    public void setSocialService(SocialService socialService) {
        this.socialService = socialService;
    }

    /**
     * Fills the shared snapshot with the parent's data; the returned object is reused by the next call.
     */
    public PostSnapshot getParent() {
        // Every call overwrites all nine snapshot fields, so no value from an earlier
        // getGrandParent call survives. A caller holding the result of getGrandParent sees it turn
        // into the parent's data after this call, because both return the same object. The name
        // comes from the parent's real name, not the screen name.
        tmpParent.name = parentAuthorRealName;
        tmpParent.date = parentPostDate;
        tmpParent.avatarUrl = parentAuthorIconUrl;
        tmpParent.locale = parentLocale;
        tmpParent.translatedText = parentTranslatedText;
        tmpParent.showingTranslated = parentShowingTranslated;
        tmpParent.text = this.parentText;
        tmpParent.imageUrl = parentImageUrl;
        tmpParent.profileUrl = parentAuthorProfileUrl;

        return tmpParent;
    }

    /**
     * Fills the shared snapshot with the grandparent's data; the returned object is reused by the next call.
     */
    public PostSnapshot getGrandParent() {
        // Writes the same nine fields as getParent from the grandparent columns; if getParent's
        // result is still in use, its fields change under it, so copy what is needed before
        // calling this.
        tmpParent.name = grandParentAuthorRealName;
        tmpParent.date = grandParentPostDate;
        tmpParent.avatarUrl = grandParentAuthorIconUrl;
        tmpParent.locale = grandParentLocale;
        tmpParent.translatedText = grandParentTranslatedText;
        tmpParent.showingTranslated = grandParentShowingTranslated;
        tmpParent.text = this.grandParentText;
        tmpParent.imageUrl = grandParentImageUrl;
        tmpParent.profileUrl = grandParentAuthorProfileUrl;

        return tmpParent;
    }


    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isRetweet() {
        return retweet;
    }

    public void setRetweet(boolean retweet) {
        this.retweet = retweet;
    }

    /**
     * A holder with public fields and no logic; getParent and getGrandParent fill it, and the item
     * returns its one reused instance rather than a new object, so holders that must outlive the
     * next call need their own copy.
     */
    public static class PostSnapshot {
        public String avatarUrl;

        public Date date;

        public String locale;

        public String imageUrl;

        /**
         * Copied from the matching showing-translated flag of the parent or grandparent; it
         * defaults to false on a fresh snapshot.
         */
        public boolean showingTranslated;

        public String text;

        /**
         * Filled from the real-name column of the parent or grandparent, so it is null when only a
         * screen name is stored.
         */
        public String name;

        public String translatedText;

        public String profileUrl;
    }
}
