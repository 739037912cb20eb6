/*
 * Voice subtype that adds a list of account envelopes as its credentials.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Voice;

import java.util.ArrayList;
import java.util.List;

public class ExpandedVoice extends Voice {

    public List<AccountResponse> getCredentials() {
        return credentials;
    }

    public void setCredentials(List<AccountResponse> credentials) {
        this.credentials = credentials;
    }

    /**
     * Empty by default, so loops over getCredentials run zero times instead of failing when the
     * list is unset.
     */
    private List<AccountResponse> credentials = new ArrayList<>();

}
