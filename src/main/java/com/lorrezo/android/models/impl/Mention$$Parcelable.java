/*
 * Moves a Mention through an Android Parcel by wrapping it. The static write sends an identity
 * int, then displayName, profileId, offsetBegin, link, offsetEnd, screenName and replyTarget, and
 * read takes them back in that exact order. id and streamItemId are not sent, so a mention read
 * back has 0 in both. writeToParcel and CREATOR each begin with a fresh IdentityCollection.
 */
package com.lorrezo.android.models.impl;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Mention$$Parcelable
    implements Parcelable, ParcelWrapper<Mention>
{

    private Mention mention;

    public final static Mention$$Parcelable.Creator<Mention$$Parcelable>CREATOR = new Creator<Mention$$Parcelable>() {


        @Override
        public Mention$$Parcelable createFromParcel(Parcel parcel) {
            return new Mention$$Parcelable(Mention$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Mention$$Parcelable[] newArray(int size) {
            return new Mention$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps the mention that writeToParcel will send.
     */
    public Mention$$Parcelable(Mention mention) {
        this.mention = mention;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Mention$$Parcelable.write(mention, parcel, flags, new IdentityCollection());
    }

    public static Mention read(Parcel parcel, IdentityCollection identityMap) {
        Mention mention;

        // The identity comes first. If it is already known, no fields follow it.
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means the object is still being built, so a reference back to it
            // stops reading with this exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Mention) identityMap.get(identity);
        } else {
            // The slot is reserved before the fields are read, so a reference back to this object
            // while it is being built is detected as a loop.
            int reservation = identityMap.reserve();
            mention = new Mention();
            identityMap.put(reservation, mention);
            mention .displayName = parcel .readString();
            mention .profileId = parcel .readString();
            mention .offsetBegin = parcel .readInt();
            mention .link = parcel .readString();
            mention .offsetEnd = parcel .readInt();
            mention .screenName = parcel .readString();
            // Only the value 1 becomes true, and any other int becomes false.
            mention .replyTarget = parcel .readInt() == 1;
            identityMap.put(identity, mention);
        }
        return mention;
    }

    public static void write(Mention mention, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(mention);
        // getKey returns -1 for an unseen instance. Any other value means it was already written,
        // so only its identity goes out.
        if (identity != (-1)) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(mention);
            parcel .writeInt(identity);
            parcel .writeString(mention .displayName);
            parcel .writeString(mention .profileId);
            parcel .writeInt(mention .offsetBegin);
            parcel .writeString(mention .link);
            parcel .writeInt(mention .offsetEnd);
            parcel .writeString(mention .screenName);
            // The boolean is written as 1 or 0, which read maps back.
            parcel .writeInt(mention .replyTarget ? 1 : 0);
        }
    }

    public Mention getParcel() {
        return mention;
    }

}
