package app.api;

import com.android.volley.Response;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.dto.Message;
import com.lorrezo.android.net.impl.response.PublishedMessageResponse;
import errors.ErrorListener;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Account requests return an Object and report failures to the ErrorListener; findAccount,
 * getPublishableServices and the list getters return results directly.
 */
public interface AccountApi extends RequestCanceller {
    Object fetchSocialServices(ErrorListener listener);

    /**
     * Returns the stored Account at once, with no listener.
     */
    Account findAccount(long accountId, long campaignId, SocialService service, long streamItemId, EngagementType replyType);

    /**
     * page is an int here, while the upload tags below are longs.
     */
    Object fetchReplyVoices(long streamItemId, SocialService service, EngagementType type, ErrorListener errorListener, int page);

    Object fetchVoices(ErrorListener listener, SocialService service, int page);

    Object checkTranscodingProgress(String url, ErrorListener errorListener);

    Object fetchTranscodingResult(String url, ErrorListener listener);

    Object publishMessage(Message message, Response.Listener<PublishedMessageResponse> listener, ErrorListener errorListener);

    Object uploadImage(File file, ErrorListener errorListener, long tag);

    /**
     * size is a long, so files larger than Integer.MAX_VALUE bytes can be described.
     */
    Object uploadVideo(InputStream inputStream, String fileName, long size, SocialService service, ErrorListener errorListener, long tag, String mimeType);

    /**
     * The services whose publishing privilege is in the Privilege list, in the order given.
     */
    List<SocialService> getPublishableServices(List<Privilege> privileges, List<SocialService> services);

    List<VoiceAccount> getVoiceAccounts(SocialService service, long streamItemId, EngagementType type);

    List<SocialService> getSocialServices();

}
