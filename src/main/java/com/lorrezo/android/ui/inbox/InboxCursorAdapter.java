/*
 * Adapts a database cursor of inbox stream items into RecyclerView rows. Each bind copies the
 * cursor's current row into one shared StreamItem through bindStreamItem. That method first
 * resolves and caches column positions in initColumnIndexes, and the filled item then goes to the
 * row's StreamItemView along with the expanded flag. Rows are inflated from the inbox_item layout
 * in onCreateViewHolder. onStreamItemChanged swaps in a fresh cursor opened through the
 * StreamItemDao, and setRefreshing changes the flag passed to later binds.
 */
package com.lorrezo.android.ui.inbox;

import android.database.Cursor;
import android.view.ViewGroup;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.AcceptanceState;
import com.lorrezo.android.models.impl.Beneficiary;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.mvp.views.impl.StreamItemView;

import java.util.Date;

import app.dao.StreamItemDao;
import stream.ui.StreamItemRow;

public class InboxCursorAdapter extends CursorRecyclerAdapter<InboxItemViewHolder> implements InboxCallbacks {
    /**
     * One StreamItem is reused for every row, and each bind overwrites its fields. A view must
     * read what it needs during bindItem; a kept reference will later describe whichever row was
     * bound last.
     */
    private final StreamItem streamItem = new StreamItem();
    private final ActivityHost host;
    /**
     * Despite its name, this is the data-access object that onStreamItemChanged asks for each new
     * cursor.
     */
    private StreamItemDao presenter;
    /**
     * Passed as the second argument of bindItem on every bind. It is set only through
     * setRefreshing and is false until then.
     */
    private boolean expanded;

    /**
     * -1 marks the column positions below as unresolved. initColumnIndexes looks them all up while
     * this stays negative, so a cursor without an "id" column makes it repeat the lookups on every
     * bind.
     */
    private int idColumn = -1;
    /**
     * Each of these holds the position of one named column as returned by Cursor.getColumnIndex,
     * which gives -1 for a name the cursor lacks.
     */
    private int streamIdColumn;
    private int streamItemKeyColumn;
    private int textColumn;
    private int shortTextColumn;
    private int socialServiceColumn;
    private int dateColumn;
    private int authorIdColumn;
    private int authorNameColumn;
    private int authorRealNameColumn;
    private int authorScreenNameColumn;
    private int authorIconUrlColumn;
    private int authorProfileUrlColumn;
    private int streamDataTypeColumn;
    private int highlightedDateColumn;
    private int imageUrlColumn;
    private int image2UrlColumn;
    private int image3UrlColumn;
    private int image4UrlColumn;
    private int parentImageUrlColumn;
    private int needsHtmlColumn;
    private int nextActionsColumn;
    private int highlightStatusColumn;
    private int acceptStatusColumn;
    private int labelsCountColumn;
    private int repliesCountColumn;
    private int scwWorkflowStateColumn;
    private int scwTeamIdColumn;
    private int scwTeamNameColumn;
    private int scwAssigneeIdColumn;
    private int scwAssigneeNameColumn;
    private int scwActorNameColumn;
    private int scwTimestampColumn;
    private int retweetColumn;
    private int topicNamesColumn;
    private int hiddenColumn;
    private int deletedColumn;
    private int localeColumn;
    private int translatedTextColumn;
    private int showingTranslatedColumn;
    private int serviceLinkColumn;
    private int likesCountColumn;
    private int videoUrlColumn;
    private int videoThumbColumn;
    private int replyingToStringColumn;
    private int rootParentAuthorNameColumn;
    private int parentTextColumn;
    private int parentTranslatedTextColumn;
    private int parentShowingTranslatedColumn;
    private int parentPostDateColumn;
    private int parentAuthorRealNameColumn;
    private int parentAuthorScreenNameColumn;
    private int parentAuthorIconUrlColumn;
    private int parentAuthorProfileUrlColumn;
    private int parentReplyingToStringColumn;
    private int parentRootParentAuthorNameColumn;
    private int grandParentTextColumn;
    private int grandParentTranslatedTextColumn;
    private int grandParentShowingTranslatedColumn;
    private int grandParentPostDateColumn;
    private int grandParentImageUrlColumn;
    private int grandParentAuthorIconUrlColumn;
    private int grandParentAuthorProfileUrlColumn;
    private int grandParentAuthorRealNameColumn;
    private int coordinateColumn;
    private int contentTypeColumn;

    /**
     * Stable ids are requested from RecyclerView here, so the id reported for a row must stay the
     * same for the same item across cursor changes.
     */
    public InboxCursorAdapter(StreamItemDao streamItemDao, ActivityHost host) {
        this.presenter = streamItemDao;
        this.host = host;
        setHasStableIds(true);
    }

    /**
     * Copies every column of the cursor's current row into the shared streamItem, so the cursor
     * must already be positioned on a row. Columns are read by their cached positions. Enum
     * columns are converted by constant name, 0/1 integer columns become booleans, and millisecond
     * longs become Dates.
     */
    private void bindStreamItem(Cursor cursor) {
        // Must run first, because every read below uses the positions it fills.
        initColumnIndexes(cursor);
        streamItem.setId(cursor.getLong(idColumn));
        streamItem.setStreamId(cursor.getLong(streamIdColumn));
        streamItem.setStreamItemKey(cursor.getString(streamItemKeyColumn));
        streamItem.setText(cursor.getString(textColumn));
        streamItem.setShortText(cursor.getString(shortTextColumn));
        // A null column leaves the service null. Any other text must match a SocialService
        // constant name exactly, or Enum.valueOf throws IllegalArgumentException. The
        // HighlightMode, Beneficiary and AcceptanceState columns below follow the same rule.
        final String socialServiceString = cursor.getString(socialServiceColumn);
        streamItem.setSocialService(
                socialServiceString == null ? null : SocialService.valueOf(socialServiceString));
        // The column holds epoch milliseconds; for example, 1500 becomes a Date 1.5 seconds after
        // the epoch. The highlighted, parent and grandparent dates are built the same way.
        streamItem.setPostDate(new Date(cursor.getLong(dateColumn)));
        streamItem.setAuthorId(cursor.getString(authorIdColumn));
        streamItem.setAuthorName(cursor.getString(authorNameColumn));
        streamItem.setAuthorRealName(cursor.getString(authorRealNameColumn));
        streamItem.setAuthorScreenName(cursor.getString(authorScreenNameColumn));
        streamItem.setAuthorIconUrl(cursor.getString(authorIconUrlColumn));
        streamItem.setAuthorProfileUrl(cursor.getString(authorProfileUrlColumn));
        final String streamDataTypeString = cursor.getString(streamDataTypeColumn);
        streamItem.setStreamDataType(
                streamDataTypeString == null ? null : HighlightMode.valueOf(streamDataTypeString));
        streamItem.setLastHighlightedDate(new Date(cursor.getLong(highlightedDateColumn)));
        streamItem.setImageUrl(cursor.getString(imageUrlColumn));
        streamItem.setImage2Url(cursor.getString(image2UrlColumn));
        streamItem.setImage3Url(cursor.getString(image3UrlColumn));
        streamItem.setImage4Url(cursor.getString(image4UrlColumn));
        streamItem.setParentImageUrl(cursor.getString(parentImageUrlColumn));
        // Only the stored value 1 counts as true; 0, 2 or any other number gives false. Every
        // other boolean flag below follows the same rule.
        streamItem.setNeedsHtml(cursor.getInt(needsHtmlColumn) == 1);
        streamItem.setNextActions(cursor.getString(nextActionsColumn));
        final String highlightStatusString = cursor.getString(highlightStatusColumn);
        streamItem.setHighlightStatus(
                highlightStatusString == null ? null : Beneficiary.valueOf(highlightStatusString));
        final String acceptStatusString = cursor.getString(acceptStatusColumn);
        streamItem.setAcceptStatus(
                acceptStatusString == null ? null : AcceptanceState.valueOf(acceptStatusString));
        streamItem.setLabelsCount(cursor.getInt(labelsCountColumn));
        streamItem.setRepliesCount(cursor.getInt(repliesCountColumn));
        streamItem.setScwWorkflowState(cursor.getString(scwWorkflowStateColumn));
        streamItem.setScwTeamId(cursor.getLong(scwTeamIdColumn));
        streamItem.setScwTeamName(cursor.getString(scwTeamNameColumn));
        streamItem.setScwAssigneeId(cursor.getLong(scwAssigneeIdColumn));
        streamItem.setScwAssigneeName(cursor.getString(scwAssigneeNameColumn));
        streamItem.setScwActorName(cursor.getString(scwActorNameColumn));
        streamItem.setScwTimestamp(cursor.getLong(scwTimestampColumn));
        streamItem.setRetweet(cursor.getInt(retweetColumn) == 1);
        streamItem.setTopicNames(cursor.getString(topicNamesColumn));
        streamItem.setHidden(cursor.getInt(hiddenColumn) == 1);
        streamItem.setDeleted(cursor.getInt(deletedColumn) == 1);
        streamItem.setLocale(cursor.getString(localeColumn));
        streamItem.setTranslatedText(cursor.getString(translatedTextColumn));
        streamItem.setShowingTranslated(cursor.getInt(showingTranslatedColumn) == 1);
        streamItem.setServiceLink(cursor.getString(serviceLinkColumn));
        streamItem.setLikesCount(cursor.getInt(likesCountColumn));
        streamItem.setVideoUrl(cursor.getString(videoUrlColumn));
        streamItem.setVideoThumb(cursor.getString(videoThumbColumn));
        streamItem.setReplyingToString(cursor.getString(replyingToStringColumn));
        streamItem.setRootParentAuthorName(cursor.getString(rootParentAuthorNameColumn));
        streamItem.setParentText(cursor.getString(parentTextColumn));
        streamItem.setParentTranslatedText(cursor.getString(parentTranslatedTextColumn));
        streamItem.setParentShowingTranslated(cursor.getInt(parentShowingTranslatedColumn) == 1);
        streamItem.setParentPostDate(new Date(cursor.getLong(parentPostDateColumn)));
        streamItem.setParentAuthorRealName(cursor.getString(parentAuthorRealNameColumn));
        streamItem.setParentAuthorScreenName(cursor.getString(parentAuthorScreenNameColumn));
        streamItem.setParentAuthorIconUrl(cursor.getString(parentAuthorIconUrlColumn));
        streamItem.setParentAuthorProfileUrl(cursor.getString(parentAuthorProfileUrlColumn));
        streamItem.setParentReplyingToString(cursor.getString(parentReplyingToStringColumn));
        streamItem.setParentRootParentAuthorName(cursor.getString(parentRootParentAuthorNameColumn));
        streamItem.setGrandParentPostDate(new Date(cursor.getLong(grandParentPostDateColumn)));
        streamItem.setGrandParentImageUrl(cursor.getString(grandParentImageUrlColumn));
        streamItem.setGrandParentAuthorIconUrl(cursor.getString(grandParentAuthorIconUrlColumn));
        streamItem.setGrandParentAuthorProfileUrl(cursor.getString(grandParentAuthorProfileUrlColumn));
        streamItem.setGrandParentAuthorRealName(cursor.getString(grandParentAuthorRealNameColumn));
        streamItem.setGrandParentText(cursor.getString(grandParentTextColumn));
        streamItem.setGrandParentTranslatedText(cursor.getString(grandParentTranslatedTextColumn));
        streamItem.setGrandParentShowingTranslated(cursor.getInt(grandParentShowingTranslatedColumn) == 1);
        streamItem.setCoordinate(cursor.getString(coordinateColumn));
        streamItem.setContentType(cursor.getString(contentTypeColumn));
    }

    /**
     * Resolves every column position by name, only while idColumn is negative. Positions found on
     * the first cursor are reused for every later cursor passed to changeCursor, so each cursor
     * opened by the DAO must keep the same column order.
     */
    private void initColumnIndexes(Cursor cursor) {
        if (idColumn < 0) {
            // The result for "id" decides whether this block runs again. A non-negative position
            // stops it for good.
            idColumn = cursor.getColumnIndex("id");
            streamIdColumn = cursor.getColumnIndex("stream_id");
            streamItemKeyColumn = cursor.getColumnIndex("streamItemKey");
            textColumn = cursor.getColumnIndex("text");
            shortTextColumn = cursor.getColumnIndex("short_text");
            socialServiceColumn = cursor.getColumnIndex("socialService");
            dateColumn = cursor.getColumnIndex("date");
            authorIdColumn = cursor.getColumnIndex("author_id");
            authorNameColumn = cursor.getColumnIndex("author_name");
            authorRealNameColumn = cursor.getColumnIndex("author_real_name");
            authorScreenNameColumn = cursor.getColumnIndex("author_screen_name");
            authorIconUrlColumn = cursor.getColumnIndex("author_icon_url");
            authorProfileUrlColumn = cursor.getColumnIndex("author_profile_url");
            streamDataTypeColumn = cursor.getColumnIndex("stream_data_type");
            highlightedDateColumn = cursor.getColumnIndex("highlighted_date");
            imageUrlColumn = cursor.getColumnIndex("image_url");
            image2UrlColumn = cursor.getColumnIndex("image2_url");
            image3UrlColumn = cursor.getColumnIndex("image3_url");
            image4UrlColumn = cursor.getColumnIndex("image4_url");
            parentImageUrlColumn = cursor.getColumnIndex("parent_image_url");
            needsHtmlColumn = cursor.getColumnIndex("transient_needs_html");
            nextActionsColumn = cursor.getColumnIndex("next_actions");
            highlightStatusColumn = cursor.getColumnIndex("highlight_status");
            acceptStatusColumn = cursor.getColumnIndex("accept_status");
            labelsCountColumn = cursor.getColumnIndex("labels_count");
            repliesCountColumn = cursor.getColumnIndex("replies_count");
            scwWorkflowStateColumn = cursor.getColumnIndex("scw_workflow_state");
            scwTeamIdColumn = cursor.getColumnIndex("scw_team_id");
            scwTeamNameColumn = cursor.getColumnIndex("scw_team_name");
            scwAssigneeIdColumn = cursor.getColumnIndex("scw_assignee_id");
            scwAssigneeNameColumn = cursor.getColumnIndex("scw_assignee_name");
            scwActorNameColumn = cursor.getColumnIndex("scw_actor_name");
            scwTimestampColumn = cursor.getColumnIndex("scw_timestamp");
            retweetColumn = cursor.getColumnIndex("retweet");
            topicNamesColumn = cursor.getColumnIndex("topic_names");
            hiddenColumn = cursor.getColumnIndex("hidden");
            deletedColumn = cursor.getColumnIndex("deleted");
            localeColumn = cursor.getColumnIndex("locale");
            translatedTextColumn = cursor.getColumnIndex("translated_text");
            showingTranslatedColumn = cursor.getColumnIndex("showing_translated");
            serviceLinkColumn = cursor.getColumnIndex("service_link");
            likesCountColumn = cursor.getColumnIndex("likesCount");
            videoUrlColumn = cursor.getColumnIndex("video_url");
            videoThumbColumn = cursor.getColumnIndex("video_thumb");
            replyingToStringColumn = cursor.getColumnIndex("replyingToString");
            rootParentAuthorNameColumn = cursor.getColumnIndex("root_parent_author_name");
            parentTextColumn = cursor.getColumnIndex("parentText");
            parentTranslatedTextColumn = cursor.getColumnIndex("parent_translated_text");
            parentShowingTranslatedColumn = cursor.getColumnIndex("parent_showing_translated");
            parentPostDateColumn = cursor.getColumnIndex("parent_post_date");
            parentAuthorRealNameColumn = cursor.getColumnIndex("parent_author_real_name");
            parentAuthorScreenNameColumn = cursor.getColumnIndex("parent_author_screen_name");
            parentAuthorIconUrlColumn = cursor.getColumnIndex("parent_author_icon_url");
            parentAuthorProfileUrlColumn = cursor.getColumnIndex("pagent_author_profile_url");
            parentReplyingToStringColumn = cursor.getColumnIndex("parentReplyingToString");
            parentRootParentAuthorNameColumn = cursor.getColumnIndex("parent_root_parent_author_name");
            grandParentTextColumn = cursor.getColumnIndex("grandparent_text");
            grandParentTranslatedTextColumn = cursor.getColumnIndex("grandparent_translated_text");
            grandParentShowingTranslatedColumn = cursor.getColumnIndex("grandparent_showing_translated");
            grandParentPostDateColumn = cursor.getColumnIndex("grandparent_post_date");
            grandParentImageUrlColumn = cursor.getColumnIndex("grandparent_image_url");
            grandParentAuthorIconUrlColumn = cursor.getColumnIndex("grandparent_author_icon_url");
            grandParentAuthorProfileUrlColumn = cursor.getColumnIndex("grandparent_author_profile_url");
            grandParentAuthorRealNameColumn = cursor.getColumnIndex("grandparent_author_real_name");
            coordinateColumn = cursor.getColumnIndex("coordinate");
            contentTypeColumn = cursor.getColumnIndex("contentType");
        }
    }

    /**
     * Stores the flag that later binds pass to bindItem. Rows already on screen keep their old
     * value until they are bound again, since nothing here requests a redraw.
     */
    @Override
    public void setRefreshing(boolean isExpanded) {
        expanded = isExpanded;
    }

    /**
     * Opens a new cursor for the given stream, highlight mode and sort order, and hands it to
     * changeCursor, which replaces the data the adapter binds from. Column positions cached from
     * an earlier cursor are kept.
     */
    @Override
    public void onStreamItemChanged(long streamId, HighlightMode mode, boolean sortOldestFirst) {
        changeCursor(presenter.openCursor(streamId, mode, sortOldestFirst));
    }

    /**
     * Forwards the host's pause to unregisterObserver in CursorRecyclerAdapter.
     */
    @Override
    public void onPause() {
        unregisterObserver();
    }

    /**
     * Called with the cursor already moved to this holder's row. It fills the shared streamItem
     * from that row and binds it into the row view. The itemView cast requires the inflated
     * inbox_item root to implement StreamItemView, and the third bindItem argument is always true
     * here.
     */
    @Override
    public void bindCursorViewHolder(InboxItemViewHolder holder, Cursor cursor) {
        bindStreamItem(cursor);
        ((StreamItemView) holder.itemView)
                .bindItem(streamItem, expanded, true);
    }

    /**
     * Inflates with attachToRoot false, so the parent supplies layout parameters while
     * RecyclerView attaches the view itself. The cast requires inbox_item's root view to be a
     * StreamItemRow, and its more/less click listener is cleared before the holder is built.
     */
    @Override public InboxItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final StreamItemRow itemView =
                (StreamItemRow) host.getLayoutInflater().inflate(R.layout.inbox_item, parent, false);
        itemView.setMoreLessClickListener(null);
        return new InboxItemViewHolder(itemView);
    }
}
