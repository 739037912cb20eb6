/*
 * Carries a transcoding result as public fields: size, duration, a preview URL and thumbnail
 * links. toString prints all four, quoting the preview URL.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.ResourceLink;

import java.util.List;

public class TranscodingResultDto {
    public int size;
    public int duration;
    public String videoPreviewUrl;
    public List<ResourceLink> thumbnails;

    @Override
    public String toString() {
        return "TranscodingResultDto{" +
                "size=" + size +
                ", duration=" + duration +
                ", videoPreviewUrl='" + videoPreviewUrl + '\'' +
                ", thumbnails=" + thumbnails +
                '}';
    }
}
