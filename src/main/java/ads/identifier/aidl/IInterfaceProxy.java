package ads.identifier.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A {@link IInterface} implementation with obtaining the binder.
 */
public class IInterfaceProxy implements IInterface {

    /**
     * Interface token written at the head of every request parcel. The receiving binder checks it
     * before it dispatches the call.
     */
    private final String descriptor;
    private final IBinder binder;

    /**
     * Constructs a new {@link IInterfaceProxy} with provided binder. The
     * interface token is always the advertising ID service descriptor.
     *
     * @param binder Binder of {@link IInterface}.
     * @param descriptor Not used.
     */
    protected IInterfaceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Obtains a new {@link Parcel} with the interface token written.
     *
     * @return A new {@link Parcel}.
     */
    protected final Parcel newParcel() {
        Parcel parcel = Parcel.obtain();
        // The token has to come first, ahead of any arguments, because the service reads it before
        // anything else.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Makes a transaction with the given {@link Parcel} and reads the
     * exception from the reply {@link Parcel}. The given {@link Parcel} is
     * always recycled; the reply is recycled when the transaction fails
     * with a {@link RuntimeException} or a {@link RemoteException}.
     *
     * @param transactId Transaction ID to be obtained.
     * @param parcel The raw {@link Parcel} to be processed the transaction.
     *
     * @return A {@link Parcel} which consists the results of the transaction.
     *
     * @throws RemoteException Thrown when the transaction fails.
     */
    protected final Parcel transactAndRead(int transactId, Parcel parcel) throws RemoteException {
        // The reply is obtained here. On success the caller owns it and must recycle it after
        // reading.
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(transactId, parcel, reply, 0);
            // Rethrows locally any exception the service wrote into the reply. This has to run
            // before any result is read from it.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }
}
