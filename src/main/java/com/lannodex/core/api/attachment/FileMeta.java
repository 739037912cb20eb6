package com.lannodex.core.api.attachment;

import com.lannodex.commons.json.JsonMarker;

/**
 * A file stored on the server: where to fetch it and what it is.
 */
public class FileMeta extends JsonMarker {

    private String key;
    private String name;
    private String url;
    private String contentType;
    private String size;
    private Long createdAtTime;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Size in bytes, as the server gives it (a string, shown as is).
     */
    public String getSize() {
        return size;
    }
}
