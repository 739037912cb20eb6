package com.lorrezo.android.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.lorrezo.android.models.impl.MessageStatus;

import java.util.Date;

/**
 * A Base Message object. The base provides core fields used by most
 * child types
 *
 *
 */
public abstract class BaseMessage extends BaseModel implements CampaignModel {



    /**
     * Public so queries can sort or filter on this column; DataType.DATE_LONG stores the date as
     * epoch milliseconds.
     */
    public static final String SCHEDULED_PUBLISH_DATE = "scheduled_publish_date";

    /**
     * The campaign ID that this
     * messages belongs to.
     */
    @DatabaseField(columnName = CAMPAIGN_ID)
    Long campaignId;

    /**
     * The author of the message.
     */
    @DatabaseField(columnName = "author")
    String author;

    /**
     * A boolean flag to tell us if
     * an attachment is present in the message.
     */
    @DatabaseField(columnName = "has_attachment")
    boolean hasAttachment;

    /**
     * A boolean flag to indicate if the
     * message will be published as soon as it
     * can be.
     */
    @DatabaseField(columnName = "is_publish_asap")
    boolean publishAsap;

    /**
     * The date that the message is set for,
     * or is currently being published.
     */
    @DatabaseField(columnName = SCHEDULED_PUBLISH_DATE, dataType = DataType.DATE_LONG)
    Date scheduledPublishDate;


    /**
     * The services that this message
     * will publish to.
     */
    @DatabaseField(columnName = "services")
    String services;

    /**
     * The current status of the message.
     */
    @DatabaseField(columnName = "status")
    MessageStatus status;

    /**
     * The text for the message.
     */
    @DatabaseField(columnName = "text")
    String text;


    /**
     * The title for the message.
     */
    @DatabaseField(columnName = "title")
    String title;


    /**
     * ORMLite builds rows through this no-argument constructor, so it has to stay.
     */
    public BaseMessage() {

    }

    /**
     * Equality uses only campaignId, title, text, status and services; author, attachment flag,
     * ASAP flag and scheduled date are ignored. Keep this in step with hashCode.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Exact class match, so two different subclasses with the same field values are never
        // equal.
        if (object == null || getClass() != object.getClass()) return false;

        BaseMessage that = (BaseMessage) object;

        if (campaignId != null ? !campaignId.equals(that.campaignId) : that.campaignId != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (services != null ? !services.equals(that.services) : that.services != null) return false;


        return true;

    }

    public String getAuthor() {
        return author;
    }

    /**
     * The field is a boxed Long so the column may hold null; here it is unboxed to a long.
     */
    @Override
    public long getCampaignId() {
        return campaignId;

    }

    public Date getScheduledPublishDate() {
        return scheduledPublishDate;
    }

    public String getServices() {
        return services;
    }

    public MessageStatus getStatus() {
        return status;
    }
    public String getText() {
        return text;

    }

    public String getTitle() {
        return title;
    }

    /**
     * Hashes the same five fields that equals compares, so equal messages always share a hash.
     */
    @Override
    public int hashCode() {
        int result = campaignId != null ? campaignId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (services != null ? services.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public boolean isPublishAsap() {
        return publishAsap;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Autoboxed into the Long field.
     */
    @Override
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setPublishAsap(boolean publishAsap) {
        this.publishAsap = publishAsap;
    }

    public void setScheduledPublishDate(Date scheduledPublishDate) {
        this.scheduledPublishDate = scheduledPublishDate;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
