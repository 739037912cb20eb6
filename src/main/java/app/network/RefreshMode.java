package app.network;

import com.lorrezo.android.models.nextaction.impl.StreamNextAction;

/**
 * Which page of a stream's items to load: the first one, the ones newer than those shown, or
 * older ones. Each mode follows its own stream link and is tracked under its own request type.
 */
public enum RefreshMode {
    FROM_SCRATCH(RequestType.STREAM_ITEMS_SCRATCH, StreamNextAction.ActionName.ITEMS_SCRATCH),
    NEWER(RequestType.STREAM_ITEMS_NEWER, StreamNextAction.ActionName.ITEMS_NEWER),
    OLDER(RequestType.STREAM_ITEMS_OLDER, StreamNextAction.ActionName.ITEMS_OLDER);

    private final RequestType requestType;
    private final StreamNextAction.ActionName nextAction;

    RefreshMode(RequestType requestType, StreamNextAction.ActionName nextAction) {
        this.requestType = requestType;
        this.nextAction = nextAction;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public StreamNextAction.ActionName getNextAction() {
        return nextAction;
    }
}
