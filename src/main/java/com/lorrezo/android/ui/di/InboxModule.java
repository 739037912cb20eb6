/*
 * Wires the inbox screen. A stream tab adapter feeds a dropdown presenter, and the inbox presenter
 * takes that dropdown along with the shared list adapter, a layout manager and the stores. Picking
 * a stream in the dropdown reaches the rest of the screen only as a StreamEvent on the Bus. The
 * module also builds the two button handlers of the timezone dialog: one records the device zone
 * as ignored, the other opens the timezone settings.
 */
package com.lorrezo.android.ui.di;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.Analytics;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.dao.StreamItemDao;
import app.di.ActivityScope;
import errors.ErrorListener;
import app.network.RequestTagRegistry;
import app.ui.presenter.InboxStreamPresenter;
import app.ui.presenter.InboxView;
import app.ui.presenter.StreamDropdownPresenter;
import app.ui.presenter.TabSelectionPresenter;

import com.google.gson.Gson;
import com.lorrezo.android.managers.events.StreamEvent;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.inbox.InboxCallbacks;
import com.lorrezo.android.ui.inbox.InboxCursorAdapter;
import com.lorrezo.android.ui.inbox.InboxDataBindingHandler;
import com.lorrezo.android.ui.inbox.InboxRefreshPresenter;
import com.lorrezo.android.ui.inbox.StreamTabAdapter;
import com.lorrezo.android.ui.inbox.TabSelectable;
import com.lorrezo.android.ui.parcel.dto.SocialInboxContextParcel;
import com.lorrezo.android.ui.settings.TimezonesActivity;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.StringResources;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import java.util.TimeZone;

import javax.inject.Named;

/**
 * Per-screen module built around one ActivityHost. Only the inbox adapter is scoped: the screen and
 * the list share one; every other injection point gets a fresh instance. Its eight included
 * modules contribute to the same graph.
 */
@Module(includes = { EventModule.class, ComposeModule3.class, InitiativesModule.class, AnimationModule.class
    , InboxActionModule.class, StreamItemModule.class, SearchModule.class, AssignItemModule.class})
public class InboxModule {

    // The screen this module serves. Providers cast it to Activity and to Context, so at run time
    // it must be an Activity, or those casts throw ClassCastException.
    private ActivityHost activity;

    public InboxModule(ActivityHost activity) {
        this.activity = activity;

    }

    // Unscoped, so each injection point, the inbox presenter included, gets its own manager on the
    // injected Context.
    @Provides
    public LinearLayoutManager provideLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    // The dropdown's selection callback. It posts a StreamEvent for the chosen stream, so Bus
    // subscribers react to the change rather than the dropdown itself; it returns null because the
    // type is Void.
    @Provides
    Converter<Stream, Void> provideStreamCallback(final Bus bus) {
        return new Converter<Stream, Void>() {

            @Override
            public Void convert(Stream input) {
                bus.post(new StreamEvent(input));
                return null;
            }
        };
    }

    // Its InboxCallbacks is the screen's single scoped adapter, while its TabSelectionPresenter is
    // a new dropdown built by provideInboxController.
    @Provides
    public InboxView provideInboxPresenter(StreamRepository service, SettingsStore settingsStore, ErrorListener data
            , Bus bus, InboxCallbacks inboxCallbacks, SocialInboxContextParcel contextParcel,
                                           RequestTagRegistry tagRegistry, LinearLayoutManager layoutManager,
                                           ComposeHelper composeHelper, TabSelectionPresenter tabSelectionPresenter,
                                           InboxDataBindingHandler dataBindingHandler, Gson gson,
                                           Analytics analytics) {

        return new InboxStreamPresenter(service, settingsStore, data, bus, inboxCallbacks,
        contextParcel, tagRegistry, layoutManager, composeHelper, tabSelectionPresenter, dataBindingHandler, gson,
        analytics);
    }

    // Requires the host to be an Activity.
    @Provides public SearchModule provideBinder() {
        return SearchModule.from((Activity) activity);
    }

    // Activity-scoped, so every InboxCallbacks injection on this screen shares this one
    // InboxCursorAdapter, which reads items through the StreamItemDao.
    @Provides @ActivityScope
    public InboxCallbacks provideInboxModel(StreamItemDao streamItemDao, CompanyCampaignStore companyCampaignStore) {
        return new InboxCursorAdapter(streamItemDao, activity);
    }

    // Takes a fresh StreamTabAdapter and the Bus-posting callback above, so selecting a tab ends
    // in a StreamEvent.
    @Provides
    TabSelectionPresenter provideInboxController(TabSelectable adapter,
                                                 ListItemViewFactory inflater, DisplayResolver display,
                                                 Converter<Stream, Void> callback, StringResources preferences) {
        return new StreamDropdownPresenter(adapter, inflater, display, callback, preferences);
    }

    // Inflates with the host's own LayoutInflater.
    @Provides
    TabSelectable provideInboxAdapter(ChildPositionMapper childPositionMapper, DisplayResolver display, SettingsStore utilityResource) {
        return new StreamTabAdapter(childPositionMapper, activity.getLayoutInflater(), display, utilityResource);
    }

    // No button: records the current zone as ignored, then cancels the dialog; unlike dismiss,
    // cancel also runs any cancel listener the dialog has.
    @Provides
    @Named("timezoneDialogNo")
    Converter<DialogInterface, Void> provideTimezoneNoListener(final SettingsStore settingsStore) {
        return new Converter<DialogInterface, Void>() {
            @Override
            public Void convert(DialogInterface input) {
                // Passes the device's default zone id, such as "Europe/London", to
                // settingsStore.setIgnoredTimezone.
                settingsStore.setIgnoredTimezone(TimeZone.getDefault().getID());
                input.cancel();
                return null;
            }
        };
    }

    // Yes button: dismisses the dialog first, then opens TimezonesActivity with prePopulate set to
    // true.
    @Provides
    @Named("timezoneDialogYes")
    Converter<DialogInterface, Void> provideTimezoneYesListener(final SettingsStore settingsStore) {
        return new Converter<DialogInterface, Void>() {
            @Override
            public Void convert(DialogInterface input) {
                input.dismiss();
                Intent communicator = new Intent((Context) activity, TimezonesActivity.class);
                communicator.putExtra("prePopulate", true);
                activity.startActivity(communicator);
                return null;
            }
        };
    }

    // Unscoped, so each injection gets a new refresh presenter that reports failures to the
    // ErrorListener.
    @Provides
    InboxRefreshPresenter provideInboxStore(StreamRepository api, ErrorListener data) {
        return new InboxRefreshPresenter(api, data);
    }


}
