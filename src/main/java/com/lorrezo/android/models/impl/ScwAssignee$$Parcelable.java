/*
 * Parceler wrapper that moves a ScwAssignee through an Android Parcel. One IdentityCollection
 * serves each top-level call. A repeated object is written as its key only, and read resolves that
 * key to the instance already built. Six fields go out and come back in one fixed order, including
 * companyDefault, which has no database column but is still carried here.
 */
package com.lorrezo.android.models.impl;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ScwAssignee$$Parcelable
    implements Parcelable, ParcelWrapper<ScwAssignee>
{

  private ScwAssignee scwAssignee;

  public ScwAssignee$$Parcelable(ScwAssignee scwAssignee$$2) {
    scwAssignee = scwAssignee$$2;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    ScwAssignee$$Parcelable.write(scwAssignee, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ScwAssignee scwAssignee$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$1) {
    int identity = parcelContext$$1 .getKey(scwAssignee$$1);
    if (identity!= -1) {
      parcel$$1 .writeInt(identity);
    }
     else {
      parcel$$1 .writeInt(parcelContext$$1 .put(scwAssignee$$1));
      parcel$$1 .writeString(scwAssignee$$1 .name);
      // The boolean is sent as an int, 1 for true and 0 for false.
      parcel$$1 .writeInt(scwAssignee$$1 .companyDefault ?1 :0);
      parcel$$1 .writeLong(scwAssignee$$1 ._id);
      parcel$$1 .writeLong(scwAssignee$$1 .id);
      parcel$$1 .writeInt(scwAssignee$$1 .type);
      parcel$$1 .writeString(scwAssignee$$1 .companyDirectoryId);
    }
  }

  public ScwAssignee getParcel() {
    return scwAssignee;
  }

  public final static Parcelable.Creator<ScwAssignee$$Parcelable> CREATOR = new Creator<ScwAssignee$$Parcelable>() {


    public ScwAssignee$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new ScwAssignee$$Parcelable(ScwAssignee$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    public ScwAssignee$$Parcelable[] newArray(int size) {
      return new ScwAssignee$$Parcelable[size] ;
    }

  }
  ;

  public static ScwAssignee read(Parcel parcel$$4, IdentityCollection parcelContext$$2) {
    int identity$$0 = parcel$$4 .readInt();
    if (parcelContext$$2 .containsKey(identity$$0)) {
      if (parcelContext$$2 .isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ScwAssignee) parcelContext$$2 .get(identity$$0));
    }
    // reserve() claims a key before the object exists. The slot is filled with the empty instance
    // straight away and registered again under the stream key once all six fields are read.
    int identity = parcelContext$$2 .reserve();
    ScwAssignee scwAssignee$$3 = new ScwAssignee();
    ScwAssignee scwAssignee$$0 = scwAssignee$$3;
    parcelContext$$2 .put(identity, scwAssignee$$3);
    scwAssignee$$0 .name = parcel$$4 .readString();
    // Only the value 1 reads back as true; any other int, including an unexpected one, gives
    // false.
    scwAssignee$$0 .companyDefault = parcel$$4 .readInt()==1;
    scwAssignee$$0 ._id = parcel$$4 .readLong();
    scwAssignee$$0 .id = parcel$$4 .readLong();
    scwAssignee$$0 .type = parcel$$4 .readInt();
    scwAssignee$$0 .companyDirectoryId = parcel$$4 .readString();
    parcelContext$$2 .put(identity$$0, scwAssignee$$0);
    return scwAssignee$$0;
  }

}
