/*
 * Writes an AssignItemContextParcel into a Parcel and rebuilds one from it. Fields are written and
 * read in one fixed order: usersTeamsFetched, streamItemId, fetchedTopicsCount, the team map,
 * topicsFetched, tabInfos, EMPTY_SET, activeTab. Nested ScwAssignee and TabInfo values go through
 * their own static write/read methods, which receive the same IdentityCollection. Any change to
 * write needs the same change in read, or every later field is misread.
 */
package com.lorrezo.android.ui.parcel.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrezo.android.models.impl.ScwAssignee$$Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;

// Instances already written are referenced by id, so shared objects are parceled once
public class AssignItemContextParcel$$Parcelable
    implements Parcelable, ParcelWrapper<com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel>
{

  /**
   * The wrapped instance returned by getParcel and written by writeToParcel.
   */
  private AssignItemContextParcel assignItemContextParcel;

  public AssignItemContextParcel$$Parcelable(AssignItemContextParcel assignItemContextParcel) { this.assignItemContextParcel = assignItemContextParcel; }

  /**
   * Each top-level write starts a fresh identity collection, so back-references never cross
   * separate parcel writes.
   */
  public void writeToParcel(Parcel parcel, int flags) { write(assignItemContextParcel, parcel, flags, new IdentityCollection()); }

  public static void write(AssignItemContextParcel source, Parcel parcel, int flags, IdentityCollection identities)
  {
        // -1 means this object has not been written yet in this pass.
        int existingId = identities.getKey(source);
    if ((existingId != -1)) {
      // A repeat object is written as its id alone, with no fields following.
      parcel.writeInt(existingId);
    } else {
            int newId = identities.put(source);
      parcel.writeInt(newId);
      // Booleans travel as ints, 1 for true and 0 for false; read accepts only 1 as true.
      parcel.writeInt(((source.usersTeamsFetched)?1:0));
      parcel.writeLong(((long) source.streamItemId));
      parcel.writeInt(source.fetchedTopicsCount);
            java.util.HashMap<java.lang.Long, com.lorrezo.android.models.impl.ScwAssignee> teams = source.selectedTeamsForIndividuals;
      // A size of -1 marks a null map, which keeps null distinct from an empty map (size 0).
      if ((teams == null)) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(teams.size());
                for (java.util.Map.Entry<java.lang.Long, com.lorrezo.android.models.impl.ScwAssignee> teamEntry : source.selectedTeamsForIndividuals.entrySet()) {
                    java.lang.Long userId = (teamEntry.getKey());
          // Each key is preceded by a presence marker, -1 for a null key and 1 for a present key.
          if ((userId == null)) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeLong(((long) userId));
          }
                    com.lorrezo.android.models.impl.ScwAssignee team = (teamEntry.getValue());
          // Shares the identity collection, so an assignee mapped from several users is written in
          // full only once.
          ScwAssignee$$Parcelable.write(team, parcel, flags, identities);
        }
      }
      parcel.writeInt(((source.topicsFetched)?1:0));
            java.util.HashMap<java.lang.Integer, com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo> tabs = source.tabInfos;
      if ((tabs == null)) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(tabs.size());
                for (java.util.Map.Entry<java.lang.Integer, com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo> tabEntry : source.tabInfos.entrySet()) {
                    java.lang.Integer tabKey = (tabEntry.getKey());
          if ((tabKey == null)) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeInt(tabKey);
          }
                    com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo tabInfo = (tabEntry.getValue());
          AssignItemContextParcel$TabInfo$$Parcelable.write(tabInfo, parcel, flags, identities);
        }
      }
            java.util.HashSet<java.lang.Long> emptySet = source.EMPTY_SET;
      if ((emptySet == null)) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(emptySet.size());
                for (java.lang.Long element : source.EMPTY_SET) {
          if ((element == null)) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            parcel.writeLong(((long) element));
          }
                }
      }
      parcel.writeInt(source.activeTab);
    }
  }

  /**
   * Zero declares that no special contents such as file descriptors are included.
   */
  public int describeContents() { return 0; }

  public AssignItemContextParcel getParcel() { return assignItemContextParcel; }

  public static final android.os.Parcelable.Creator<AssignItemContextParcel$$Parcelable> CREATOR = new ParcelCreator();

  public static AssignItemContextParcel read(Parcel parcel, IdentityCollection identities)
  {
        int id = parcel.readInt();
    if ((identities.containsKey(id))) {
      // A reserved but unfilled id means the object is still being built higher up the stack;
      // resolving it would return an incomplete instance, so reading stops.
      if ((identities.isReserved(id))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel) identities.get(id));
    }
        // The instance is registered before its fields are read, so nested reads that meet it find
        // it in the collection.
        int reservedId = identities.reserve();
        com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel result = new AssignItemContextParcel();
    identities.put(reservedId, result);
    result.usersTeamsFetched = ((parcel.readInt() == 1));
    result.streamItemId = parcel.readLong();
    result.fetchedTopicsCount = parcel.readInt();
        java.util.HashMap<java.lang.Long, com.lorrezo.android.models.impl.ScwAssignee> teams;
        int teamsSize = parcel.readInt();
    // Any negative size becomes null; write only ever emits -1 here.
    if ((teamsSize >= 0)) {
      teams = (new java.util.HashMap<java.lang.Long, com.lorrezo.android.models.impl.ScwAssignee>(MapsUtil.initialHashMapCapacity(teamsSize)));
      for (int i = 0; (i < teamsSize); i++) {
                java.lang.Long userId = null;
        int userIdPresence = parcel.readInt();
        // Any non-negative marker means the key follows; a null key is stored as HashMap's single
        // null key.
        if ((userIdPresence >= 0)) {
          userId = (Long) parcel.readLong();
        }
                com.lorrezo.android.models.impl.ScwAssignee team = null;
        team = ScwAssignee$$Parcelable.read(parcel, identities);
        teams.put(userId, team);
      }
    } else {
      teams = null;
    }
    result.selectedTeamsForIndividuals = teams;
    result.topicsFetched = ((parcel.readInt() == 1));
        java.util.HashMap<java.lang.Integer, com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo> tabs;
        int tabsSize = parcel.readInt();
    if ((tabsSize >= 0)) {
      tabs = (new java.util.HashMap<java.lang.Integer, com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo>((MapsUtil.initialHashMapCapacity(tabsSize))));
      for (int i = 0; (i < tabsSize); i++) {
                java.lang.Integer tabKey = null;
        int tabKeyPresence = parcel.readInt();
        if ((tabKeyPresence >= 0)) {
          tabKey = (Integer) parcel.readInt();
        }
                com.lorrezo.android.ui.parcel.dto.AssignItemContextParcel.TabInfo tabInfo = null;
        tabInfo = AssignItemContextParcel$TabInfo$$Parcelable.read(parcel, identities);
        tabs.put(tabKey, tabInfo);
      }
    } else {
      tabs = null;
    }
    result.tabInfos = tabs;
        java.util.HashSet<java.lang.Long> emptySet;
        int emptySetSize = parcel.readInt();
    if ((emptySetSize >= 0)) {
      // The set is pre-sized to the element count read from the parcel.
      emptySet = (new java.util.HashSet<java.lang.Long>((emptySetSize)));
      for (int i = 0; (i < emptySetSize); i++) {
                java.lang.Long element = null;
        int elementPresence = parcel.readInt();
        if ((elementPresence >= 0)) {
          element = (Long) parcel.readLong();
        }
        emptySet.add(element);
      }
    } else {
      emptySet = null;
    }
    result.EMPTY_SET = emptySet;
    result.activeTab = parcel.readInt();
    // Stores the result under the id read from the parcel, so later back-references to that id
    // return this same object.
    identities.put(id, result);
    return result;
  }

  @SuppressWarnings("hiding")    private static class ParcelCreator
    implements Parcelable.Creator<AssignItemContextParcel$$Parcelable> {

    /**
     * Each top-level read uses a fresh identity collection, matching the fresh one created in
     * writeToParcel.
     */
    public AssignItemContextParcel$$Parcelable createFromParcel(Parcel parcel) { return new AssignItemContextParcel$$Parcelable(read(parcel, new IdentityCollection())); }

    public AssignItemContextParcel$$Parcelable[] newArray(int size) { return new AssignItemContextParcel$$Parcelable[size]; }

  }

}
