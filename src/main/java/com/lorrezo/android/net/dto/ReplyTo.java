/*
 * Describes the item a message replies to: its author, conversation, date, service and stream
 * identifiers, text and social care workflow state. ExpandedMessageDto.toModel reads the author,
 * date and text from it to fill a MessageReplyTo.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.ZonedDate;

public class ReplyTo {

    /**
     * Author and workflow state start as new empty objects, so they stay non-null unless a setter
     * passes null. The other fields start as null.
     */
    ReplyToAuthorDto author = new ReplyToAuthorDto();

    String conversationId;

    /**
     * ExpandedMessageDto.toModel calls getDate().getDate() without a null check, so any reply-to
     * converted there needs a date.
     */
    ZonedDate date;

    String serviceId;

    ScwStatusDto socialCareWorkflowState = new ScwStatusDto();

    String streamHash;

    String streamItemKey;

    String text;

    public ReplyTo() {
    }

    public ReplyToAuthorDto getAuthor() {
        return author;
    }

    public String getConversationId() {
        return conversationId;
    }

    public ZonedDate getDate() {
        return date;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ScwStatusDto getSocialCareWorkflowState() {
        return socialCareWorkflowState;
    }

    public String getStreamHash() {
        return streamHash;
    }

    public String getStreamItemKey() {
        return streamItemKey;
    }

    public String getText() {
        return text;
    }

    public void setAuthor(ReplyToAuthorDto author) {
        this.author = author;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDate(ZonedDate date) {
        this.date = date;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSocialCareWorkflowState(ScwStatusDto socialCareWorkflowState) {
        this.socialCareWorkflowState = socialCareWorkflowState;
    }

    public void setStreamHash(String streamHash) {
        this.streamHash = streamHash;
    }

    public void setStreamItemKey(String streamItemKey) {
        this.streamItemKey = streamItemKey;
    }

    public void setText(String text) {
        this.text = text;
    }
}
