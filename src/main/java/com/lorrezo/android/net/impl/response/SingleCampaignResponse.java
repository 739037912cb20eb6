/*
 * Envelope holding one Campaign, the element type of CampaignListResponse.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.Campaign;

public class SingleCampaignResponse extends
        BaseSFNextActionsResponse<Campaign> {

}
