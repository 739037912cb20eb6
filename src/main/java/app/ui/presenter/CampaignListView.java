/*
 * View contract for a campaign picker attached to a root layout: it shows campaigns, marks one as
 * selected, and can refresh, hide, dismiss its popup or stop.
 */
package app.ui.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrezo.android.models.impl.Campaign;

import java.util.List;

public interface CampaignListView {


    void showCampaigns(List<Campaign> accounts);


    void dismissPopup();

    void selectCampaign(Campaign campaign);

    void refresh();

    void attachToGroup(final ViewGroup rootLayout, LayoutInflater inflater);

    void hide();

    void onStop();
}
