/*
 * Envelope whose data payload is a single ApprovalTeamDTO.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.ApprovalTeamDTO;

public class ApprovalTeamResponse extends BaseSFNextActionsResponse<ApprovalTeamDTO> {

}
