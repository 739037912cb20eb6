/*
 * Extends the shared compose presenter with a channel row and an overflow menu, and answers the
 * host-side account questions. bindView binds the channel presenter to the view's layout host and
 * gives it a callback: choosing a different channel stores the new service in messageContext,
 * reruns account selection through accountSelectionView.onDone, then validates media and refreshes
 * the UI. Accounts are picked from the id remembered per campaign and service in publishDataStore,
 * falling back to the first child of the first fetched account; onBeforePublish writes that id
 * back before publishing. restoreMessage and setPublishingOptions select the channel through
 * publishTo, which goes through the same click path as a tap.
 */
package app.ui.presenter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ListPopupWindow;

import analytics.Analytics;
import app.api.AccountApi;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.VoiceAccount;
import app.compose.view.ExtendedComposeView;
import config.ApiConfig;
import logging.DebugLogger;
import errors.ErrorListener;
import mapper.ComposeMessageContextMapper;
import app.network.RequestTagRegistry;
import app.network.RequestType;
import util.StringUtils2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrezo.android.R;
import com.lorrezo.android.models.AppUtils;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.impl.request.body.publish.AccountParcel;
import com.lorrezo.android.ui.compose.AttachmentListView;
import com.lorrezo.android.ui.compose.ComposeMenuView;
import com.lorrezo.android.ui.compose.DelayedTask;
import com.lorrezo.android.ui.compose.HeightAnimation;
import com.lorrezo.android.ui.parcel.dto.ComposeMessageContextParcel;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.lorrezo.android.ui.util.PublishingHelper;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class ComposeMessagePresenter extends ComposePresenter<ExtendedComposeView> implements ComposeActivityView
{
    private VoicesView channelPresenter;
    private ListPopupWindow overflowMenu;
    private ListItemViewFactory menuFactory;
    private ComposeMenuView menuAdapter;

    @Inject
    public ComposeMessagePresenter(VoicesView channelPresenter, Context context, ListItemViewFactory menuFactory, ComposeMenuView menuAdapter,
                                   AttachmentListView attachmentHandler, SettingsStore settings, AccountApi accountApi, ErrorListener logger, StringResources resources,
                                   ApiConfig serviceConfig, ComposeMessageContextMapper contextMapper, ImageHelper imageLoader,
                                   DebugLogger debugLogger, ComposeMessageContextParcel messageContext, HeightAnimation fadeAnimation,
                                   ComposeHostPresenter hostPresenter, Bus bus, PublishingHelper publishingHelper, MediaDownloader mediaLoader, DelayedTask delayedTask,
                                   DialogFactory2 dialogFactory, MediaHelper mediaHelper, PermissionRequester permissionHandler, RequestTagRegistry pendingRequests, RotateAnimation rotateAnimation, ScreenHelper displayProvider,
                                   BottomSheetDialog expandDialog, Analytics tracker)
    {
        super(messageContext, context, contextMapper, resources, settings, logger, accountApi, imageLoader,
                serviceConfig, attachmentHandler, hostPresenter, bus, publishingHelper, mediaLoader, debugLogger, delayedTask, dialogFactory, mediaHelper, permissionHandler, pendingRequests, rotateAnimation, displayProvider, expandDialog, tracker);
        this.channelPresenter = channelPresenter;
        this.menuFactory = menuFactory;
        this.menuAdapter = menuAdapter;
    }

    private void setupOverflowMenu()
    {

        // Each menu action switches the view mode, dismisses the popup and notifies the adapter so
        // its rows are redrawn for the new state.
        menuAdapter.setAddTitleListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                view.showScheduler();
                overflowMenu.dismiss();
                menuAdapter.notifyDataSetChanged();
            }
        });

        menuAdapter.setRemoveTitleListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                view.showKeyboard();
                overflowMenu.dismiss();
                menuAdapter.notifyDataSetChanged();
            }
        });

        // The adapter decides its title rows from whether the view currently holds media.
        menuAdapter.setTitleCheck(new Converter<Void, Boolean>(){

            @Override
            public Boolean convert(Void aVoid)
            {
                return view.hasMedia();
            }
        });

        // The popup is anchored to the image view; it is assigned before any click can reach the
        // listeners above, which read the field only when they run.
        overflowMenu = menuFactory.createListItemView(menuAdapter, view.getImageView(), R.dimen.compose_message_overflow_menu_width);

        view.getImageView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                overflowMenu.show();
            }
        });
    }

    private void updateTitleAction()
    {
        // A non-empty title selects the scheduler mode; an empty or missing one selects the
        // keyboard mode.
        if (StringUtils2.isNotEmpty(messageContext.getTitle()))
        {
            view.showScheduler();
        } else
        {
            view.showKeyboard();
        }
    }

    @Override
    public AccountParcel resolveAccount(List<VoiceAccount> accounts)
    {
        Long lastId = publishDataStore.findId(publishDataStore.getSelectedCampaignId(), messageContext.getService());

        // The current list is emptied first, so a caller such as
        // AccountSelectionPresenter.showAccounts that adds the returned parcel ends up with at
        // most that one account.
        messageContext.getCurrentServiceAccounts().clear();

        AccountParcel defaultAccount = null;
        if(AppUtils.isIdValid(lastId))
        {
            defaultAccount = characterCounter.buildAccountParcel(lastId, accounts);
            // The remembered id matches none of the fetched accounts, so -1 is stored in its place
            // and the fallback below is tried.
            if(defaultAccount == null) publishDataStore.saveStreamId(publishDataStore.getSelectedCampaignId(), messageContext.getService(), -1L);
        }

        if(defaultAccount == null && characterCounter.isValidAccountSet(accounts))
        {
            // Fallback: the first child of the first VoiceAccount, cast to AccountParcel; null is
            // returned when neither step yields an account.
            defaultAccount = (AccountParcel) accounts.get(0).getChildren().get(0);
        }
        return defaultAccount;
    }

    @Override
    public void requestAccounts(ErrorListener logger)
    {
        // Only starts the fetch; its outcome is not returned here.
        publishService.fetchVoices(logger, messageContext.getService(), 2);
    }

    @Override
    public void restoreMessage(Parcelable savedInstanceState)
    {
        super.restoreMessage(savedInstanceState);

        updateTitleAction();
        // super restores messageContext first. publishTo then clicks the restored service's
        // button; since that service already matches messageContext, the channel callback returns
        // at once and only the button's selected state changes.
        channelPresenter.publishTo(messageContext.getService());
    }

    @Override
    public Account findAccount()
    {
        Long lastId = publishDataStore.findId(publishDataStore.getSelectedCampaignId(), messageContext.getService());

        // Only a valid stored id is looked up; otherwise null is returned.
        return AppUtils.isIdValid(lastId.longValue()) ? publishService.findAccount(lastId.longValue(), publishDataStore.getSelectedCampaignId(), messageContext.getService(), -1L, null) : null;
    }

    @Override
    String getPublishButtonText()
    {
        // Approval-required messages get the submit label, all others the publish label.
        return mediaLoader.getString(messageContext.isApprovalRequired() ? R.string.compose_message_submit : R.string.compose_message_publish);
    }

    @Override
    public void updateButtonState(RequestType requestType)
    {
        super.updateButtonState(requestType);
        channelPresenter.showCompose();
    }

    @Override
    public void setPublishingOptions(ReplyAction intent, SocialService service)
    {
        // Accounts are updated for the intent before the intent is stored and the channel is
        // clicked; the click switches service only when it differs from the current one.
        updateAccounts(intent);
        messageContext.setPublishingIntent(intent);
        channelPresenter.publishTo(service);
    }

    @Override
    protected void onBeforePublish()
    {
        // Exactly one account saves its id; none or several save -1, so no single account is
        // remembered for the next resolveAccount or findAccount.
        long accountId = messageContext.getCurrentServiceAccounts().size() == 1 ? messageContext.getCurrentServiceAccounts().iterator().next().getId() : -1;
        publishDataStore.saveStreamId(publishDataStore.getSelectedCampaignId(), messageContext.getService(), accountId);
    }

    @Override
    public void updateButtonsFor(RequestType requestType)
    {
        super.updateButtonsFor(requestType);
        channelPresenter.showEmptyState();
    }

    @Override
    public void bindView(ExtendedComposeView view)
    {
        // super binds view first; the channel presenter, its callback and the overflow menu all
        // read from it.
        super.bindView(view);
        channelPresenter.bindView(view.getLayoutHost());
        channelPresenter.setCallback(new Converter<SocialService, Void>()
        {
            @Override
            public Void convert(SocialService socialService)
            {
                // Reselecting the current channel does nothing, so restoreMessage and repeated
                // taps do not rerun account selection, media validation or the UI refresh.
                if(messageContext.getService() == socialService) return null;

                messageContext.setService(socialService);
                accountSelectionView.onDone();
                validateMedia();
                refreshUi();
                return null;
            }
        });
        // The callback is already in place when listeners are bound, so no click can reach a null
        // callback.
        channelPresenter.initChannelButtons();
        // Menu setup needs the bound view's image view and its media state.
        setupOverflowMenu();
    }
}
