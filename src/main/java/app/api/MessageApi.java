/*
 * Declares message requests: the two fetches deliver results to a Volley Response.Listener, while
 * status, approval, rejection, deletion and external-publish calls take only an ErrorListener.
 */
package app.api;

import com.android.volley.Response;
import com.lorrezo.android.net.dto.ExpandedMessageDto;
import com.lorrezo.android.net.impl.response.CollapsedMessagesResponse;
import errors.ErrorListener;

public interface MessageApi extends RequestCanceller {
    Object fetchCollapsedMessages(boolean bypassCache, Response.Listener<CollapsedMessagesResponse> listener, ErrorListener errorListener);

    /**
     * status is a short, so a wider value must be narrowed by the caller before the call.
     */
    Object setMessageStatus(long id, short status, ErrorListener errorListener);

    Object fetchExpandedMessage(long id, Response.Listener<ExpandedMessageDto> listener, ErrorListener errorListener);

    Object approveMessage(long id, ErrorListener errorListener);

    Object rejectMessage(long id, String reason, ErrorListener errorListener);

    Object deleteMessage(long id, ErrorListener errorListener);

    Object recordExternalPublish(long id, ErrorListener errorListener);
}
