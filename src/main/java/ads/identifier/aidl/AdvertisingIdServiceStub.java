/*
 * Turns a binder for the advertising ID service into an AdvertisingIdService, and returns null
 * when the binder is null.
 */
package ads.identifier.aidl;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends InterfaceBinder
        implements AdvertisingIdService {

    /**
     * Reinterpret a remote {@link AdvertisingIdService} to
     * {@link AdvertisingIdService} interface.
     *
     * @param binder Remote
     * @return {@link AdvertisingIdService}
     */
    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface interfaze = binder
                .queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // An in-process object is used directly only if it implements the interface; otherwise
        // calls are marshalled through an AdvertisingIdServiceProxy.
        if (interfaze instanceof AdvertisingIdService) {
            return (AdvertisingIdService) interfaze;
        }

        return new AdvertisingIdServiceProxy(binder);
    }
}
