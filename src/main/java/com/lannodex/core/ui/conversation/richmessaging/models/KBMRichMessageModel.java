package com.lannodex.core.ui.conversation.richmessaging.models;

/**
 * A rich message's metadata (contentType "300"), read with Gson: the template, its payload (a JSON
 * array of elements) and when the message hides itself.
 */
public class KBMRichMessageModel {
    private int templateId;
    private String payload;
    private String linkUrl;
    private boolean fromTrustedSource;
    private boolean hideAfterReply;
    private boolean hideOnSuggestedReply;

    public int getTemplateId() {
        return templateId;
    }

    public String getPayload() {
        return payload;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isFromTrustedSource() {
        return fromTrustedSource;
    }

    public boolean isHideAfterReply() {
        return hideAfterReply;
    }

    public boolean isHideOnSuggestedReply() {
        return hideOnSuggestedReply;
    }

    /**
     * One button, quick reply or image of the payload.
     */
    public static class Element {
        public String name;
        public String type;
        public String url;
        public String caption;
    }
}
