/*
 * Converts a SocialInboxContextParcel to and from an Android Parcel using Parceler's
 * IdentityCollection, so an object already written in the same pass is written again only as its
 * id. write emits the identity id, then the metadata map as a size (-1 for null), then for each
 * entry a key flag, an optional long key and a nested StreamItemMetadata record, and finally
 * inboxDisplayed as 0 or 1. read consumes the same fields in the same order, so the two methods
 * must be changed together. writeToParcel and CREATOR each start a new identity collection for a
 * top-level pass.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

public class SocialInboxContextParcel$$Parcelable
    implements Parcelable, ParcelWrapper<SocialInboxContextParcel> {

  private SocialInboxContextParcel socialInboxContextParcel;

  public SocialInboxContextParcel$$Parcelable(SocialInboxContextParcel wrapped) {
    socialInboxContextParcel = wrapped;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SocialInboxContextParcel$$Parcelable.write(socialInboxContextParcel, dest, flags, new IdentityCollection());
  }

  public static void write(SocialInboxContextParcel source, Parcel dest, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when source has not been written in this pass; otherwise only its existing
    // id is written and read resolves it back to the same instance.
    int existingId = identityMap.getKey(source);
    if (existingId != -1) {
      dest.writeInt(existingId);
    } else {
      int newId = identityMap.put(source);
      dest.writeInt(newId);
      HashMap<Long, SocialInboxContextParcel.StreamItemMetadata> streamItemMetadatas = source.streamItemMetadatas;
      // A null map is written as size -1 and read back as null; an empty map is written as 0 and
      // read back as an empty map.
      if (streamItemMetadatas == null) {
        dest.writeInt(-1);
      } else {
        dest.writeInt(streamItemMetadatas .size());
        for (Map.Entry<Long, SocialInboxContextParcel.StreamItemMetadata> entry: streamItemMetadatas .entrySet()) {
          // HashMap allows a null key, so each key is prefixed by a flag: -1 for null, or 1
          // followed by the long value.
          if (entry.getKey() == null) {
            dest.writeInt(-1);
          } else {
            dest.writeInt(1);
            dest.writeLong(entry.getKey());
          }
          // The value writer shares identityMap, so a metadata object that appears under two keys
          // is written in full once and as an id the second time.
          SocialInboxContextParcel$StreamItemMetadata$$Parcelable.write(entry.getValue(), dest, flags, identityMap);
        }
      }
      // This flag comes after the whole map, so read must take it only after reading every entry.
      dest.writeInt(source.inboxDisplayed ? 1: 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SocialInboxContextParcel getParcel() {
    return socialInboxContextParcel;
  }

  public static final Parcelable.Creator<SocialInboxContextParcel$$Parcelable> CREATOR = new Parcelable.Creator<SocialInboxContextParcel$$Parcelable>() {


    @Override
    public SocialInboxContextParcel$$Parcelable createFromParcel(Parcel source) {

      return new SocialInboxContextParcel$$Parcelable(SocialInboxContextParcel$$Parcelable.read(source, new IdentityCollection()));
    }

    @Override
    public SocialInboxContextParcel$$Parcelable[] newArray(int size) {
      return new SocialInboxContextParcel$$Parcelable[size];
    }
  }
  ;

  public static SocialInboxContextParcel read(Parcel source, IdentityCollection identityMap) {
    int identity = source.readInt();
    // A known identity that is still reserved means its object is not finished yet; any other
    // known identity returns the instance already built.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (SocialInboxContextParcel) identityMap.get(identity);
      }
    } else {
      // The new, empty result is registered under a reserved slot before the nested entries are
      // read, and it is stored under the identity from the parcel only at the end, once it is
      // filled.
      int reservation = identityMap.reserve();
      SocialInboxContextParcel result = new SocialInboxContextParcel();
      identityMap.put(reservation, result);
      int size = source.readInt();
      HashMap<Long, SocialInboxContextParcel.StreamItemMetadata> streamItemMetadatas;
      // Any negative size, not only -1, gives a null map.
      if (size < 0) {
        streamItemMetadatas = null;
      } else {
        streamItemMetadatas = new HashMap<Long, SocialInboxContextParcel.StreamItemMetadata>(MapsUtil.initialHashMapCapacity(size));
        int i = 0;
        while (i < size) {
          SocialInboxContextParcel.StreamItemMetadata value;
          Long key;
          int keyFlag = source.readInt();
          // Mirrors write: a negative flag means a null key and no long follows it; any other
          // value means a long key follows.
          if (keyFlag < 0) {
            key = null;
          } else {
            key = source.readLong();
          }
          value = SocialInboxContextParcel$StreamItemMetadata$$Parcelable.read(source, identityMap);
          streamItemMetadatas.put(key, value);
          i++;
        }
      }
      result.streamItemMetadatas = streamItemMetadatas;
      // Only an exact 1 reads as true; for example, 0 or 2 both give false.
      result.inboxDisplayed = source.readInt() == 1;
      identityMap.put(identity, result);
      return result;
    }
  }

}
