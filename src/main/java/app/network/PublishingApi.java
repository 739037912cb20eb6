/*
 * Declares the calls used to compose and send a message. They cover finding the social services
 * and voices to publish as, uploading an image or a video, checking video transcoding, and posting
 * the message itself. Each call reports through a Volley Listener or ErrorListener and returns an
 * Object, and pending calls can be cancelled through CancellableApi.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.DoubleResponse;
import com.lorrezo.android.net.impl.response.ExpandedVoiceResponseList;
import com.lorrezo.android.net.impl.response.PublishedMessageResponse;
import com.lorrezo.android.net.impl.response.PublishingSocialImageResponse;
import com.lorrezo.android.net.impl.response.PublishingSocialVideoResponse;
import com.lorrezo.android.net.impl.response.SocialServicesListResponse;
import com.lorrezo.android.net.impl.response.TranscodingResultResponse;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

import com.lorrezo.android.models.impl.SocialService;

public interface PublishingApi extends CancellableApi {
    /**
     * The progress and result checks take only RequestData, so whatever identifies the transcoding
     * job has to travel inside it.
     */
    Object checkTranscodingProgress(RequestData requestData, Listener<DoubleResponse> listener, ErrorListener errorListener);

    Object fetchAvailableSocialServices(RequestData requestData, Listener<SocialServicesListResponse> listener, ErrorListener errorListener);

    /**
     * The id is a boxed Long, so unlike the primitive ids used elsewhere it can be null at the
     * type level.
     */
    Object fetchExpandedVoices(RequestData requestData, Long id, Set<SocialService> socialServices, Listener<ExpandedVoiceResponseList> listener, ErrorListener errorListener);

    Object fetchExpandedVoicesForReply(RequestData requestData, Listener<ExpandedVoiceResponseList> listener, ErrorListener errorListener);

    Object getTranscodingResult(RequestData requestData, Listener<TranscodingResultResponse> listener, ErrorListener errorListener);

    /**
     * New posts and replies share this entry point; in this signature, isReply is the only input
     * that tells them apart.
     */
    Object publishMessage(RequestData requestData, Message message, Listener<PublishedMessageResponse> listener, ErrorListener errorListener, boolean isReply);

    Object uploadImage(RequestData requestData, File file, Listener<PublishingSocialImageResponse> listener, ErrorListener errorListener);

    /**
     * An InputStream carries no size, name or type, so the length, file name and MIME type are
     * passed separately, along with the target SocialService.
     */
    Object uploadVideo(InputStream inputStream, long length, String fileName, String mimeType, RequestData requestData, SocialService socialService, Listener<PublishingSocialVideoResponse> listener, ErrorListener errorListener);
}
