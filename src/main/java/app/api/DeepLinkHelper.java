/*
 * Declares share and deep-link helpers: share data, titles and text keyed by int types, a
 * permission check answered through a Converter, and Uri building.
 */
package app.api;

import android.content.Context;
import android.net.Uri;

import errors.ErrorListener;

public interface DeepLinkHelper extends RequestCanceller {
    void loadShareData(ErrorListener errorListener);

    String getShareTitle(int type);

    void saveShareText(int socialService, String filename, String subject);

    void checkPermission(Context context, Converter<Boolean, Void> converter);

    Uri buildUri(String path);

}
