/*
 * A plain ArrayList of expanded-voice envelopes that can flatten the credential accounts of all of
 * them.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Account;

import java.util.ArrayList;
import java.util.List;

public class ExpandedVoiceResponseList extends ArrayList<ExpandedVoiceResponse> {

    /**
     * Nested loops keep order, listing all accounts of the first voice, then the second, and so
     * on, with duplicates kept.
     */
    public List<Account> getAccounts(){
        List<Account> accounts = new ArrayList<>();
        for(ExpandedVoiceResponse response : this){
            for(AccountResponse accountResponse: response.getData().getCredentials()){
                accounts.add(accountResponse.getData());
            }
        }
        return accounts;
    }
}
