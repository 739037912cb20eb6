/*
 * Holds a compact view of a message: its id, title and summary, status, schedule, assignee,
 * images, target services and several flags. Apart from the getters and setters, toApproval()
 * turns it into an Approval model. Some fields are copied as they are, while others are derived: a
 * numeric id parsed from the string id, one comma-joined service string, an author name and an
 * attachment flag. Fields that toApproval does not read, such as the repost, visibility and
 * thumbnail data, are reachable only through the getters.
 */
package com.lorrezo.android.net.dto;

import android.text.TextUtils;

import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.ZonedDate;
import com.lorrezo.android.net.impl.response.SingleScheduleResponse;
import com.lorrezo.android.net.impl.response.SingleUserResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollapsedMessageDTO {

    SingleUserResponse assignee;
    long campaignId;
    SocialObjectType contentType;
    boolean hasRetweet;
    /**
     * Kept as a String even though toApproval needs a number; see the parsing there.
     */
    String id;
    List<PublishingSocialImage> images;
    boolean immediatePublish;
    boolean immutable;
    /**
     * Keyed by a Long id; toApproval does not read this map.
     */
    Map<Long, OrganicVisibility> organicVisibility;
    /**
     * Together with repostGroupTotal, these are plain ints that default to 0 when never set.
     */
    int repostGroupIndex;
    int repostGroupTotal;
    PostType repostType;
    String repostedServiceId;
    SingleScheduleResponse schedule;
    ZonedDate scheduledPublishDate;
    boolean socialInboxInteraction;
    boolean starred;
    MessageStatus status;
    String summary;
    Set<SocialService> targetServiceKeys;
    List<String> thumbnailUrls;
    String title;
    MessageType type;

    public SingleUserResponse getAssignee() {
        return assignee;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public SocialObjectType getContentType() {
        return contentType;
    }

    public String getId() {
        return id;
    }

    public List<PublishingSocialImage> getImages() {
        return images;
    }

    public Map<Long, OrganicVisibility> getOrganicVisibility() {
        return organicVisibility;
    }

    public int getRepostGroupIndex() {
        return repostGroupIndex;
    }

    public int getRepostGroupTotal() {
        return repostGroupTotal;
    }

    public PostType getRepostType() {
        return repostType;
    }

    public String getRepostedServiceId() {
        return repostedServiceId;
    }

    public SingleScheduleResponse getSchedule() {
        return schedule;
    }

    public ZonedDate getScheduledPublishDate() {
        return scheduledPublishDate;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public Set<SocialService> getTargetServiceKeys() {
        return targetServiceKeys;
    }

    public List<String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    public String getTitle() {
        return title;
    }

    public MessageType getType() {
        return type;
    }

    public boolean isHasRetweet() {
        return hasRetweet;
    }

    public boolean isImmediatePublish() {
        return immediatePublish;
    }

    public boolean isImmutable() {
        return immutable;
    }

    public boolean isSocialInboxInteraction() {
        return socialInboxInteraction;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setAssignee(SingleUserResponse assignee) {
        this.assignee = assignee;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setContentType(SocialObjectType contentType) {
        this.contentType = contentType;
    }

    public void setHasRetweet(boolean hasRetweet) {
        this.hasRetweet = hasRetweet;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<PublishingSocialImage> images) {
        this.images = images;
    }

    public void setImmediatePublish(boolean immediatePublish) {
        this.immediatePublish = immediatePublish;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public void setOrganicVisibility(Map<Long, OrganicVisibility> organicVisibility) {
        this.organicVisibility = organicVisibility;
    }

    public void setRepostGroupIndex(int repostGroupIndex) {
        this.repostGroupIndex = repostGroupIndex;
    }

    public void setRepostGroupTotal(int repostGroupTotal) {
        this.repostGroupTotal = repostGroupTotal;
    }

    public void setRepostType(PostType repostType) {
        this.repostType = repostType;
    }

    public void setRepostedServiceId(String repostedServiceId) {
        this.repostedServiceId = repostedServiceId;
    }

    public void setSchedule(SingleScheduleResponse schedule) {
        this.schedule = schedule;
    }

    public void setScheduledPublishDate(ZonedDate scheduledPublishDate) {
        this.scheduledPublishDate = scheduledPublishDate;
    }

    public void setSocialInboxInteraction(boolean socialInboxInteraction) {
        this.socialInboxInteraction = socialInboxInteraction;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTargetServiceKeys(Set<SocialService> targetServiceKeys) {
        this.targetServiceKeys = targetServiceKeys;
    }

    public void setThumbnailUrls(List<String> thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(MessageType type) {
        this.type = type;

    }

    /**
     * Builds a new Approval on every call, so changes to the result do not flow back into this
     * object.
     */
    public Approval toApproval() {
        Approval approval = new Approval();
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric id, and the
            // empty catch then leaves the approval's id unset. For example, "42" gives 42, while
            // "abc" sets nothing and carries on.
            approval.setId(Long.parseLong(id));
        } catch (NumberFormatException e) {

        }
        approval.setCampaignId(campaignId);
        // Only the inner date of the ZonedDate is passed on. With no scheduled date, the
        // approval's date is left unset.
        if (scheduledPublishDate != null) {
            approval.setScheduledPublishDate(scheduledPublishDate.getDate());
        }
        approval.setPublishAsap(immediatePublish);

        // A null or empty set leaves the services unset. Otherwise TextUtils.join writes each
        // key's toString() separated by commas, in the set's iteration order, so two keys A and B
        // give "A,B" or "B,A".
        if (targetServiceKeys != null && targetServiceKeys.size() > 0) {
            approval.setServices(TextUtils.join(",", targetServiceKeys));
        }

        // Text, status and title are copied directly, so a null here stays null on the approval.
        approval.setText(summary);
        approval.setStatus(status);
        approval.setTitle(title);
        if (assignee != null && assignee.getData() != null) {
            User user = assignee.getData();
            // String.format prints a null name as "null". A first name "A" with a null last name
            // therefore gives "A null".
            approval.setAuthor(String.format("%s %s", user.getFirstName(), user.getLastName()));
        }
        // Only the images list is checked, so thumbnail URLs alone do not mark an attachment, and
        // a null list counts as none.
        approval.setHasAttachment(images != null && images.size() > 0);

        return approval;
    }
}
