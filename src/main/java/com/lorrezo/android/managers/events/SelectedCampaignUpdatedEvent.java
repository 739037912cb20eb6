/*
 * Holds no data; an instance's type is all it carries.
 */
package com.lorrezo.android.managers.events;

public class SelectedCampaignUpdatedEvent {
    public SelectedCampaignUpdatedEvent() {}
}
