/*
 * Holds one stream item as received over the network and turns it into a StreamItem model through
 * toModel. The conversion copies the scalar fields and, for a retweet with a parent, takes the
 * text, author URLs and images from the parent. It also joins tag titles into a label string and
 * works out highlight and acceptance status for a given user. Workflow, parent and root-ancestor
 * details are flattened onto the model as well. Private helpers find the latest highlight date,
 * walk the parent chain, fill up to four image slots and add the "@" prefix for Twitter names. A
 * StringBuilder field is reused across toModel calls to build labels.
 */
package com.lorrezo.android.net.dto;

import android.text.TextUtils;

import com.lorrezo.android.models.impl.AcceptanceState;
import com.lorrezo.android.models.impl.Beneficiary;
import com.lorrezo.android.models.impl.HighlightMode;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.ZonedDate;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import util.StringUtils2;

public class StreamItemDto {

    private String displayText;
    private String serviceLink;
    private ZonedDate date;
    private SocialService channel;
    private PublishingSocialImage image;
    /**
     * Author id and name fields always come from this author. Icon and profile URLs come from it
     * only when the item is not a retweet with a parent.
     */
    private StreamItemAuthorDTO author;
    private List<Mention> mentions;
    private long id;
    private String streamItemKey;
    private String streamHash;
    private List<PublishingSocialImage> images;
    private boolean deleted;
    private boolean hidden;
    private Long streamCredentialId;
    /**
     * When true and parentItem is set, toModel shows the parent's text, author URLs and images
     * instead of this item's own.
     */
    private boolean retweet;
    /**
     * Passed through getAuthorName, so on Twitter it gains a leading "@".
     */
    private String parentAuthorName;
    /**
     * Parent link that getRootItem follows to the top of the chain; toModel reads it for parent
     * and root-ancestor fields.
     */
    private StreamItemDto parentItem;
    /**
     * Source for the last highlighted date, the highlight status and the acceptance state.
     */
    private Highlights highlights;
    private String locale;
    private int responsesCount;
    private String contentType;
    private List<ContentLabel> tags;
    private String conversationId;
    private int likesCount;
    private String serviceId;
    private String coordinate;
    private long streamId;
    private WorkflowStateDto workflowState;
    private VideoDto video;

    public StreamItemAuthorDTO getAuthor() {
        return author;
    }

    public SocialService getChannel() {
        return channel;
    }

    public String getContentType() {
        return contentType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public ZonedDate getDate() {
        return date;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Highlights getHighlights() {
        return highlights;
    }

    public long getId() {
        return id;
    }

    public PublishingSocialImage getImage() {
        return image;
    }

    public List<PublishingSocialImage> getImages() {
        return images;
    }

    /**
     * Returns the latest non-null created date among all highlights. It returns null when there is
     * no highlight list or no highlight is dated after the epoch. For example, highlights dated
     * epoch+5s and epoch+2s yield epoch+5s.
     */
    Date getLastHighlightedDate() {
        // The epoch is a starting sentinel that only strictly later dates replace, so undated
        // highlights leave it in place and the final check turns it into null.
        Date highlightDate = new Date(0);
        if (highlights == null || highlights.getHighlights() == null)
            return null;
        for (Highlight h : highlights.getHighlights()) {
            ZonedDate zd = h.getCreatedDate();
            if (zd != null) {
                Date d = zd.getDate();
                if (d.after(highlightDate))
                    highlightDate = d;
            }
        }
        return highlightDate.getTime() > 0L ? highlightDate : null;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getLocale() {
        return locale;
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public String getParentAuthorName() {
        return parentAuthorName;
    }

    public StreamItemDto getParentItem() {
        return parentItem;
    }

    public int getResponsesCount() {
        return responsesCount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceLink() {
        return serviceLink;
    }

    public Long getStreamCredentialId() {
        return streamCredentialId;
    }

    public String getStreamHash() {
        return streamHash;
    }

    public long getStreamId() {
        return streamId;
    }

    public String getStreamItemKey() {
        return streamItemKey;
    }

    public List<ContentLabel> getTags() {
        return tags;
    }

    public WorkflowStateDto getWorkflowState() {
        return workflowState;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isRetweet() {
        return retweet;
    }

    public void setAuthor(StreamItemAuthorDTO author) {
        this.author = author;
    }

    public void setChannel(SocialService channel) {
        this.channel = channel;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDate(ZonedDate date) {
        this.date = date;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHighlights(Highlights highlights) {
        this.highlights = highlights;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(PublishingSocialImage image) {
        this.image = image;
    }

    public void setImages(List<PublishingSocialImage> images) {
        this.images = images;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    public void setParentAuthorName(String parentAuthorName) {
        this.parentAuthorName = parentAuthorName;
    }

    public void setParentItem(StreamItemDto parentItem) {
        this.parentItem = parentItem;
    }

    public void setResponsesCount(int responsesCount) {
        this.responsesCount = responsesCount;
    }

    public void setRetweet(boolean retweet) {
        this.retweet = retweet;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLink(String serviceLink) {
        this.serviceLink = serviceLink;
    }

    public void setStreamCredentialId(Long streamCredentialId) {
        this.streamCredentialId = streamCredentialId;
    }

    public void setStreamHash(String streamHash) {
        this.streamHash = streamHash;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setStreamItemKey(String streamItemKey) {
        this.streamItemKey = streamItemKey;
    }

    public void setTags(List<ContentLabel> tags) {
        this.tags = tags;
    }

    public void setWorkflowState(WorkflowStateDto workflowState) {
        this.workflowState = workflowState;
    }

    /**
     * Builds a new StreamItem from this DTO. currentUser and hlMode affect only the highlight and
     * acceptance status, where the user is compared by id.
     */
    public StreamItem toModel(User currentUser, HighlightMode hlMode) {
        StreamItem m = new StreamItem();
        m.setId(id);
        m.setStreamItemKey(streamItemKey);
        m.setServiceId(serviceId);
        m.setServiceLink(serviceLink);
        m.setConversationId(conversationId);
        m.setStreamHash(streamHash);
        m.setStreamCredentialId(streamCredentialId);
        m.setStreamId(streamId);
        m.setSocialService(channel);
        m.setRetweet(retweet);
        m.setHidden(hidden);
        m.setDeleted(deleted);
        m.setLocale(locale);
        m.setLikesCount(likesCount);


        // Picked inside the retweet branch so that initImages reads images from the same item the
        // text came from.
        List<PublishingSocialImage> imgList;

        if (retweet && this.parentItem != null) {
            m.setText(parentItem.displayText);
            if (parentItem.author != null) {
                m.setAuthorIconUrl(parentItem.author.getIconUrl());
                m.setAuthorProfileUrl(parentItem.author.getProfileUrl());
            }
            // The single image is set only when its URL is non-empty.
            if (parentItem.image != null && StringUtils2.isNotEmpty(parentItem.image.getImage())) {
                m.setImageUrl(StringUtils2.normalizeUrl(parentItem.image.getImage()));
            }
            imgList = parentItem.images;
        } else {
            m.setText(displayText);
            if (author != null) {
                m.setAuthorIconUrl(author.getIconUrl());
                m.setAuthorProfileUrl(author.getProfileUrl());
            }
            if (image != null && StringUtils2.isNotEmpty(image.getImage())) {
                m.setImageUrl(StringUtils2.normalizeUrl(image.getImage()));
            }
            imgList = images;
        }
        // Runs after the single-image assignment, so a non-empty list's first full image
        // overwrites imageUrl set just above.
        initImages(m, imgList);

        // postDate stays unset when no date arrived.
        if (date != null) {
            m.setPostDate(date.getDate());
        }
        if (author != null) {
            m.setAuthorId(author.getId());
            m.setAuthorName(author.getName());
            m.setAuthorRealName(author.getRealName());
            m.setAuthorScreenName(author.getScreenName());
        }
        m.setLastHighlightedDate(getLastHighlightedDate());
        m.setRepliesCount(responsesCount);
        m.setContentType(contentType);
        // set labels string
        if (tags != null) {
            m.setLabelsCount(tags.size());
            // Clears the shared builder so text from an earlier call does not carry over.
            resetSb();
            for (int i = 0, size = tags.size(); i < size; i++) {
                ContentLabel l = tags.get(i);
                sb.append(l.getTitle());
                if (i < size - 1)
                    sb.append(", ");
            }
            m.setLabels(sb.toString());
        }
        
        // Both statuses come from highlights and are null when highlights is null.
        m.setHighlightStatus(getHighlightStatus(currentUser, hlMode));
        m.setAcceptStatus(getAcceptStatus(currentUser));
        // Each workflow part is copied only when present, so absent assignee, team or actor fields
        // stay unset on the model.
        if (workflowState != null) {
            m.setScwWorkflowState(workflowState.state);
            if (workflowState.assignee != null) {
                m.setScwAssigneeId(workflowState.assignee.getId());
                m.setScwAssigneeName(workflowState.assignee.getName());
            }
            if (workflowState.team != null) {
                m.setScwTeamId(workflowState.team.getId());
                m.setScwTeamName(workflowState.team.getName());
                m.setScwTeamCompanyDefault(workflowState.team.isCompanyDefault());
            }
            if (workflowState.actor != null) {
                m.setScwActorName(workflowState.actor.getName());
            }
            // Joined with "," and no space, unlike labels: topics News and Sports give
            // "News,Sports".
            if (workflowState.topics != null) {
                String[] data = new String[workflowState.topics.size()];
                for (int i = 0; i < workflowState.topics.size(); i++) {
                    data[i] = workflowState.topics.get(i).getName();
                }
                m.setTopicNames(TextUtils.join(",", data));
            }
            m.setScwTimestamp(workflowState.timestamp);
        }
        // Uses this item's channel to decide on the "@" prefix.
        m.setRootParentAuthorName(getAuthorName(parentAuthorName));
        if (parentItem != null) {
            m.setParentText(parentItem.displayText);
            m.setParentLocale(parentItem.locale);
            if (parentItem.author != null) {
                m.setParentAuthorRealName(parentItem.author.realName);
                m.setParentAuthorScreenName(parentItem.author.screenName);
                m.setParentAuthorIconUrl(parentItem.author.iconUrl);
                m.setParentAuthorProfileUrl(parentItem.author.profileUrl);
            }
            if (parentItem.image != null)
                m.setParentImageUrl(StringUtils2.normalizeUrl(parentItem.image.getImage()));
            if (parentItem.date != null)
                m.setParentPostDate(parentItem.date.getDate());

            // Root is the top of the chain, which can be deeper than a grandparent: for this→P→G→R
            // it is R. When P has no parent the root is P itself, the identity check fails and
            // grandparent fields stay unset.
            StreamItemDto rootItem = parentItem.getRootItem();
            if (rootItem != parentItem) {
                m.setGrandParentLocale(rootItem.locale);
                m.setGrandParentText(rootItem.displayText);
                if (rootItem.author != null) {
                    m.setGrandParentAuthorRealName(rootItem.author.realName);
                    m.setGrandParentAuthorIconUrl(rootItem.author.iconUrl);
                    m.setGrandParentAuthorProfileUrl(rootItem.author.profileUrl);
                }
                if (rootItem.image != null)
                    m.setGrandParentImageUrl(StringUtils2.normalizeUrl(rootItem.image.getImage()));
                if (rootItem.date != null)
                    m.setGrandParentPostDate(rootItem.date.getDate());
            }
            // The parent's own parent author name is formatted with this item's channel, not the
            // parent's.
            m.setParentRootParentAuthorName(getAuthorName(parentItem.parentAuthorName));
        }
        if (video != null) {
            m.setVideoUrl(video.videoUrl);
            m.setVideoThumb(video.thumbUrl);
        }
        m.setCoordinate(coordinate);

        return m;
    }

    /**
     * Returns null when there are no highlights or nobody accepted. Otherwise it gives
     * ACCEPTED_BY_ME if the accepting user's id equals currentUser's id, else ACCEPTED_BY_SOMEONE.
     */
    private AcceptanceState getAcceptStatus(User currentUser) {
        if (highlights == null)
            return null;

        if (highlights.getAcceptedByUser() == null)
            return null;

        return (highlights.getAcceptedByUser().getId() == currentUser.getId() ? AcceptanceState.ACCEPTED_BY_ME : AcceptanceState.ACCEPTED_BY_SOMEONE);
    }

    private String getAuthorName(String parentAuthorName) {
        return (parentAuthorName != null && channel == SocialService.TWITTER && !parentAuthorName.startsWith("@") ? "@" + parentAuthorName : parentAuthorName);
    }

    /**
     * Returns null without a highlight list. In HIGHLIGHTED mode it always gives FOR_ME. Otherwise
     * it gives FOR_ME when currentUser's id appears among any highlight's users, and FOR_SOMEONE
     * when it does not, including when every user list is null or empty.
     */
    private Beneficiary getHighlightStatus(User currentUser, HighlightMode hlMode) {
        if (highlights == null || highlights.getHighlights() == null)
            return null;

        // This mode short-circuits the user search entirely.
        if (hlMode == HighlightMode.HIGHLIGHTED)
            return Beneficiary.FOR_ME;

        for (Highlight h : highlights.getHighlights()) {
            if (h.getHighlightedForUsers() == null)
                continue;
            Iterator<User> iterator = h.getHighlightedForUsers().iterator();
            while (iterator.hasNext()) {
                User usr = iterator.next();
                if (currentUser.getId() == usr.getId())
                    return Beneficiary.FOR_ME;
            }
        }
        return Beneficiary.FOR_SOMEONE;
    }

    /**
     * Recurses once per parent link and returns this item when it has no parent.
     */
    private StreamItemDto getRootItem() {
        if (parentItem != null)
            return parentItem.getRootItem();
        return this;
    }

    /**
     * Fills up to four slots in list order from each entry's full-image URL, ignoring entries past
     * the fourth. With two entries only imageUrl and image2Url change. A null or empty list leaves
     * every slot as it was.
     */
    private void initImages(StreamItem m, List<PublishingSocialImage> imgList) {
        if (imgList != null) {
            if (imgList.size() > 0) {
                m.setImageUrl(StringUtils2.normalizeUrl(imgList.get(0).getFullImage()));
            }
            if (imgList.size() > 1) {
                m.setImage2Url(StringUtils2.normalizeUrl(imgList.get(1).getFullImage()));
            }
            if (imgList.size() > 2) {
                m.setImage3Url(StringUtils2.normalizeUrl(imgList.get(2).getFullImage()));
            }
            if (imgList.size() > 3) {
                m.setImage4Url(StringUtils2.normalizeUrl(imgList.get(3).getFullImage()));
            }
        }
    }

    
    /**
     * Scratch buffer for the label string, created lazily by resetSb; transient keeps it out of
     * Java and default Gson serialization.
     */
    transient StringBuilder sb;

    /**
     * Creates the builder on first use and empties it on later calls.
     */
    private void resetSb() {
        if (sb == null)
            sb = new StringBuilder();
        sb.setLength(0);
    }
    
}
