/*
 * Holds five optional service base URLs, set through Builder and frozen in final fields by build.
 * Each getter wraps its URL in a new UrlBuilder, so callers can append paths without touching the
 * stored value, and a null URL yields a builder whose build returns null. equals and hashCode
 * compare all five fields, wakeUrl included, though no getter exposes it.
 */
package app.push.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.ObjectsCompat;

/**
 * Stores service URLs.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ServiceUrls {

    private final String deviceUrl;
    private final String contactUrl;
    private final String wakeUrl;
    private final String analyticsUrl;
    private final String accountUrl;

    /**
     * Copies the builder's current values, so later setter calls on the same Builder do not affect
     * this instance.
     */
    private ServiceUrls(Builder builder) {
        this.deviceUrl = builder.deviceUrl;
        this.contactUrl = builder.contactUrl;
        this.wakeUrl = builder.wakeUrl;
        this.analyticsUrl = builder.analyticsUrl;
        this.accountUrl = builder.accountUrl;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A fresh UrlBuilder on each call, so paths appended to one result do not carry into the next.
     */
    @NonNull
    public UrlBuilder getContactUrl() {
        return new UrlBuilder(contactUrl);
    }

    @NonNull
    public UrlBuilder getDeviceUrl() {
        return new UrlBuilder(deviceUrl);
    }

    /**
     * The only presence check; getDeviceUrl never returns null, so this tells whether a device URL
     * was set. For example, newBuilder().build().hasDeviceUrl() is false.
     */
    public boolean hasDeviceUrl() {
        return deviceUrl != null;
    }

    @NonNull
    public UrlBuilder getAccountUrl() {
        return new UrlBuilder(accountUrl);
    }

    @NonNull
    public UrlBuilder getAnalyticsUrl() {
        return new UrlBuilder(analyticsUrl);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceUrls that = (ServiceUrls) o;

        // True only when all five pairs match; ObjectsCompat.equals treats two nulls as equal, so
        // two builds with no setters called are equal.
        return !(!ObjectsCompat.equals(contactUrl, that.contactUrl) ||
                !ObjectsCompat.equals(deviceUrl, that.deviceUrl) ||
                !ObjectsCompat.equals(analyticsUrl, that.analyticsUrl) ||
                !ObjectsCompat.equals(wakeUrl, that.wakeUrl) ||
                !ObjectsCompat.equals(accountUrl, that.accountUrl));
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return ObjectsCompat.hash(contactUrl, deviceUrl, analyticsUrl, wakeUrl, accountUrl);
    }

    
    public interface Callback2 {
        void onChanged();
    }

    /**
     * Every field starts null and each setter returns this for chaining. Nothing is validated, so
     * a malformed URL passes through to Uri.parse in UrlBuilder.
     */
    public static class Builder {

        
        private String deviceUrl;

        
        private String contactUrl;

        
        private String wakeUrl;

        
        private String analyticsUrl;

        private String accountUrl;

        /**
         * Builds a service URLs object.
         *
         * @return Service URLs object.
         */
        @NonNull
        public ServiceUrls build() {
            return new ServiceUrls(this);
        }

        /**
         * Sets the contact URL.
         *
         * @param contactUrl The contact URL.
         */
        @NonNull
        public Builder setContactUrl(@Nullable String contactUrl) {
            this.contactUrl = contactUrl;
            return this;
        }

        /**
         * Sets the device API URL.
         *
         * @param deviceUrl The device API URL.
         */
        @NonNull
        public Builder setDeviceUrl(@Nullable String deviceUrl) {
            this.deviceUrl = deviceUrl;
            return this;
        }

        /**
         * Null is accepted, and getAccountUrl then gives a builder whose build returns null.
         */
        @NonNull
        public Builder setAccountUrl(@Nullable String accountUrl) {
            this.accountUrl = accountUrl;
            return this;
        }

        /**
         * Sets the analytics URL.
         *
         * @param analyticsUrl The analytics URL.
         */
        @NonNull
        public Builder setAnalyticsUrl(@Nullable String analyticsUrl) {
            this.analyticsUrl = analyticsUrl;
            return this;
        }
     
        /**
         * Within this class, wakeUrl only affects equals and hashCode.
         */
        @NonNull
        public Builder setWakeUrl(@Nullable String wakeUrl) {
            this.wakeUrl = wakeUrl;
            return this;
        }

    }
}
