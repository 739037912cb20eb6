/*
 * Envelope for an ExpandedVoice with a helper that lists its accounts' unique ids.
 */
package com.lorrezo.android.net.impl.response;

import java.util.ArrayList;

public class ExpandedVoiceResponse extends BaseSFNextActionsResponse<ExpandedVoice>{
    /**
     * Unwraps each credential envelope in order; a voice with no credentials gives an empty list.
     */
    public ArrayList<String> getAccountUniqueIds(){
        ArrayList<String> accountUniqueIds = new ArrayList<>();
        for(AccountResponse accountResponse : getData().getCredentials()){
            accountUniqueIds.add(accountResponse.getData().getUniqueId());
        }
        return accountUniqueIds;
    }
}
