/*
 * Parceler wrapper that flattens a MessageVideo into an Android Parcel and rebuilds it. A write or
 * read shares one IdentityCollection for the whole call: an object already seen is written as its
 * integer key only, and on read that key resolves to the instance already built, so shared
 * references survive the round trip. The field order in write must match read exactly, because a
 * Parcel is a positional stream. The thumbnail is written and read through
 * EncryptedThumbnail$$Parcelable with the same context.
 */
package com.lorrezo.android.models.impl;

import android.os.Parcel;
import android.os.Parcelable;
import com.lorrezo.android.models.BaseModelAccessor;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MessageVideo$$Parcelable
    implements Parcelable, ParcelWrapper<MessageVideo>
{

  private MessageVideo messageVideo;

  public MessageVideo$$Parcelable(MessageVideo messageVideo$$2) {
    messageVideo = messageVideo$$2;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    MessageVideo$$Parcelable.write(messageVideo, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(MessageVideo messageVideo$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$1) {
    // getKey returns -1 for an object not yet in this context; any other value means the object
    // was already written, so only its key goes out.
    int identity = parcelContext$$1 .getKey(messageVideo$$1);
    if (identity!= -1) {
      parcel$$1 .writeInt(identity);
    }
     else {
      parcel$$1 .writeInt(parcelContext$$1 .put(messageVideo$$1));
      // messageId is not part of the stream, so a rebuilt video has messageId 0.
      parcel$$1 .writeLong(messageVideo$$1 .duration);
      parcel$$1 .writeString(messageVideo$$1 .videoURI);
      EncryptedThumbnail$$Parcelable.write(messageVideo$$1 .videoThumbnail, parcel$$1 , flags, parcelContext$$1 );
      parcel$$1 .writeString(messageVideo$$1 .thumbUri);
      parcel$$1 .writeLong(messageVideo$$1 .size);
      parcel$$1 .writeString(messageVideo$$1 .displayName);
      // The inherited id is read through BaseModelAccessor rather than as a field. It is written
      // last and must stay last in read.
      parcel$$1 .writeLong(BaseModelAccessor.accessBaseLongIdModel$FG$id(messageVideo$$1));
    }
  }

  public MessageVideo getParcel() {
    return messageVideo;
  }

  public final static Parcelable.Creator<MessageVideo$$Parcelable> CREATOR = new Creator<MessageVideo$$Parcelable>() {


    public MessageVideo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new MessageVideo$$Parcelable(MessageVideo$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    public MessageVideo$$Parcelable[] newArray(int size) {
      return new MessageVideo$$Parcelable[size] ;
    }

  }
  ;

  public static MessageVideo read(Parcel parcel$$4, IdentityCollection parcelContext$$2) {
    int identity$$0 = parcel$$4 .readInt();
    if (parcelContext$$2 .containsKey(identity$$0)) {
      if (parcelContext$$2 .isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((MessageVideo) parcelContext$$2 .get(identity$$0));
    }
    // The reserved slot is filled with the new instance before any field is read, so a
    // back-reference met while the thumbnail is read resolves to this object. The final put then
    // records the instance under the key read from the stream.
    int identity = parcelContext$$2 .reserve();
    MessageVideo messageVideo$$3 = new MessageVideo();
    MessageVideo messageVideo$$0 = messageVideo$$3;
    parcelContext$$2 .put(identity, messageVideo$$3);
    messageVideo$$0 .duration = parcel$$4 .readLong();
    messageVideo$$0 .videoURI = parcel$$4 .readString();
    messageVideo$$0 .videoThumbnail = EncryptedThumbnail$$Parcelable.read(parcel$$4, parcelContext$$2);
    messageVideo$$0 .thumbUri = parcel$$4 .readString();
    messageVideo$$0 .size = parcel$$4 .readLong();
    messageVideo$$0 .displayName = parcel$$4 .readString();
    BaseModelAccessor.accessBaseLongIdModel$FS$id(messageVideo$$0, parcel$$4 .readLong());
    parcelContext$$2 .put(identity$$0, messageVideo$$0);
    return messageVideo$$0;
  }

}
