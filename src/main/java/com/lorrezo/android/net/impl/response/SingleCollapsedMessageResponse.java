/*
 * Envelope holding one CollapsedMessageDTO, the element type of agendaItems.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.CollapsedMessageDTO;

public class SingleCollapsedMessageResponse extends BaseSFNextActionsResponse<CollapsedMessageDTO> {
	
}
