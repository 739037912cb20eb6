/*
 * Holds a voice's name and approval flag, copied from a Voice when constructed, plus a mutable
 * list of AccountParcel children exposed through ChildrenHolder.
 */
package app.api;

import com.lorrezo.android.models.ChildrenHolder;
import com.lorrezo.android.models.impl.Voice;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;

import java.util.ArrayList;
import java.util.List;

public class VoiceAccount
        implements ChildrenHolder<AccountParcel> {

    private String name;
    private boolean approvalRequired;

    /**
     * getChildren hands out this same list, so callers fill it directly; it starts empty and is
     * never reassigned.
     */
    private List<AccountParcel> children = new ArrayList<>();

    /**
     * Values are copied once, so later changes to the Voice are not seen here.
     */
    public VoiceAccount(Voice voice) {
        name = voice.getName();
        approvalRequired = voice.isApprovalRequired();
    }

    public String getName() {
        return name;
    }

    public boolean isApprovalRequired() {
        return approvalRequired;
    }

    @Override
    public List<AccountParcel> getChildren() {
        return children;
    }

}
