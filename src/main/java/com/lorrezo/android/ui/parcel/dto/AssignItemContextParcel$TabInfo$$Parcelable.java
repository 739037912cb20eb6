/*
 * Writes a TabInfo, meaning its set of selected ids, into a Parcel and rebuilds it. Each object is
 * written once with a new id, and later occurrences are written as that id alone. Null sets and
 * null elements are marked with -1 so that they come back as null. When it is nested inside the
 * outer wrapper, the outer IdentityCollection is passed through, so shared TabInfo instances stay
 * shared after reading.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class AssignItemContextParcel$TabInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo>
{

  private TabInfo tabInfo;

  public AssignItemContextParcel$TabInfo$$Parcelable(TabInfo tabInfo) { this.tabInfo = tabInfo; }

  public void writeToParcel(Parcel parcel, int flags) { write(tabInfo, parcel, flags, new IdentityCollection()); }

  public static void write(TabInfo source, Parcel parcel, int flags, IdentityCollection identities)
  {
        // -1 means this instance is not yet in the collection.
        int existingId = identities.getKey(source);
    if ((existingId != -1)) {
      parcel.writeInt(existingId);
    } else {
            int newId = identities.put(source);
      parcel.writeInt(newId);
            java.util.HashSet<java.lang.Long> selectedIds = source.selectedIds;
      // -1 marks a null set; otherwise the element count follows.
      if ((selectedIds == null)) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(selectedIds.size());
                for (java.lang.Long selectedId : source.selectedIds) {
          // Each element is preceded by -1 if it is null, or by 1 and then its long value.
          if ((selectedId == null)) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeLong(((long) selectedId));
          }
        }
      }
    }
  }

  public int describeContents() { return 0; }

  public TabInfo getParcel() { return tabInfo; }

  public static final android.os.Parcelable.Creator<AssignItemContextParcel$TabInfo$$Parcelable> CREATOR = new ParcelCreator();

  public static TabInfo read(Parcel parcel, IdentityCollection identities)
  {
        int id = parcel.readInt();
    if ((identities.containsKey(id))) {
      // A reserved id is still under construction, which indicates a reference cycle, so reading
      // cannot continue.
      if ((identities.isReserved(id))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo) identities.get(id));
    }
        // Registers the empty instance before its fields are read.
        int reservedId = identities.reserve();
        com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo result = new com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo();
    identities.put(reservedId, result);
        java.util.HashSet<java.lang.Long> selectedIds;
        int selectedIdsSize = parcel.readInt();
    // A negative count, as written for null, restores a null set.
    if ((selectedIdsSize >= 0)) {
      selectedIds = (new java.util.HashSet<java.lang.Long>((selectedIdsSize)));
      for (int i = 0; (i < selectedIdsSize); i++) {
                java.lang.Long selectedId = null;
        int selectedIdPresence = parcel.readInt();
        // A non-negative marker means a long follows; otherwise a null element is added.
        if ((selectedIdPresence >= 0)) {
          selectedId = (Long) parcel.readLong();
        }
        selectedIds.add(selectedId);
      }
    } else {
      selectedIds = null;
    }
    result.selectedIds = selectedIds;
    // Maps the id read from the parcel to this instance for later back-references.
    identities.put(id, result);
    return result;
  }

  @SuppressWarnings("hiding")    private static class ParcelCreator
    implements Parcelable.Creator<AssignItemContextParcel$TabInfo$$Parcelable> {

    public AssignItemContextParcel$TabInfo$$Parcelable createFromParcel(Parcel parcel) { return new AssignItemContextParcel$TabInfo$$Parcelable(read(parcel, new IdentityCollection())); }

    public AssignItemContextParcel$TabInfo$$Parcelable[] newArray(int size) { return new AssignItemContextParcel$TabInfo$$Parcelable[size]; }

  }

}
