/*
 * Moves a ResourceLink through an Android Parcel by wrapping it. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and hand off to the static write and read, which do the field
 * work. write sends id then uri, and read must take them in that same order or each field lands in
 * the wrong place.
 */
package com.lorrezo.android.models.impl;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EncryptedThumbnail$$Parcelable
    implements Parcelable, ParcelWrapper<ResourceLink>
{

    /**
     * The wrapped instance that writeToParcel sends and getParcel returns.
     */
    private ResourceLink encryptedThumbnail;

    public final static EncryptedThumbnail$$Parcelable.Creator<EncryptedThumbnail$$Parcelable>CREATOR = new Creator<EncryptedThumbnail$$Parcelable>() {


        @Override
        public EncryptedThumbnail$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts an empty identity collection, so identities are only
            // shared within one parcel.
            return new EncryptedThumbnail$$Parcelable(EncryptedThumbnail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public EncryptedThumbnail$$Parcelable[] newArray(int size) {
            return new EncryptedThumbnail$$Parcelable[size] ;
        }

    }
    ;

    public EncryptedThumbnail$$Parcelable(ResourceLink encryptedThumbnail) {
        this.encryptedThumbnail = encryptedThumbnail;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        EncryptedThumbnail$$Parcelable.write(encryptedThumbnail, parcel, flags, new IdentityCollection());
    }

    public static ResourceLink read(Parcel parcel, IdentityCollection identityMap) {
        ResourceLink encryptedThumbnail;

        // The first int is always the identity that write placed before any fields.
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an object whose fields are still being read, so a
            // reference back to it is a loop that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ResourceLink) identityMap.get(identity);
        } else {
            // The slot is reserved before the fields are read, so a reference back to this object
            // while it is being built is detected as a loop.
            int reservation = identityMap.reserve();
            encryptedThumbnail = new ResourceLink();
            identityMap.put(reservation, encryptedThumbnail);
            // Reads id then uri, matching the order in write.
            encryptedThumbnail .id = parcel .readString();
            encryptedThumbnail .uri = parcel .readString();
            identityMap.put(identity, encryptedThumbnail);
        }
        return encryptedThumbnail;
    }

    public static void write(ResourceLink encryptedThumbnail, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(encryptedThumbnail);
        // When getKey returns anything but -1, only the identity is written, with no fields. read()
        // takes the same short path for an identity it has seen.
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            // put assigns a new identity, which read later uses to key this instance.
            identity = identityMap.put(encryptedThumbnail);
            parcel .writeInt(identity);
            parcel .writeString(encryptedThumbnail .id);
            parcel .writeString(encryptedThumbnail .uri);
        }
    }

    public ResourceLink getParcel() {
        return encryptedThumbnail;
    }

}
