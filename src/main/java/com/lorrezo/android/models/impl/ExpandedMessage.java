/*
 * Holds the full detail of one message. Scalar fields are columns in the expanded_messages table
 * through ORMLite, while the lists and the nested reply, targeting and video objects carry no
 * DatabaseField annotation and stay in memory only. updateCollapsedMessageFields copies the
 * summary fields onto a BaseMessage, so a short view can follow changes made to this detail.
 * equals and hashCode compare content, not a row id.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseMessage;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.CampaignModel;
import util.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = ExpandedMessage.TABLE_NAME)
public class ExpandedMessage extends BaseModel implements CampaignModel {
    public static final String TABLE_NAME = "expanded_messages";
    /**
     * Public so that queries and updates can name this column without repeating the string.
     */
    public static final String CAN_RECORD_EXTERNAL_PUBLISH = "can_record_external_publish";

    @DatabaseField(columnName = "title")
    String title;

    @DatabaseField(columnName = "text")
    String text;

    @DatabaseField(columnName = "author_name")
    String author;

    @DatabaseField(columnName = "image_url")
    String imageUrl;

    @DatabaseField(columnName = "full_image_url")
    String fullImageUrl;

    @DatabaseField(columnName = "service")
    SocialService service;

    @DatabaseField(columnName = "status")
    MessageStatus status;

    /**
     * Lists start out empty so that callers can iterate them without a null check. Setters may
     * still install null, and equals and hashCode handle that case.
     */
    List<Account> accounts = new ArrayList<>();

    List<ActivityLog> activityLogs = new ArrayList<>();

    /**
     * DATE_LONG stores the date as a number of milliseconds rather than as a formatted string.
     */
    @DatabaseField(columnName = "date", dataType = DataType.DATE_LONG)
    Date date;

    @DatabaseField(columnName = "can_be_approved")
    boolean canBeApproved;

    @DatabaseField(columnName = "can_be_rejected")
    boolean canBeRejected;

    @DatabaseField(columnName = "can_be_deleted")
    boolean canBeDeleted;
    
    @DatabaseField(columnName = "immediate_publish")
    boolean immediatePublish;

    @DatabaseField(columnName = CAN_RECORD_EXTERNAL_PUBLISH)
    boolean canRecordExternalPublish;

    /**
     * Not persisted here. Its only shown use is equality, along with getter and setter access.
     */
    List<MessageApprovalTeam> approvalTeams = new ArrayList<>();

    @DatabaseField(columnName = "campaign_id")
    long campaignId;

    /**
     * These three objects are not stored in this table, so a row loaded from the database has them
     * null until something sets them.
     */
    MessageReplyTo replyTo;
    TargetingProfile targetingProfile;
    MessageVideo video;


    /**
     * Labels are kept as one string column rather than a list.
     */
    @DatabaseField(columnName = "labels")
    String labels;

    List<MessageNote> notes = new ArrayList<>();

    /**
     * publishers and targets are left out of equals and hashCode.
     */
    List<MessagePublisher> publishers = new ArrayList<>();
    List<Target> targets = new ArrayList<>();


    @DatabaseField(columnName = "author_thumb")
    String authorThumb;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public ExpandedMessage() {
    }

    /**
     * Compares campaignId, the text fields, service, the lists and the nested objects. status,
     * date, the permission flags, immediatePublish, publishers, targets and authorThumb are
     * ignored, so two messages that differ only in status are equal. List comparison depends on
     * order, so the same accounts in a different order make two messages unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExpandedMessage that = (ExpandedMessage) o;

        if (campaignId != that.campaignId) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (author != null ? !author.equals(that.author) : that.author != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        if (fullImageUrl != null ? !fullImageUrl.equals(that.fullImageUrl) : that.fullImageUrl != null) return false;
        if (service != that.service) return false;
        // Both null is equal, and null against an empty list is not equal.
        if (accounts != null ? !accounts.equals(that.accounts) : that.accounts != null) return false;
        if (activityLogs != null ? !activityLogs.equals(that.activityLogs) : that.activityLogs != null) return false;
        if (replyTo != null ? !replyTo.equals(that.replyTo) : that.replyTo != null) return false;
        if (targetingProfile != null ? !targetingProfile.equals(that.targetingProfile) : that.targetingProfile != null) return false;
        if (video != null ? !video.equals(that.video) : that.video != null) return false;
        if (notes != null ? !notes.equals(that.notes) : that.notes != null) return false;
        if (labels != null ? !labels.equals(that.labels) : that.labels != null) return false;
        return approvalTeams != null ? approvalTeams.equals(that.approvalTeams) : that.approvalTeams == null;
    }

    /**
     * Covers exactly the fields that equals checks, in a different order, which is enough to keep
     * equal objects hashing the same.
     */
    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so campaignId 4294967297 (2^32 + 1) contributes 1,
        // the same as campaignId 1.
        int result = (int) campaignId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (fullImageUrl != null ? fullImageUrl.hashCode() : 0);
        result = 31 * result + (service != null ? service.hashCode() : 0);
        result = 31 * result + (accounts != null ? accounts.hashCode() : 0);
        result = 31 * result + (activityLogs != null ? activityLogs.hashCode() : 0);
        result = 31 * result + (replyTo != null ? replyTo.hashCode() : 0);
        result = 31 * result + (targetingProfile != null ? targetingProfile.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        result = 31 * result + (labels != null ? labels.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (approvalTeams != null ? approvalTeams.hashCode() : 0);
        return result;
    }

    public MessageReplyTo getReplyTo() {
        return replyTo;
    }

    public TargetingProfile getTargetingProfile() {
        return targetingProfile;
    }

    public MessageVideo getVideo() {
        return video;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public boolean isCanBeApproved() {
        return canBeApproved;
    }

    public void setCanBeApproved(boolean canBeApproved) {
        this.canBeApproved = canBeApproved;
    }

    public boolean isImmediatePublish() {
        return immediatePublish;
    }

    public void setImmediatePublish(boolean immediatePublish) {
        this.immediatePublish = immediatePublish;
    }

    public boolean isCanRecordExternalPublish() {
        return canRecordExternalPublish;
    }

    public void setCanRecordExternalPublish(boolean canRecordExternalPublish) {
        this.canRecordExternalPublish = canRecordExternalPublish;
    }

    public boolean isCanBeRejected() {
        return canBeRejected;
    }

    public void setCanBeRejected(boolean canBeRejected) {
        this.canBeRejected = canBeRejected;
    }

    public boolean isCanBeDeleted() {
        return canBeDeleted;
    }

    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    /**
     * List getters return the stored list itself, so edits by callers change this message and its
     * hash code.
     */
    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public List<ActivityLog> getActivityLogs() {
        return activityLogs;
    }

    public void setActivityLogs(List<ActivityLog> activityLogs) {
        this.activityLogs = activityLogs;
    }

    public List<MessageApprovalTeam> getApprovalTeams() {
        return approvalTeams;
    }

    public List<MessageNote> getNotes() {
        return notes;
    }

    public void setApprovalTeams(List<MessageApprovalTeam> approvalTeams) {
        this.approvalTeams = approvalTeams;
    }

    public List<MessagePublisher> getPublishers() {
        return publishers;
    }

    public List<Target> getTargets() {
        return targets;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public SocialService getService() {
        return service;
    }

    public MessageStatus getStatus() {
        return status;
    }

    /**
     * A null status gives false.
     */
    public boolean isPublished() {
        return status == MessageStatus.PUBLISHED;
    }

    public Date getDate() {
        return date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    public void setService(SocialService service) {
        this.service = service;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public long getCampaignId() {
        return campaignId;
    }

    @Override
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setPublishers(List<MessagePublisher> publishers) {
        this.publishers = publishers;
    }

    public void setReplyTo(MessageReplyTo replyTo) {
        this.replyTo = replyTo;
    }

    public void setVideo(MessageVideo video) {
        this.video = video;
    }

    public void setTargetingProfile(TargetingProfile targetingProfile) {
        this.targetingProfile = targetingProfile;
    }

    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setNotes(List<MessageNote> notes) {
        this.notes = notes;
    }

    public String getAuthorThumb() {
        return authorThumb;
    }

    public void setAuthorThumb(String authorThumb) {
        this.authorThumb = authorThumb;
    }

    /**
     * Copies status, title and text onto the summary message. hasAttachment comes from
     * StringUtils2.notNullAndEmpty applied to imageUrl alone, so fullImageUrl and video are not
     * consulted.
     */
    public void updateCollapsedMessageFields(BaseMessage message) {
        message.setStatus(status);
        message.setTitle(title);
        message.setText(text);
        message.setHasAttachment(StringUtils2.notNullAndEmpty(getImageUrl()));
    }
}
