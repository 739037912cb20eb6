/*
 * Does the same parcel round trip for the per-service ChannelInfoDataParcel. It writes a key
 * header, then the media-valid flag, the selected accounts list and the two remaining flags, each
 * boolean as 1 or 0. When the outer context wrapper calls write or read, it passes its own
 * IdentityCollection, and the account elements are handed that same collection. As a result, keys
 * stay consistent across the whole parcel.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable
    implements Parcelable, ParcelWrapper<ComposeMessageContextParcel.ChannelInfoDataParcel>
{

    private ComposeMessageContextParcel.ChannelInfoDataParcel channelInfoDataParcel;
    /**
     * Top-level unparceling starts with a new IdentityCollection, so keys are only meaningful
     * within one parcel.
     */
    public static final Creator<ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable> CREATOR = new Creator<ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable>() {


        public ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable createFromParcel(Parcel parcel) {
            return new ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable(ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable[] newArray(int size) {
            return new ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable[size] ;
        }

    }
    ;

    public ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable(ComposeMessageContextParcel.ChannelInfoDataParcel wrapped) {
        channelInfoDataParcel = wrapped;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(channelInfoDataParcel, parcel, flags, new IdentityCollection());
    }

    /**
     * If this instance already has a key in the collection, only that key is written; otherwise a
     * new key is assigned and written ahead of the fields.
     */
    public static void write(ComposeMessageContextParcel.ChannelInfoDataParcel channelInfoDataParcel, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(channelInfoDataParcel);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(parcelContext.put(channelInfoDataParcel));
        parcel .writeInt(channelInfoDataParcel .mediaValid ? 1 : 0);
        // A null list is written as -1; a list of two accounts is written as 2 followed by each
        // account through its own wrapper.
        if (channelInfoDataParcel .selectedAccounts == null) {
            parcel .writeInt(-1);
        } else {
            int size = channelInfoDataParcel .selectedAccounts.size();
            parcel .writeInt(size);
            for (AccountParcel accountParcel: channelInfoDataParcel .selectedAccounts) {
                AccountParcel$$Parcelable.write(accountParcel, parcel, flags, parcelContext);
            }
        }
        parcel .writeInt(channelInfoDataParcel .defaultAccountFetchAttempted ? 1 : 0);
        parcel .writeInt(channelInfoDataParcel .selectedAccountsExpanded ? 1 : 0);
    }

    public ComposeMessageContextParcel.ChannelInfoDataParcel getParcel() {
        return channelInfoDataParcel;
    }

    /**
     * A known key returns the instance read earlier in this pass, and a key that is only reserved
     * signals a construction loop and throws. Otherwise the fields are read in the order write
     * emitted them.
     */
    public static ComposeMessageContextParcel.ChannelInfoDataParcel read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel .readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ComposeMessageContextParcel.ChannelInfoDataParcel) parcelContext.get(identity));
        } else {
            int reservation = parcelContext.reserve();
            ComposeMessageContextParcel.ChannelInfoDataParcel result;
            // The constructor's empty list and mediaValid of true are overwritten by the values
            // read below.
            ComposeMessageContextParcel.ChannelInfoDataParcel channelInfoDataParcel = new ComposeMessageContextParcel.ChannelInfoDataParcel();
            parcelContext.put(reservation, channelInfoDataParcel);
            channelInfoDataParcel .mediaValid = (parcel .readInt() == 1);
            int accountsSize = parcel .readInt();
            ArrayList<AccountParcel> accounts;
            // A negative count leaves selectedAccounts null, and getCurrentServiceAccounts then
            // returns that null.
            if (accountsSize < 0) {
                accounts = null;
            } else {
                accounts = new ArrayList<AccountParcel>(accountsSize);
                for (int i = 0; i < accountsSize; i++) {
                    AccountParcel accountParcel;
                    accountParcel = AccountParcel$$Parcelable.read(parcel, parcelContext);
                    accounts .add(accountParcel);
                }
            }
            channelInfoDataParcel .selectedAccounts = accounts;
            channelInfoDataParcel .defaultAccountFetchAttempted = (parcel .readInt() == 1);
            channelInfoDataParcel .selectedAccountsExpanded = (parcel .readInt() == 1);
            result = channelInfoDataParcel;
            // Stores the result under the header key so later references to it return this
            // instance.
            parcelContext.put(identity, result);
            return result;
        }
    }

}
