/*
 * Shows a dropdown of the social services the current company may publish to and tracks one
 * selected account. setAccounts fills the inherited itemSource with the services that
 * getPublishableServices returns for the company's privileges. Choosing an item stores it, starts
 * a voice fetch for it and refreshes the label, and applySelection hands a selection to an
 * optional listener. The filter installed in the constructor treats an item as selected only when
 * it is the stored account itself. shouldAnimate is true only while an expanded voice fetch
 * request is still pending.
 */
package app.ui.presenter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import errors.ErrorListener;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import social.SocialServiceType;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.inbox.SelectableItems;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;

import java.util.List;

public class AccountDropdownPresenter extends InitiativeSwitcherPresenter<SocialService> {

    private final StringResources stringProvider;
    private SocialService selectedAccount;
    private Converter<SocialService, Void> selectionListener;
    private AccountApi voiceRepository;
    private CompanyCampaignStore companyStore;
    private ErrorListener accountManager;

    public AccountDropdownPresenter(LayoutInflater inflater, ListItemViewFactory listItemViewFactory, ScreenHelper screenHelper, AccountApi voiceRepository, CompanyCampaignStore companyStore, ErrorListener accountManager, SelectableItems<SocialService> selectionCallback, StringResources stringProvider, ValueAnimator animator, RequestTagRegistry requestTagRegistry) {
        super(inflater, listItemViewFactory, screenHelper, selectionCallback, stringProvider, animator, requestTagRegistry);
        this.voiceRepository = voiceRepository;
        this.companyStore = companyStore;
        this.accountManager = accountManager;
        this.stringProvider = stringProvider;
        // The filter compares by reference with ==, so a distinct SocialService object that
        // happens to describe the same account is not treated as selected.
        selectionCallback.setFilterCallback(new Converter<SocialService, Boolean>() {
            @Override
            public Boolean convert(SocialService account) {
                return account == selectedAccount;
            }
        });


    }

    /**
     * While nothing is selected, the text already on screen is left as it is; the title only
     * replaces it once an account is set.
     */
    void updateLabel() {
        if (selectedAccount != null) {

            showText(getTitleText());
        }
    }

    public void setSelectedAccount(SocialService selectedAccount) {
        // After the presenter is destroyed the call is ignored, so a late caller changes neither
        // the selection nor the view.
        if (destroyed) {
            return;
        }
        this.selectedAccount = selectedAccount;
        updateLabel();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.compose_message_add_account_dropdown;
    }

    @Override
    protected String getBaseText() {
        return stringProvider.getString(R.string.compose_message_loading_voices);
    }

    @Override
    protected String getTitleText() {
        SocialServiceType info = SocialServiceType.getBySocialService(selectedAccount);
        // Accounts without a SocialServiceType entry get an empty title.
        if (info == null) {
            return "";
        }
        int accountNameId = info.nameStringId;
        return stringProvider.getString(accountNameId);
    }

    @Override
    protected boolean shouldAnimate() {
        return actionContext.hasPending(RequestType.EXPANDED_VOICE_FETCH);
    }

    @Override
    protected void applySelection(SocialService account) {
        // The listener is optional; until setSelectionListener has been called, a selection goes
        // nowhere from here.
        if (selectionListener != null) {
            selectionListener.convert(account);
        }

    }

    @Override
    protected void onItemChosen(SocialService account) {
        // The choice is stored before updateLabel runs, so the label shows the new account's name;
        // the fetch passes the stored error listener and the literal 3 as given.
        selectedAccount = account;
        voiceRepository.fetchVoices(accountManager, account, 3);
        updateLabel();
    }


    public void setSelectionListener(Converter<SocialService, Void> listener) {
        selectionListener = listener;
    }

    public void setAccounts(List<SocialService> accounts) {
        // Clearing first makes each call replace the list rather than append to it; the caller's
        // list is filtered by the company's privileges before anything is shown.
        itemSource.clear();
        List<SocialService> socialservicesList = voiceRepository.getPublishableServices(companyStore.getPrivileges(), accounts);
        itemSource.addAll(socialservicesList);
        updateLabel();
    }
}
