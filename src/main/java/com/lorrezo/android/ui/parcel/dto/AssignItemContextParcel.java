/*
 * Holds the assign screen's selection state, with one TabInfo id set per assignee type, the active
 * tab, and a map from user id to chosen team. Selection methods act on the active tab's set and
 * then fire a data-binding change for the shared property 1 and for that tab's count property.
 * getSelectedIds and the selection methods assume that the type they receive is one of the three
 * keys seeded by the constructor; any other key makes tabInfos.get return null.
 */
package com.lorrezo.android.ui.parcel.dto;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

// Selection state per tab: 1 = individuals, 2 = teams, 4 = topics.
// Data-binding property ids are passed as raw numbers.
public class AssignItemContextParcel extends BaseObservable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AssigneeType {}

    public static class TabInfo {
        HashSet<Long> selectedIds = new HashSet<>();
    }

    /**
     * Returned by getCurrentTabSelectedIds when no tab is active; the parcel wrapper writes it,
     * but init does not copy it.
     */
    HashSet<Long> EMPTY_SET = new HashSet<>();

    boolean usersTeamsFetched;
    HashMap<Integer, TabInfo> tabInfos = new HashMap<>();

    HashMap<Long, ScwAssignee> selectedTeamsForIndividuals = new HashMap<>();

    long streamItemId;

    boolean topicsFetched;
    int fetchedTopicsCount;
    int activeTab;

    /**
     * Seeds exactly the three tab keys that every later tabInfos.get depends on.
     */
    public AssignItemContextParcel() {
        tabInfos.put(ScwAssignee.TYPE_TEAM, new TabInfo());
        tabInfos.put(ScwAssignee.TYPE_INDIVIDUAL, new TabInfo());
        tabInfos.put(ScwAssignee.TYPE_TOPIC, new TabInfo());
        activeTab = ScwAssignee.TYPE_TOPIC;
    }

    public int getActiveTab() {
        return activeTab;
    }

    public void setActiveTab(int activeTab) {
        this.activeTab = activeTab;
    }

    public long getStreamItemId() {
        return streamItemId;
    }

    public void setStreamItemId(long streamItemId) {
        this.streamItemId = streamItemId;
    }

    public boolean isUsersTeamsFetched() {
        return usersTeamsFetched;
    }

    public void setUsersTeamsFetched(boolean usersTeamsFetched) {
        this.usersTeamsFetched = usersTeamsFetched;
    }

    public boolean isTopicsFetched() {
        return topicsFetched;
    }

    public void setTopicsFetched(boolean topicsFetched) {
        this.topicsFetched = topicsFetched;
        // Uses the same property id 6 as setFetchedTopicsCount.
        notifyPropertyChanged(6);
    }

    @Bindable
    public int getIndividualsCount() {
        return getSelectedIds(ScwAssignee.TYPE_INDIVIDUAL).size();
    }

    @Bindable
    public int getTeamsCount() {
        return getSelectedIds(ScwAssignee.TYPE_TEAM).size();
    }

    @Bindable
    public int getTopicsCount() {
        return getSelectedIds(ScwAssignee.TYPE_TOPIC).size();
    }

    /**
     * Single-select toggle: it clears the tab and then re-adds the id only if it was not already
     * chosen. For example, {5} with id 5 gives {}, and {5} with id 7 gives {7}.
     */
    public void setSelectedId(long id) {
        boolean contains = tabInfos.get(activeTab).selectedIds.contains(id);
        boolean selected = !contains;
        tabInfos.get(activeTab).selectedIds.clear();
        if(selected) {
            tabInfos.get(activeTab).selectedIds.add(id);
        }

        notifyPropertyChanged(1);
        notifySelectedCountChanged(activeTab);
    }

    /**
     * Multi-select toggle: for example, {5} with id 7 gives {5, 7}, and then id 5 gives {7}.
     */
    public void addSelectedId(long id) {
        if(!tabInfos.get(activeTab).selectedIds.contains(id)) {
            tabInfos.get(activeTab).selectedIds.add(id);
        } else {
            tabInfos.get(activeTab).selectedIds.remove(id);
        }
        notifyPropertyChanged(1);
        notifySelectedCountChanged(activeTab);
    }

    public void clearSelectedIds(int resultType) {
        tabInfos.get(resultType).selectedIds.clear();
        notifyPropertyChanged(1);

        notifySelectedCountChanged(resultType);
    }

    /**
     * Maps the individual, team and topic types to count property ids 10, 18 and 19; any other
     * type returns without notifying.
     */
    private void notifySelectedCountChanged(int resultType) {
        int propertyId = -1;
        switch (resultType) {
            case ScwAssignee.TYPE_INDIVIDUAL:
                propertyId = 10;
                break;
            case ScwAssignee.TYPE_TEAM:
                propertyId = 18;
                break;
            case ScwAssignee.TYPE_TOPIC:
                propertyId = 19;
                break;
            default:
                return;
        }
        notifyPropertyChanged(propertyId);
    }


    public HashSet<Long> getSelectedIds(int assigneeType) {
        return tabInfos.get(assigneeType).selectedIds;
    }

    public HashSet<Long> getCurrentTabSelectedIds() {
        // A zero or negative active tab yields EMPTY_SET; a positive value that is not a seeded
        // key fails in getSelectedIds.
        if(activeTab <= 0) {
            return EMPTY_SET;
        }
        return getSelectedIds(activeTab);
    }

    public void setFetchedTopicsCount(int fetchedTopicsCount) {
        this.fetchedTopicsCount = fetchedTopicsCount;
        notifyPropertyChanged(6);
    }

    public int getFetchedTopicsCount() {
        return fetchedTopicsCount;
    }

    /**
     * Copies references, not contents, so this object and the source then share the same tabInfos
     * and team map. EMPTY_SET is not copied, and no change notifications are fired.
     */
    public void init(AssignItemContextParcel parcel) {
        usersTeamsFetched = parcel.usersTeamsFetched;
        activeTab = parcel.activeTab;
        tabInfos = parcel.tabInfos;
        selectedTeamsForIndividuals = parcel.selectedTeamsForIndividuals;
        streamItemId = parcel.streamItemId;
        topicsFetched = parcel.topicsFetched;
        fetchedTopicsCount = parcel.fetchedTopicsCount;
    }

    public void setTeamForIndividual(long userId, ScwAssignee team) {
        selectedTeamsForIndividuals.put(userId, team);
    }

    public ScwAssignee getTeamForIndividual(long id) {
        return selectedTeamsForIndividuals.get(id);
    }

    public void clearTeamsForIndividuals() {
        selectedTeamsForIndividuals.clear();
    }

    @Bindable
    public boolean isAssignEnabled() {

        // Stops at the first tab that has any selection, so assigning is enabled if at least one
        // tab is non-empty.
        Iterator<TabInfo> iter = tabInfos.values().iterator();

        boolean enabled = false;

        while (iter.hasNext() && !enabled) {
            enabled = iter.next().selectedIds.size() > 0;
        }

        return enabled;
    }

    @Bindable
    public boolean isFetchedTopicsExist() {
        // True only once topics are fetched and the fetched count is positive.
        return topicsFetched && fetchedTopicsCount > 0;
    }
}
