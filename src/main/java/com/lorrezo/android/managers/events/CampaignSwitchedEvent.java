/*
 * Holds no fields; receiving an instance is the whole message.
 */
package com.lorrezo.android.managers.events;

public class CampaignSwitchedEvent {
}
