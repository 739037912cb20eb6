/*
 * Flattens a ComposeMessageContextParcel into an Android Parcel and rebuilds it. The Parceler
 * runtime's IdentityCollection lets an object met twice in one pass be written once and referred
 * to later only by its key. writeToParcel and CREATOR each start a fresh collection and hand off
 * to the static write and read. Those pass the same collection on to the nested wrappers for
 * video, image, mentions and per-service channel data. read must consume values in exactly the
 * order write emits them, so a field added to one must be added at the same position in the other.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.Mention$$Parcelable;
import com.lorrezo.android.models.impl.MessageVideo$$Parcelable;
import com.lorrezo.android.models.impl.PublishingSocialImage$$Parcelable;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.PostType;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.ReplyAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ComposeMessageContextParcel$$Parcelable
    implements Parcelable, ParcelWrapper<ComposeMessageContextParcel>
{

    /**
     * Instance that writeToParcel serializes and getParcel hands back.
     */
    private ComposeMessageContextParcel composeMessageContext;
    /**
     * Android's entry point for unparceling; each call reads with a new IdentityCollection, so
     * shared references are only recognized within a single parcel.
     */
    public static final Creator<ComposeMessageContextParcel$$Parcelable> CREATOR = new Creator<ComposeMessageContextParcel$$Parcelable>() {


        public ComposeMessageContextParcel$$Parcelable createFromParcel(Parcel parcel) {
            return new ComposeMessageContextParcel$$Parcelable(ComposeMessageContextParcel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Returns an array of empty slots of the requested size, as the Parcelable.Creator
        // contract expects.
        public ComposeMessageContextParcel$$Parcelable[] newArray(int size) {
            return new ComposeMessageContextParcel$$Parcelable[size] ;
        }

    }
    ;

    public ComposeMessageContextParcel$$Parcelable(ComposeMessageContextParcel wrapped) {
        composeMessageContext = wrapped;
    }

    /**
     * Returns 0 because no special contents, such as a file descriptor, are reported for this
     * parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means repeated objects are collapsed only inside this
        // one write.
        write(composeMessageContext, parcel, flags, new IdentityCollection());
    }

    /**
     * Emits an int header first: if this object was already written in this pass, that existing
     * key is the only thing written; otherwise a freshly assigned key is written followed by every
     * field.
     */
    public static void write(ComposeMessageContextParcel composeMessageContext, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(composeMessageContext);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(parcelContext.put(composeMessageContext));
        // Collections carry a count prefix in which -1 marks null, so ["a","b"] becomes 2,"a","b"
        // and an empty list becomes just 0, which read turns back into an empty list rather than
        // null.
        if (composeMessageContext .handles == null) {
            parcel .writeInt(-1);
        } else {
            int size = composeMessageContext .handles.size();
            parcel .writeInt(size);
            for (String handle: composeMessageContext .handles) {
                parcel .writeString(handle);
            }
        }
        parcel .writeString(composeMessageContext .scwState);
        // Nested objects go through their own static write with the shared collection, so the key
        // header logic also applies to them.
        MessageVideo$$Parcelable.write(composeMessageContext .uploadedVideo, parcel, flags, parcelContext);
        parcel .writeString(composeMessageContext .conversationId);
        parcel .writeParcelable(composeMessageContext .localMediaUri, flags);
        parcel .writeString(composeMessageContext .title);
        parcel .writeString(composeMessageContext .body);
        parcel .writeString(composeMessageContext .authorId);
        parcel .writeString(composeMessageContext .streamHash);
        // Booleans travel as 1 or 0; read maps only 1 back to true.
        parcel .writeInt(composeMessageContext .immediatePublish ? 1 : 0);
        // Enums are written by name() and null as a null string; read restores them with
        // Enum.valueOf, which throws IllegalArgumentException for a name the reading enum does not
        // have.
        parcel .writeString(composeMessageContext .publishingIntent == null ? null : composeMessageContext .publishingIntent.name());
        parcel .writeLong(composeMessageContext .streamItemId);
        if (composeMessageContext .allMentions == null) {
            parcel .writeInt(-1);
        } else {
            int size = composeMessageContext .allMentions.size();
            parcel .writeInt(size);
            for (Mention mention: composeMessageContext .allMentions) {
                Mention$$Parcelable.write(mention, parcel, flags, parcelContext);
            }
        }
        parcel .writeString(composeMessageContext .publishResult == null ? null : composeMessageContext .publishResult.name());
        parcel .writeLong(composeMessageContext .scwTeamId);
        parcel .writeString(composeMessageContext .service == null ? null : composeMessageContext .service.name());
        PublishingSocialImage$$Parcelable.write(composeMessageContext .uploadedImage, parcel, flags, parcelContext);
        // The Date uses Java serialization, so read must use readSerializable and cast.
        parcel .writeSerializable(composeMessageContext .scheduledPublishDate);
        parcel .writeString(composeMessageContext .streamItemKey);
        // The boxed id needs a presence marker: null writes -1, while 42L writes 1 and then 42.
        if (composeMessageContext .id == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeLong(composeMessageContext .id);
        }
        if (composeMessageContext .accounts == null) {
            parcel .writeInt(-1);
        } else {
            int size = composeMessageContext .accounts.size();
            parcel .writeInt(size);
            // Each map entry is the key's enum name (null allowed) followed by the channel data
            // written through its wrapper.
            for (Map.Entry<SocialService, ComposeMessageContextParcel.ChannelInfoDataParcel> entry: composeMessageContext .accounts.entrySet()) {
                SocialService key = entry .getKey();
                parcel .writeString(key == null ? null : key .name());
                ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable.write(entry .getValue(), parcel, flags, parcelContext);
            }
        }
        parcel .writeString(composeMessageContext .serviceId);
        parcel .writeString((composeMessageContext .repostType!= null)?composeMessageContext .repostType.name():null);
    }

    public ComposeMessageContextParcel getParcel() {
        return composeMessageContext;
    }

    /**
     * A header key already in the collection means the object was read earlier in this pass, so
     * that instance is returned without reading fields. A key that is still only reserved means
     * construction has looped back on itself, and reading stops with an exception.
     */
    public static ComposeMessageContextParcel read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel .readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ComposeMessageContextParcel) parcelContext.get(identity));
        } else {
            // The empty instance is registered under a reservation before any field is read, so a
            // nested reference back to it can resolve to this object.
            int reservation = parcelContext.reserve();
            ComposeMessageContextParcel result;
            // The constructor's defaults are overwritten below: a null written for accounts,
            // handles or allMentions stays null here instead of becoming an empty collection.
            ComposeMessageContextParcel composeMessageContext = new ComposeMessageContextParcel();
            parcelContext.put(reservation, composeMessageContext);
            int handlesSize = parcel .readInt();
            List<String> handles;
            // Any negative count, not only -1, yields null.
            if (handlesSize < 0) {
                handles = null;
            } else {
                handles = new ArrayList<String>(handlesSize);
                for (int i = 0; i < handlesSize; i++) {
                    handles .add(parcel .readString());
                }
            }
            composeMessageContext .handles = handles;
            composeMessageContext .scwState = parcel .readString();
            composeMessageContext .uploadedVideo = MessageVideo$$Parcelable.read(parcel, parcelContext);
            composeMessageContext .conversationId = parcel .readString();
            // Reads the Uri with this class's class loader to match the writeParcelable call in
            // write.
            composeMessageContext .localMediaUri = ((Uri) parcel .readParcelable(ComposeMessageContextParcel$$Parcelable.class.getClassLoader()));
            composeMessageContext .title = parcel .readString();
            composeMessageContext .body = parcel .readString();
            composeMessageContext .authorId = parcel .readString();
            composeMessageContext .streamHash = parcel .readString();
            composeMessageContext .immediatePublish = (parcel .readInt() == 1);
            String publishingIntentName = parcel .readString();
            composeMessageContext .publishingIntent = ((publishingIntentName == null)?null:Enum.valueOf(ReplyAction.class, publishingIntentName));
            composeMessageContext .streamItemId = parcel .readLong();
            int mentionsSize = parcel .readInt();
            List<Mention> mentions;
            if (mentionsSize < 0) {
                mentions = null;
            } else {
                mentions = new ArrayList<Mention>(mentionsSize);
                for (int i = 0; i < mentionsSize; i++) {
                    Mention mention;
                    mention = Mention$$Parcelable.read(parcel, parcelContext);
                    mentions .add(mention);
                }
            }
            composeMessageContext .allMentions = mentions;
            String publishResultName = parcel .readString();
            composeMessageContext .publishResult = ((publishResultName == null)?null:Enum.valueOf(MessageStatus.class, publishResultName));
            composeMessageContext .scwTeamId = parcel .readLong();
            String serviceName = parcel .readString();
            composeMessageContext .service = ((serviceName == null)?null:Enum.valueOf(SocialService.class, serviceName));
            composeMessageContext .uploadedImage = PublishingSocialImage$$Parcelable.read(parcel, parcelContext);
            composeMessageContext .scheduledPublishDate = ((Date) parcel .readSerializable());
            composeMessageContext .streamItemKey = parcel .readString();
            Long id;
            // Mirrors the presence marker: a negative int means null, otherwise the next long is
            // the id.
            if (parcel .readInt() < 0) {
                id = null;
            } else {
                id = parcel .readLong();
            }
            composeMessageContext .id = id;
            int accountsSize = parcel .readInt();
            HashMap<SocialService, ComposeMessageContextParcel.ChannelInfoDataParcel> accounts;
            if (accountsSize < 0) {
                accounts = null;
            } else {
                // Initial capacity is derived from the entry count through MapsUtil.
                accounts = new HashMap<SocialService, ComposeMessageContextParcel.ChannelInfoDataParcel>(MapsUtil.initialHashMapCapacity(accountsSize));
                for (int i = 0; i < accountsSize; i++) {
                    String keyName = parcel .readString();
                    SocialService key = ((keyName == null)?null:Enum.valueOf(SocialService.class, keyName));
                    ComposeMessageContextParcel.ChannelInfoDataParcel value;
                    value = ComposeMessageContextParcel$ChannelInfoDataParcel$$Parcelable.read(parcel, parcelContext);
                    accounts .put(key, value);
                }
            }
            composeMessageContext .accounts = accounts;
            composeMessageContext .serviceId = parcel .readString();

            String repostTypeName = parcel .readString();
            composeMessageContext .repostType = ((repostTypeName == null)?null:Enum.valueOf(PostType.class, repostTypeName));
            result = composeMessageContext;
            // Stores the finished object under the key read from the header, so later headers with
            // that key return it.
            parcelContext.put(identity, result);
            return result;
        }
    }

}
