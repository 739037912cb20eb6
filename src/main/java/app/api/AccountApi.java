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
 * Account requests return an Object and report failures to the ErrorListener; createAccount,
 * mergeAccounts and the list getters return results directly.
 */
public interface AccountApi extends RequestCanceller {
    Object refreshAccounts(ErrorListener listener);

    /**
     * Builds and returns the Account at once, with no listener.
     */
    Account createAccount(long companyId, long status, SocialService service, long campaignId, EngagementType type);

    /**
     * time is an int here, while the upload timeouts below are longs.
     */
    Object sendRequest(long streamItemId, SocialService service, EngagementType type, ErrorListener errorListener, int page);

    Object loadAccountPage(ErrorListener listener, SocialService idx, int page);

    Object fetchAccount(String socialId, ErrorListener errorListener);

    Object loadAccountByName(String socialId, ErrorListener listener);

    Object publishMessage(Message message, Response.Listener<PublishedMessageResponse> listener, ErrorListener errorListener);

    Object uploadAvatar(File avatar, ErrorListener errorListener, long timeout);

    /**
     * size is a long, so files larger than Integer.MAX_VALUE bytes can be described.
     */
    Object uploadFile(InputStream inputStream, String filename, long size, SocialService service, ErrorListener errorListener, long timeout, String notify);

    /**
     * Combines a Privilege list and a SocialService list into one SocialService list.
     */
    List<SocialService> mergeAccounts(List<Privilege> accounts, List<SocialService> children);

    List<VoiceAccount> listChildren(SocialService service, long streamItemId, EngagementType type);

    List<SocialService> getAccounts();

}
