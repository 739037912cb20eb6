package com.lorrezo.android.ui.compose;

import com.lorrezo.android.models.ChildrenHolder;
import com.lorrezo.android.models.IdModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Note: When using this class, call computeOffsets() after adding any initial
 * children to the model list.
 */
public class ChildPositionMapper {

    /**
     * Keeps track of header positions.
     */
    List<Integer> offsets;

    public ChildPositionMapper() {
        offsets = new ArrayList<Integer>();
    }

    public void reset() {
        offsets.clear();
    }

    /**
     * Gives the flat row count: one header per group plus its children. Groups of 11 and 35
     * children give 2 + 46 = 48.
     */
    public <PARENT extends ChildrenHolder<CHILD>, CHILD extends IdModel> int countItems(Collection<PARENT> children) {
        int totalItems = children.size();

        for (PARENT group : children) {
            totalItems += group.getChildren().size();
        }

        return totalItems;
    }

    <PARENT extends ChildrenHolder<CHILD>, CHILD extends IdModel> CHILD findChildById(Long id, Collection<PARENT> allGroups) {

        // Scans linearly, and the first match wins if ids repeat. id must not be null.
        for (PARENT group : allGroups) {
            List<CHILD> children = group.getChildren();

            for (CHILD child : children) {
                if (id.equals(child.getId())) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Takes the raw list position and converts to the relative position
     * in the DataModel list.
     */
    public <PARENT extends ChildrenHolder<CHILD>, CHILD extends IdModel> CHILD getChildAtPosition(int position, List<PARENT> allGroups) {
        if (position < 0) {
            return null;
        }

        //Positions that are in the offsets array are group headers.
        if (offsets.contains(position)) {
            return null;
        }

        // Finds the last header at or before position by skipping every group whose next header is
        // not after it.
        for (int i = 0; i < offsets.size(); i++) {

            //This array contains the positions of the header items in the
            //list.  I.e. [0, 12, 48, 60]

            int nextOffsetIndex = i + 1;
            if (i != offsets.size() - 1 && offsets.get(nextOffsetIndex) <= position) {
                continue;
            }

            // With offsets [0, 12, 48, 60] and position 15, the group is 1 and the index is 15 -
            // 12 - 1 = 2.
            int realIndex = position - offsets.get(i) - 1;
            // allGroups must be the same list, in the same order, that computeOffsets last saw.
            PARENT group = allGroups.get(i);
            List<CHILD> groupChildren = group.getChildren();
            if (realIndex > groupChildren.size() - 1) {
                //Trying to access an item at an index that does not yet exist in the visible list.
                return null;
            }
            CHILD item = groupChildren.get(realIndex);
            return item;
        }

        return null;
    }

    /**
     * Returns the index of the group whose header is at the given position, or -1.
     */
    public int indexOfGroup(int position) {
        return offsets.indexOf(position);
    }

    /**
     * Must be rerun after any group or child is added or removed, or the positions go stale.
     * Groups of sizes 11, 35 and 11 give [0, 12, 48].
     */
    public <PARENT extends ChildrenHolder<CHILD>, CHILD extends IdModel> void computeOffsets(Collection<PARENT> allGroups) {
        offsets.clear();
        int offsetCount = 0;

        for (PARENT group : allGroups) {
            offsets.add(offsetCount);
            //offset because user can see group item AND the children inside the group
            offsetCount += group.getChildren().size() + 1;
        }
    }

    public boolean isGroupPosition(int position) {
        return offsets.contains(position);
    }
}
