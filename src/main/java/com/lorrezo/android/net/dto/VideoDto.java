/*
 * Holds a video URL and thumbnail URL that StreamItemDto.toModel copies onto the model.
 */
package com.lorrezo.android.net.dto;

public class VideoDto {
    public String videoUrl;
    public String thumbUrl;
}
