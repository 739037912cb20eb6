package com.lorrezo.android.models.impl;

import java.io.Serializable;

/**
 * A server resource: its id and the uri it is fetched from (a video's thumbnail).
 */
public class ResourceLink implements Serializable {
    public String id;
    public String uri;

    public ResourceLink() {
    }
}
