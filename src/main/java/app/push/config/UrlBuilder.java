package app.push.config;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UrlBuilder {

    /**
     * Stays null when the base is null, and then every method does nothing.
     */
    private Uri.Builder builder;

    /**
     * Default constructor.
     *
     * @param base The base URL.
     */
    public UrlBuilder(@Nullable String base) {
        if (base != null) {
            // buildUpon starts from the parsed base, so appended segments follow its existing
            // path.
            this.builder = Uri.parse(base).buildUpon();
        }
    }

    /**
     * Appends a URI encoded path.
     *
     * @param path The URI encoded path.
     * @return The URL builder.
     */
    @NonNull
    public UrlBuilder appendEncodedPath(@NonNull String path) {
        if (builder != null) {
            builder.appendEncodedPath(path);
        }
        // Returns this even when nothing was appended, so call chains still work with a null base.
        return this;
    }

    /**
     * Appends an unencoded path.
     *
     * @param path The unencoded path.
     * @return The URL builder.
     */
    @NonNull
    public UrlBuilder appendPath(@NonNull String path) {
        if (builder != null) {
            // appendPath encodes the segment; use appendEncodedPath for text that is already
            // encoded.
            builder.appendPath(path);
        }
        return this;
    }

    /**
     * Appends an unencoded query param.
     *
     * @param key The key.
     * @param value The query param.
     * @return The URL builder.
     */
    @NonNull
    public UrlBuilder appendQueryParameter(@NonNull String key, @NonNull String value) {
        if (builder != null) {
            builder.appendQueryParameter(key, value);
        }
        return this;
    }

    /**
     * Builds the URL.
     *
     * @return The built URL.
     */
    @Nullable
    public Uri build() {
        // Null only when the base passed to the constructor was null.
        return builder == null ? null : builder.build();
    }
}
