package com.lorrezo.android.net.impl.request.body.publish;

import com.lorrezo.android.models.IdModel;
import com.lorrezo.android.models.NamedItem;
import com.lorrezo.android.models.impl.SocialService;

/**
 * An account a message is published through, as the compose screens pass it on and the publish request sends it.
 */
public class AccountParcel implements IdModel, NamedItem {
    private long id;
    private String name;
    private boolean needsApproval;
    private SocialService service;

    public AccountParcel(long id, String name, boolean needsApproval, SocialService service) {
        this.id = id;
        this.name = name;
        this.needsApproval = needsApproval;
        this.service = service;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public SocialService getService() {
        return service;
    }

    public boolean isNeedsApproval() {
        return needsApproval;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }
}
