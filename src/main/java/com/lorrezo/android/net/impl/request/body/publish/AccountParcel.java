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

    /** A key for lookups: equal to the parcel of the same account id and service. */
    public AccountParcel(long id, String name, SocialService service) {
        this(id, name, false, service);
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

    /** One account of one service: the selection lists find an account by these two. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountParcel)) return false;
        AccountParcel other = (AccountParcel) o;
        return id == other.id && service == other.service;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(id) + (service == null ? 0 : service.hashCode());
    }
}
