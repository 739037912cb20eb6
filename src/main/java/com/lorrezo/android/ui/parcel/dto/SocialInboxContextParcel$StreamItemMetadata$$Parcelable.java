/*
 * Converts a StreamItemMetadata to and from an Android Parcel as an identity id followed by its
 * expanded flag. It can run alone, through writeToParcel and CREATOR with a new
 * IdentityCollection, or nested inside the context writer and reader, which pass their own
 * collection so that shared instances keep their identity.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SocialInboxContextParcel$StreamItemMetadata$$Parcelable
    implements Parcelable, ParcelWrapper<SocialInboxContextParcel.StreamItemMetadata> {

  private SocialInboxContextParcel.StreamItemMetadata streamItemMetadata;

  public SocialInboxContextParcel$StreamItemMetadata$$Parcelable(SocialInboxContextParcel.StreamItemMetadata wrapped) {
    streamItemMetadata = wrapped;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    SocialInboxContextParcel$StreamItemMetadata$$Parcelable.write(streamItemMetadata, dest, flags, new IdentityCollection());
  }

  public static void write(SocialInboxContextParcel.StreamItemMetadata source, Parcel dest, int flags, IdentityCollection identityMap) {
    // If this object was already written with the same identityMap, only its id is written, and
    // its expanded flag is not written again.
    int existingId = identityMap.getKey(source);
    if (existingId != -1) {
      dest.writeInt(existingId);
    } else {
      int newId = identityMap.put(source);
      dest.writeInt(newId);
      // The boolean is written as an int, 1 or 0, because read turns it back by comparing with 1.
      dest.writeInt(source.expanded ? 1: 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SocialInboxContextParcel.StreamItemMetadata getParcel() {
    return streamItemMetadata;
  }

  public static final Parcelable.Creator<SocialInboxContextParcel$StreamItemMetadata$$Parcelable> CREATOR = new Parcelable.Creator<SocialInboxContextParcel$StreamItemMetadata$$Parcelable>() {


    @Override
    public SocialInboxContextParcel$StreamItemMetadata$$Parcelable createFromParcel(Parcel source) {

      return new SocialInboxContextParcel$StreamItemMetadata$$Parcelable(SocialInboxContextParcel$StreamItemMetadata$$Parcelable.read(source, new IdentityCollection()));
    }

    @Override
    public SocialInboxContextParcel$StreamItemMetadata$$Parcelable[] newArray(int size) {
      return new SocialInboxContextParcel$StreamItemMetadata$$Parcelable[size];
    }
  }
  ;

  public static SocialInboxContextParcel.StreamItemMetadata read(Parcel source, IdentityCollection identityMap) {
    int identity = source.readInt();
    // A reserved identity means this object is still being built, so it cannot be returned; a
    // finished one is reused so that references shared in the source stay shared.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (SocialInboxContextParcel.StreamItemMetadata) identityMap.get(identity);
      }
    } else {
      // The result is registered under a reserved slot before its field is read and under the
      // parcel identity after, following the same order as the context reader.
      int reservation = identityMap.reserve();
      SocialInboxContextParcel.StreamItemMetadata result = new SocialInboxContextParcel.StreamItemMetadata();
      identityMap.put(reservation, result);
      // Only the value 1 gives true.
      result.expanded = source.readInt() == 1;
      identityMap.put(identity, result);
      return result;
    }
  }

}
