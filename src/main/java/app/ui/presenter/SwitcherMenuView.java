/*
 * View contract for a switcher menu built into a root layout for an Activity. It lists campaigns,
 * streams by privilege and social service accounts, and can be shown, cleared or dismissed.
 */
package app.ui.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;

import java.util.List;

public interface SwitcherMenuView {

    void showCampaigns(List<Campaign> accounts);

    void setActivity(Activity activity);



    void dismiss();


    void showStreams(List<Privilege> privileges);


    void createView(final ViewGroup rootLayout, LayoutInflater inflater);

    void clear();

    void showAccounts(List<SocialService> lorrezoAccounts);

    void show();
}
