package com.lorrezo.android.net.dto;

/**
 * Paging block of a list response: the url of the next ("after") page, if any.
 */
public class PagingDto {
    String after;

    public String getAfter() {
        return after;
    }
}
