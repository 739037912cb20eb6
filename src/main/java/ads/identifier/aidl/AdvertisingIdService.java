package ads.identifier.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the advertising ID service. Each call is a synchronous transaction and may
 * throw RemoteException.
 */
public interface AdvertisingIdService extends IInterface {

    /**
     * Determines whether or not the user has opted out of ad tracking.
     *
     * @exception RemoteException When communication fails.
     */
    boolean isLimitAdTrackingEnabled(boolean value) throws RemoteException;

    /**
     * Gets the Advertising ID from the Google Advertising Service.
     *
     * @return The Advertising ID.
     * @throws RemoteException Thrown when the communication has broken.
     */
    String getId() throws RemoteException;
}
