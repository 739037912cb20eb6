/*
 * Pairs a thumbnail id with its URI as public strings.
 */
package com.lorrezo.android.net.dto;

public class EncryptedThumbnailDTO {
    public String id;
    public String uri;
}
