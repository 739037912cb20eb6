package ads.identifier.aidl;

import android.os.Parcel;

/**
 * Booleans travel over the binder as an int, 1 or 0.
 */
final class ParcelHelper {

    private ParcelHelper() {
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
