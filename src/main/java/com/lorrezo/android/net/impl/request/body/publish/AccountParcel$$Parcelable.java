/*
 * Lets an AccountParcel travel as a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, so instances are shared only within one top-level wrap. The static write and
 * read can also be called by other wrappers with a shared collection. write and read must keep the
 * same order: key, id, name, approval flag as 1 or 0, then service name or null.
 */
package com.lorrezo.android.net.impl.request.body.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrezo.android.models.impl.SocialService;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for AccountParcel: id, name, needsApproval, service name (null for none). The fields are read
 * first and handed to the constructor, so a repeat inside one parcel reads back as the same instance.
 */
public class AccountParcel$$Parcelable implements Parcelable, ParcelWrapper<AccountParcel> {

    private AccountParcel accountParcel;
    public static final Creator<AccountParcel$$Parcelable> CREATOR = new Creator<AccountParcel$$Parcelable>() {

        public AccountParcel$$Parcelable createFromParcel(Parcel parcel) {
            return new AccountParcel$$Parcelable(AccountParcel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AccountParcel$$Parcelable[] newArray(int size) {
            return new AccountParcel$$Parcelable[size];
        }
    };

    public AccountParcel$$Parcelable(AccountParcel wrapped) {
        accountParcel = wrapped;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(accountParcel, parcel, flags, new IdentityCollection());
    }

    public static void write(AccountParcel accountParcel, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // getKey gives -1 for an object not yet written in this context. Any other value means it
        // was already written, and only that key goes out, so read returns the first instance.
        int identity = parcelContext.getKey(accountParcel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put records the object and returns its new key, which is written ahead of the fields so
        // read can recognise later references.
        parcel.writeInt(parcelContext.put(accountParcel));
        parcel.writeLong(accountParcel.getId());
        parcel.writeString(accountParcel.getName());
        parcel.writeInt(accountParcel.isNeedsApproval() ? 1 : 0);
        SocialService service = accountParcel.getService();
        // Stored by enum name, so read's valueOf needs a constant of that name; an unknown name
        // throws IllegalArgumentException.
        parcel.writeString(service == null ? null : service.name());
    }

    public AccountParcel getParcel() {
        return accountParcel;
    }

    public static AccountParcel read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known key that is still reserved belongs to an object whose reading has not finished,
        // so it refers back to itself. The constructor needs all fields at once, so no partial
        // instance can be returned.
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return parcelContext.get(identity);
        }
        // Reserving before the fields are read is what lets a reference to this same key during
        // reading be caught by the check above.
        int reservation = parcelContext.reserve();
        long id = parcel.readLong();
        String name = parcel.readString();
        boolean needsApproval = parcel.readInt() == 1;
        String serviceName = parcel.readString();
        AccountParcel result = new AccountParcel(id, name, needsApproval,
                serviceName == null ? null : SocialService.valueOf(serviceName));
        // Filing the result under both the reserved slot and the parcel's key makes later
        // references by that key return this same instance.
        parcelContext.put(reservation, result);
        parcelContext.put(identity, result);
        return result;
    }
}
