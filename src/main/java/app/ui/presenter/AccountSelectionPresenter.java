/*
 * Drives the account-selection row of the compose screen from the account list held in the shared
 * ComposeMessageContextParcel. onDone fills that list from a stored account through the host view,
 * or shows the spinner and asks the host to request accounts; showAccounts and hideLoading then
 * add the resolved account or clear the list. Every path ends in showLoading, which writes the
 * first account's name, or a no-accounts string, to the view and logs the account count to
 * analytics. bindView and setHostView must run before these methods, which use view and listener
 * without null checks.
 */
package app.ui.presenter;

import android.app.Activity;
import android.view.View;

import analytics.Analytics;
import app.api.AccountApi;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.VoiceAccount;
import app.compose.view.AccountView;
import errors.ErrorListener;
import mapper.ComposeMessageContextMapper;
import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSelectionPresenter implements ComposeHostPresenter<AccountView>
{
    /**
     * Set only by bindView; showLoading, onStart, onRetry and showAccountSpinner dereference it.
     */
    private AccountView view;

    protected Bus bus;
    /**
     * Invoked with null after the row is clicked and the host has synced its fields into the
     * message.
     */
    protected final Converter<Void, Void> callback;
    SettingsStore settings;
    protected ComposeHostView listener;
    protected Activity activity;

    protected AccountApi accountApi;
    protected ComposeMessageContextMapper contextMapper;
    protected StringResources resources;
    protected ComposeMessageContextParcel contextParcel;
    protected ErrorListener logger;

    Analytics tracker;


    public AccountSelectionPresenter(ComposeMessageContextParcel contextParcel, ErrorListener errorLogger, AccountApi accountApi,
                                     ComposeMessageContextMapper contextMapper, StringResources resources, Converter<Void, Void> callback,
                                     SettingsStore defaultSettings, Bus bus, Analytics tracker)
    {
        this.contextParcel = contextParcel;
        this.logger = errorLogger;
        this.accountApi = accountApi;
        this.contextMapper = contextMapper;

        this.resources = resources;
        this.settings = defaultSettings;
        this.callback = callback;

        this.bus = bus;
        this.tracker = tracker;
    }


    @Override
    public void showLoading()
    {
        List<AccountParcel> selectedAccounts = contextParcel.getCurrentServiceAccounts();
        // An empty list falls back to the no-accounts string; the count passed to the view below
        // is size minus one, so two accounts give 1 and none give -1.
        String selectedAccount =  selectedAccounts.size() > 0 ? selectedAccounts.get(0).getName() : resources.getString(R.string.compose_message_no_accounts);

        Map data = new HashMap<>();
        // The event label is the number of selected accounts, zero included.
        data.put("label", selectedAccounts.size());

        tracker.trackEvent("Accounts selected", "Publication", data);

        view.setSelectedAccountName(selectedAccount, selectedAccounts.size() -1);
    }

    @Override
    public void showAccounts(List<VoiceAccount> accounts)
    {
        // A null result leaves the list untouched, but the row is still refreshed and the prefetch
        // is still marked attempted, so a later onDone will not fetch again.
        AccountParcel account = listener.resolveAccount(accounts);
        if (account != null)
        {
            contextParcel.getCurrentServiceAccounts().add(account);
        }
        showLoading();
        listener.updateButtonStates();
        contextParcel.setAccountPrefetchAttempted(true);
    }

    @Override
    public void hideLoading()
    {
        onStart();
        // Clearing after hiding leaves showLoading to render the no-accounts string with a count
        // of -1.
        contextParcel.getCurrentServiceAccounts().clear();
        showLoading();
        contextParcel.setAccountPrefetchAttempted(true);
    }

    public void showAccountSpinner()
    {
        view.setAccountsVisible(true);
    }


    protected View.OnClickListener createClickListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The account list is collapsed before the host syncs its fields and control
                // passes to callback.
                onStart();
                listener.syncFieldsToMessage();
                callback.convert(null);
            }
        };
    }

    @Override
    public void setHostView(ComposeHostView listener)
    {
        this.listener = listener;
    }

    @Override
    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void bindView(AccountView view)
    {
        this.view = view;
    }

    @Override
    public void onRetry()
    {
        view.setClickCallback(createClickListener());
    }

    @Override
    public void onDone()
    {
        onStart();
        // The flag is set only once an account is placed here or by showAccounts or hideLoading;
        // on the request path below it stays false, so a later onDone tries again.
        if(!contextParcel.isAccountPrefetchAttempted())
        {
            Account currentAccount = listener.findAccount();
            if(currentAccount != null)
            {
                // Copies id, name, approval flag and service from the stored Account into the
                // parcel form the list holds.
                contextParcel.getCurrentServiceAccounts().add(new AccountParcel(currentAccount.getId(), currentAccount.getName(), currentAccount.isNeedsApproval(), currentAccount.getService()));
                showLoading();
                listener.updateButtonStates();
                contextParcel.setAccountPrefetchAttempted(true);
            }
            else
            {
                showAccountSpinner();
                listener.requestAccounts(logger);
            }
        }
        else
        {
            // Already attempted: only the displayed name and the analytics event are refreshed.
            showLoading();
        }
    }


    @Override
    public void onStart()
    {
        // Collapses the account list; onDone, hideLoading and the click listener call this first.
        view.setAccountsVisible(false);
    }
}
