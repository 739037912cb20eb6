/*
 * Holds a tab id, name and named slots, each slot wrapping a stream response. It can list the
 * slots' responses or build a Tab model whose children are the slots' streams. Both paths write
 * this tab's id onto the same Stream objects the slots hold.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.net.impl.response.BaseSFNextActionsResponse;
import com.lorrezo.android.net.impl.response.StreamResponse;

import java.util.ArrayList;
import java.util.List;

public class TabDto {
    long id;
    String name;
    List<TabSlotDto> slots = new ArrayList<TabSlotDto>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TabSlotDto> getSlots() {
        return slots;
    }

    /**
     * Returns responses in slot order, or an empty list when slots is null. Each response's data
     * is cast to Stream and given this tab's id as a side effect.
     */
    public List<StreamResponse> getStreamResponses() {
        List l = new ArrayList<StreamResponse>();
        if (slots != null) {
            for (TabSlotDto s : slots) {
                BaseSFNextActionsResponse sr = s.getStream();
                ((Stream) sr.getData()).setTabId(this.id);
                l.add(sr);
            }
        }
        return l;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlots(List<TabSlotDto> slots) {
        this.slots = slots;
    }

    /**
     * @param campaignId - campaignId to associate the tab with
     */
    public Tab toModel(long campaignId) {
        // The campaign id comes from the caller, since this DTO has no field for it.
        Tab tab = new Tab();
        tab.setId(this.id);
        tab.setName(this.name);
        tab.setCampaignId(campaignId);
        if (slots != null) {
            // Each slot's stream is mutated in place, receiving this tab, its id and the slot
            // name, then appended in slot order.
            for (TabSlotDto slot : slots) {
                Stream stream = slot.getStream().getData();
                stream.setTabId(this.id);
                stream.setTab(tab);
                stream.setSlotName(slot.getName());
                tab.getChildren().add(stream);
            }
        }
        return tab;
    }
}
