/*
 * Holds agendaItems, a list of collapsed-message envelopes, as the payload inside
 * CollapsedMessagesResponse.
 */
package com.lorrezo.android.net.impl.response;

import java.util.List;

public class CollapsedMessagesInnerResponse {
	
	List<SingleCollapsedMessageResponse> agendaItems;

	public List<SingleCollapsedMessageResponse> getAgendaItems() {
		return agendaItems;
	}

	public void setAgendaItems(List<SingleCollapsedMessageResponse> agendaItems) {
		this.agendaItems = agendaItems;
	}
	
}
