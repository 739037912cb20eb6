package com.lannodex.core.api.conversation;

import android.text.TextUtils;

import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.JsonMarker;
import com.lannodex.core.api.attachment.FileMeta;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A chat message as the server sends it (seen by the current user), plus what this device keeps
 * about it (row id, local file paths, upload state).
 */
public class Message extends JsonMarker {

    public static final short TYPE_RECEIVED = 4;
    public static final short TYPE_SENT = 5;

    private transient Long messageId;
    private String key;
    private String contactIds;
    private Integer groupId;
    private String to;
    private String message;
    private Short contentType = ContentType.DEFAULT.getValue();
    private Short type;
    private Long createdAtTime;
    private Long deliveredAt;
    private Long readAt;
    private Long scheduledAt;
    private Map<String, String> metadata;
    private FileMeta fileMeta;
    private String senderName;
    private String avatarUrl;
    private List<String> filePaths;
    private boolean sentToServer;
    private boolean canceled;
    private transient boolean attachmentDownloadInProgress;

    public enum ContentType {
        DEFAULT((short) 0), ATTACHMENT((short) 1), LOCATION((short) 2), TEXT_HTML((short) 3), TEXT_URL((short) 5),
        AUDIO_MSG((short) 8), VIDEO_MSG((short) 9), CHANNEL_CUSTOM_MESSAGE((short) 10), HIDDEN((short) 11),
        DATE((short) 100), UNREAD_HEADER((short) 101), CUSTOM((short) 102), VIDEO_CALL_STATUS_MSG((short) 103);

        private final Short value;

        ContentType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }

    public Message() {
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getKeyString() {
        return key;
    }

    public void setKeyString(String key) {
        this.key = key;
    }

    public String getContactIds() {
        return contactIds;
    }

    public void setContactIds(String contactIds) {
        this.contactIds = contactIds;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Short getContentType() {
        return contentType;
    }

    public void setContentType(Short contentType) {
        this.contentType = contentType;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public Long getCreatedAtTime() {
        return createdAtTime;
    }

    public void setCreatedAtTime(Long createdAtTime) {
        this.createdAtTime = createdAtTime;
    }

    public Long getDeliveredAt() {
        return deliveredAt;
    }

    public Long getReadAt() {
        return readAt;
    }

    public Long getScheduledAt() {
        return scheduledAt;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public FileMeta getFileMeta() {
        return fileMeta;
    }

    public void setFileMeta(FileMeta fileMeta) {
        this.fileMeta = fileMeta;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public boolean isSentToServer() {
        return sentToServer;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isAttachmentDownloadInProgress() {
        return attachmentDownloadInProgress;
    }

    public void setAttachmentDownloadInProgress(boolean attachmentDownloadInProgress) {
        this.attachmentDownloadInProgress = attachmentDownloadInProgress;
    }

    public boolean isSentMessage() {
        return type != null && type == TYPE_SENT;
    }

    public boolean isReceivedMessage() {
        return type != null && type == TYPE_RECEIVED;
    }

    public boolean isDelivered() {
        return deliveredAt != null || readAt != null;
    }

    public boolean isRead() {
        return readAt != null;
    }

    private boolean isContentType(ContentType contentType) {
        return this.contentType != null && this.contentType.equals(contentType.getValue());
    }

    private String getAttachmentName() {
        if (fileMeta != null && fileMeta.getName() != null) {
            return fileMeta.getName();
        }
        return filePaths != null && !filePaths.isEmpty() ? filePaths.get(0) : null;
    }

    private String getAttachmentType() {
        if (fileMeta != null && !TextUtils.isEmpty(fileMeta.getContentType())) {
            return fileMeta.getContentType();
        }
        String name = getAttachmentName();
        return name == null ? "" : FileUtils.getMimeType(name);
    }

    private boolean hasAttachment() {
        return fileMeta != null || (filePaths != null && !filePaths.isEmpty());
    }

    public boolean isImageMessage() {
        return hasAttachment() && getAttachmentType().startsWith("image");
    }

    public boolean isVideoMessage() {
        return hasAttachment() && getAttachmentType().startsWith("video");
    }

    public boolean isAudioMessage() {
        return hasAttachment() && getAttachmentType().startsWith("audio");
    }

    /**
     * An attachment that is neither image, video nor audio.
     */
    public boolean isDocumentMessage() {
        return hasAttachment() && !isImageMessage() && !isVideoMessage() && !isAudioMessage();
    }

    public boolean isLinkMessage() {
        return !hasAttachment() && !TextUtils.isEmpty(message)
                && (isContentType(ContentType.TEXT_URL) || message.matches("(?s).*\\bhttps?://\\S+.*"));
    }

    public boolean isRichMessage() {
        return metadata != null && "300".equals(metadata.get("contentType"));
    }

    public boolean isDateMessage() {
        return isContentType(ContentType.DATE);
    }

    public boolean isUnreadMessageHeader() {
        return isContentType(ContentType.UNREAD_HEADER);
    }

    public boolean isCustom() {
        return isContentType(ContentType.CUSTOM);
    }

    public boolean isChannelCustomMessage() {
        return isContentType(ContentType.CHANNEL_CUSTOM_MESSAGE);
    }

    public boolean isCallMessage() {
        return isContentType(ContentType.VIDEO_CALL_STATUS_MSG);
    }

    public boolean isAttachmentDownloaded() {
        return filePaths != null && !filePaths.isEmpty() && new File(filePaths.get(0)).exists();
    }

    /**
     * A local file that is not on the server yet and was not canceled.
     */
    public boolean isAttachmentUploadInProgress() {
        return filePaths != null && !filePaths.isEmpty() && fileMeta == null && !sentToServer && !canceled;
    }

    /**
     * Received messages and messages sent from another device have nothing to cancel.
     */
    public boolean isCancelHidden() {
        return !isSentMessage() || sentToServer;
    }

    public boolean isStatusHidden() {
        return isDateMessage() || isUnreadMessageHeader() || isChannelCustomMessage();
    }

    public boolean isDeliveryStatusHidden() {
        return !isSentMessage();
    }

    public boolean isRedactionExempt() {
        return metadata != null && "true".equals(metadata.get("redactionExempt"));
    }

    /**
     * Date headers are equal when they fall on the same day; other messages when they have the
     * same server key, or else the same row id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        if (isDateMessage() || other.isDateMessage()) {
            return isDateMessage() && other.isDateMessage() && createdAtTime != null && other.createdAtTime != null
                    && DateUtils.isSameDay(createdAtTime, other.createdAtTime);
        }
        if (key != null || other.key != null) {
            return key != null && key.equals(other.key);
        }
        return messageId != null && messageId.equals(other.messageId);
    }

    @Override
    public int hashCode() {
        if (isDateMessage()) {
            return 100;
        }
        return key != null ? key.hashCode() : messageId != null ? messageId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Message{key='" + key + "', contactIds='" + contactIds + "', groupId=" + groupId + ", type=" + type
                + ", contentType=" + contentType + ", createdAtTime=" + createdAtTime + '}';
    }
}
