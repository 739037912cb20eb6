package ads.identifier.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that turns each call into a binder transaction. Codes 1 and 2 must match the
 * codes the service uses for getId and isLimitAdTrackingEnabled.
 */
public final class AdvertisingIdServiceProxy extends IInterfaceProxy
        implements AdvertisingIdService {

    /**
     * Constructs a new {@link AdvertisingIdServiceProxy} with binder.
     *
     * @param binder binder
     */
    AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    /**
     * Determines whether or not the user has opted out of ad tracking.
     * The request always sends {@code true}.
     *
     * @exception RemoteException When transaction fails.
     */
    @Override
    public final boolean isLimitAdTrackingEnabled(boolean value) throws RemoteException {
        Parcel request = newParcel();

        ParcelHelper.writeBoolean(request, true);
        Parcel reply = transactAndRead(2, request);
        boolean limitAdTrackingEnabled = ParcelHelper.readBoolean(reply);

        // transactAndRead hands the reply over on success, so it is recycled here once the result
        // is read.
        reply.recycle();
        return limitAdTrackingEnabled;
    }

    /**
     * Gets the Advertising ID from the Google Advertising Service.
     *
     * @return The Advertising ID.
     *
     * @throws RemoteException Thrown when the communication has broken.
     */
    @Override
    public final String getId() throws RemoteException {
        Parcel parcel = transactAndRead(1, newParcel());
        String advertisingId = parcel.readString();
        parcel.recycle();

        return advertisingId;
    }
}
