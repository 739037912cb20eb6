/*
 * Parceler wrapper that writes a PublishingSocialImage to an Android Parcel and reads it back.
 * Each top-level write or read makes a fresh IdentityCollection. An image already recorded in it
 * goes out as its integer key alone, and a key seen again on read returns the existing instance.
 * All nine fields are flat values written in one fixed order, and read must consume them in
 * exactly that order, because a Parcel is a positional stream.
 */
package com.lorrezo.android.models.impl;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class PublishingSocialImage$$Parcelable
    implements Parcelable, ParcelWrapper<PublishingSocialImage>
{

  private PublishingSocialImage publishingSocialImage;

  public PublishingSocialImage$$Parcelable(PublishingSocialImage publishingSocialImage$$2) {
    publishingSocialImage = publishingSocialImage$$2;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    PublishingSocialImage$$Parcelable.write(publishingSocialImage, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(PublishingSocialImage publishingSocialImage$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$1) {
    int identity = parcelContext$$1 .getKey(publishingSocialImage$$1);
    // -1 marks an image not yet in this context. Any other key is written on its own as a
    // back-reference, and no fields follow it.
    if (identity!= -1) {
      parcel$$1 .writeInt(identity);
    }
     else {
      // put registers the image and returns its new key. The key is written first so that read can
      // index the instance before its fields.
      parcel$$1 .writeInt(parcelContext$$1 .put(publishingSocialImage$$1));
      parcel$$1 .writeLong(publishingSocialImage$$1 .imageWidth);
      parcel$$1 .writeString(publishingSocialImage$$1 .image);
      parcel$$1 .writeLong(publishingSocialImage$$1 .targetId);
      parcel$$1 .writeLong(publishingSocialImage$$1 .imageSizeAfterResizing);
      parcel$$1 .writeString(publishingSocialImage$$1 .mimeType);
      // Both the generated _id and the id are carried, so a rebuilt image keeps its local row key
      // as well as its id.
      parcel$$1 .writeLong(publishingSocialImage$$1 ._id);
      parcel$$1 .writeLong(publishingSocialImage$$1 .id);
      parcel$$1 .writeString(publishingSocialImage$$1 .fullImage);
      parcel$$1 .writeLong(publishingSocialImage$$1 .imageHeight);
    }
  }

  public PublishingSocialImage getParcel() {
    return publishingSocialImage;
  }

  public final static Parcelable.Creator<PublishingSocialImage$$Parcelable> CREATOR = new Creator<PublishingSocialImage$$Parcelable>() {


    public PublishingSocialImage$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new PublishingSocialImage$$Parcelable(PublishingSocialImage$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    public PublishingSocialImage$$Parcelable[] newArray(int size) {
      return new PublishingSocialImage$$Parcelable[size] ;
    }

  }
  ;

  public static PublishingSocialImage read(Parcel parcel$$4, IdentityCollection parcelContext$$2) {
    int identity$$0 = parcel$$4 .readInt();
    if (parcelContext$$2 .containsKey(identity$$0)) {
      // A reserved key points at an object whose construction has not finished, and read refuses
      // it with a ParcelerRuntimeException rather than return a partly built instance.
      if (parcelContext$$2 .isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((PublishingSocialImage) parcelContext$$2 .get(identity$$0));
    }
    int identity = parcelContext$$2 .reserve();
    PublishingSocialImage publishingSocialImage$$3 = new PublishingSocialImage();
    PublishingSocialImage publishingSocialImage$$0 = publishingSocialImage$$3;
    // The reserved slot is filled at once. Once all nine fields are read, the final put records
    // the instance under the key taken from the stream.
    parcelContext$$2 .put(identity, publishingSocialImage$$3);
    publishingSocialImage$$0 .imageWidth = parcel$$4 .readLong();
    publishingSocialImage$$0 .image = parcel$$4 .readString();
    publishingSocialImage$$0 .targetId = parcel$$4 .readLong();
    publishingSocialImage$$0 .imageSizeAfterResizing = parcel$$4 .readLong();
    publishingSocialImage$$0 .mimeType = parcel$$4 .readString();
    publishingSocialImage$$0 ._id = parcel$$4 .readLong();
    publishingSocialImage$$0 .id = parcel$$4 .readLong();
    publishingSocialImage$$0 .fullImage = parcel$$4 .readString();
    publishingSocialImage$$0 .imageHeight = parcel$$4 .readLong();
    parcelContext$$2 .put(identity$$0, publishingSocialImage$$0);
    return publishingSocialImage$$0;
  }

}
