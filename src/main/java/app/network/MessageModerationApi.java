/*
 * Declares the moderation calls on one message, which is addressed by a company, campaign and
 * message id triple, plus fetching the approvals list. Every call takes RequestData and Volley
 * callbacks and returns an Object, with cancellation inherited from CancellableApi.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.CollapsedMessagesResponse;
import com.lorrezo.android.net.impl.response.ExpandedMessageResponse;

import java.util.List;
import java.util.Map;

public interface MessageModerationApi extends CancellableApi {
    /**
     * A successful approval carries no payload, since the Listener is typed Void.
     */
    Object approveMessage(long companyId, long campaignId, long messageId, RequestData requestData, Listener<Void> listener, ErrorListener errorListener);

    Object deleteMessage(long companyId, long campaignId, long messageId, RequestData requestData, Listener<List> listener, ErrorListener errorListener);

    Object fetchApprovals(RequestData requestData, Listener<CollapsedMessagesResponse> listener, ErrorListener errorListener);

    Object fetchExpandedMessage(long companyId, long campaignId, long messageId, RequestData requestData, Listener<ExpandedMessageResponse> listener, ErrorListener errorListener);

    Object recordExternalPublish(long companyId, long campaignId, long messageId, RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    /**
     * Only rejectMessage takes extra input: the reason text, passed beside the three ids.
     */
    Object rejectMessage(long companyId, long campaignId, long messageId, String reason, RequestData requestData, Listener<Map> listener, ErrorListener errorListener);
}
