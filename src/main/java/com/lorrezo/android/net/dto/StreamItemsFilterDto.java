/*
 * A string-keyed map of filter values, exposing the search query under the "keywords_text" key.
 */
package com.lorrezo.android.net.dto;

import java.util.HashMap;

public class StreamItemsFilterDto extends HashMap<String, Object>{

    public static final String KEYWORDS_TEXT = "keywords_text";

    /**
     * Returns null when the key is absent or mapped to null.
     */
    public String getSearchQuery() {
        if(this.containsKey(KEYWORDS_TEXT)) {
            return (String) this.get(KEYWORDS_TEXT);
        }

        return null;
    }

    public void setSearchQuery(String query) {
        this.put(KEYWORDS_TEXT, query);
    }
}
