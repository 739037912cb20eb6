/*
 * Application object that builds the app-wide dependency graph at startup and builds per-screen
 * subcomponents on request. onCreate opens the databases and takes the settings store and string
 * decryptor from the database module. It then builds the app component from that module plus the
 * network, service, app and UI modules. After that it passes decrypted credentials to the service
 * module and starts Urban Airship, and Pendo as well outside Espresso runs. Every startActivity
 * made through the application passes through rewriteBrowserIntent, which can swap the scheme of
 * http and https view links for one set in managed app restrictions.
 */
package com.lorrezo.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.api.Converter;
import app.api.SettingsStore;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.startup.AppInitializer;
import com.google.firebase.FirebaseApp;
import com.lorrezo.android.R;
import com.lorrezo.android.dao.di.DatabaseModule;
import com.lorrezo.android.managers.di.ServiceModule;
import com.lorrezo.android.net.di.NetworkModule;
import com.lorrezo.android.prefs.di.AppModule;
import com.lorrezo.android.ui.di.AccessModule;
import com.lorrezo.android.ui.di.ApprovalsModule;
import com.lorrezo.android.ui.di.AssignItemModule;
import com.lorrezo.android.ui.di.CallbackModule;
import com.lorrezo.android.ui.di.ComposeModule;
import com.lorrezo.android.ui.di.ComposeModule2;
import com.lorrezo.android.ui.di.ComposeModule3;
import com.lorrezo.android.ui.di.ComposeModule4;
import com.lorrezo.android.ui.di.EventModule;
import com.lorrezo.android.ui.di.InboxActionModule;
import com.lorrezo.android.ui.di.InboxModule;
import com.lorrezo.android.ui.di.InitiativesModule;
import com.lorrezo.android.ui.di.MessageCallbacksModule;
import com.lorrezo.android.ui.di.SearchModule;
import com.lorrezo.android.ui.di.SettingsModule;
import com.lorrezo.android.ui.di.ShareModule;
import com.lorrezo.android.ui.di.StreamItemModule;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.di.WebViewStarterModule;
import com.urbanairship.UAirship;
import crypto.KeystoreCrypto;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import sdk.pendo.io.Pendo;

public class InjectingApplication extends MultiDexApplication {

    /**
     * This is built in onCreate, and every subcomponent is built from it, so onCreate must finish
     * first.
     */
    public AppComponent appComponent;
    /**
     * Holds only the most recently built subcomponent; each createActivitySubcomponent call
     * replaces it.
     */
    public ActivityComponent activitySubcomponent;

    private DatabaseModule daoComponent;
    private NetworkModule netComponent;
    private KeystoreCrypto localizer;
    /**
     * Null until the first isEspressoRunning call.
     */
    private static AtomicBoolean testEnvironment;
    /*
    * Checks once whether Espresso is on the classpath and caches the result.
    * */
    public static synchronized boolean isEspressoRunning() {
        // Synchronizing on the class keeps two threads from both probing, and after the first
        // check the answer is fixed for the life of the process.
        if (testEnvironment == null) {
            boolean espressoRunning = true;
            try {
                Class.forName("androidx.test.espresso.Espresso");
            } catch (ClassNotFoundException e) {
                espressoRunning = false;
            }
            testEnvironment = new AtomicBoolean(espressoRunning);
        }
        return testEnvironment.get();
    }
    @Inject
    SettingsStore sessionRepository;

    /**
     * Reads a string resource and returns it decrypted by localizer, so this is only usable after
     * onCreate has set localizer.
     */
    private String localizeString(int resId) {
        return localizer.decryptString(getString(resId));
    }

    /**
     * @return the database module
     */
    public DatabaseModule getDaoComponent() {
        return daoComponent;
    }

    public ActivityComponent createActivitySubcomponent(final ActivityHost activityHost) {
        // This default path builds fresh callback modules for the host.
        return createActivitySubcomponent(activityHost, new CallbackModule(activityHost), new MessageCallbacksModule(activityHost));
    }

    /**
     * With the screen's own callback modules, so the message id the screen sets on them is the one
     * its injected callbacks use.
     */
    public ActivityComponent createActivitySubcomponent(final ActivityHost activityHost, CallbackModule callbackModule,
                                                        MessageCallbacksModule messageCallbacksModule) {
        // Several modules cast activityHost to Activity, so the host must be an Activity or this
        // throws ClassCastException. The built component is also kept in activitySubcomponent.
        activitySubcomponent = appComponent.activityBuilder()
            .withSearchModule(SearchModule.from((Activity) activityHost))
            .withStreamItemModule(new StreamItemModule(activityHost))
            .withInboxActionModule(new InboxActionModule(activityHost))
            .withInboxModule(new InboxModule(activityHost))
            .withComposeModule3(new ComposeModule3(activityHost))
            .withEventModule(new EventModule(activityHost))
            .withWebViewStarterModule(new WebViewStarterModule(activityHost))
            .withInitiativesModule(new InitiativesModule(activityHost))
            .withAssignItemModule(new AssignItemModule((Activity) activityHost))
            .withComposeModule4(new ComposeModule4(activityHost))
            .withAccessModule(new AccessModule(activityHost))
            .withWebViewStarterModule(new WebViewStarterModule(activityHost))
            .withComposeDiModule(new ComposeModule(activityHost))
            .withApprovalsModule(new ApprovalsModule(activityHost))
            .withCallbackModule(callbackModule)
            .withMessageCallbacksModule(messageCallbacksModule)
            .withComposeModule2(new ComposeModule2(activityHost))
            .withShareModule(new ShareModule((Activity) activityHost))
            .withComposeModule(new com.lorrezo.android.ui.compose.ComposeModule((Activity) activityHost))
            .withSettingsModule(new SettingsModule((Activity) activityHost))
            .build();
        return activitySubcomponent;
    }

    /**
     * Holds at most one pending listener; a later whenReady call made before startup replaces it.
     */
    private Converter<Void, Void> readyListener;

    public void whenReady(final Converter<Void, Void> pendoInitializedListener) {
        // If Pendo was started in onCreate, the listener runs at once with null. Otherwise it is
        // only stored, which is always the case in Espresso runs.
        if (pendoStarted) {
            readyListener = null;
            pendoInitializedListener.convert(null);
        } else {
            readyListener = pendoInitializedListener;
        }
    }

    public void initUrbanAirship() {
        // Initialization is requested only when both checks return false.
        if (!UAirship.I() && !UAirship.J()) {
            UAirship.T(this);
        }
    }

    private boolean pendoStarted;
    public Intent rewriteBrowserIntent(final Intent intent) {
        RestrictionsManager restrictionsManager = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle config = restrictionsManager.getApplicationRestrictions();
        if(Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString() != null && config != null && config.getString("browserScheme") != null) {
            String url = intent.getDataString();
            String newScheme = config.getString("browserScheme") + "://"; // replace with value from managed config
            // Microsoft Edge navigates with microsoft-edge:___ where ___ is the full url including http or https
            if (newScheme.equalsIgnoreCase("microsoft-edge-https://")) {
                newScheme = "microsoft-edge:https://";
            }
            // Chrome takes the url as a parameter
            if (newScheme.equalsIgnoreCase("googlechrome://")) {
                newScheme = "googlechrome://navigate?url=";
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                url = url.replaceFirst("^(http" + "|https)://", newScheme);

                // A copy carries the new data, so the caller's intent is left unchanged.
                Intent newIntent = new Intent(intent);
                newIntent.setData(Uri.parse(url));
                return newIntent;
            }
        }
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // AppInitializer and Firebase start before any database or component setup.
        new AppInitializer(this).initialize();

        // initialize Firebase
        FirebaseApp.initializeApp(this);

        daoComponent = new DatabaseModule(this, R.raw.ormlite_config, false, "");
        // The databases are opened before the component is built, because this same module
        // instance is handed to the builder and also supplies the settings store and localizer
        // read next.
        daoComponent.openDatabasesFromPrefs();
        daoComponent.openIdManagementDatabaseFromPrefs();
        sessionRepository = daoComponent.provideSettingsStore();
        // localizer must be set here, before localizeString is used for the credentials below.
        localizer = daoComponent.provideDaoModuleTag();

        netComponent = new NetworkModule();
        netComponent.setLenient(false);

        ServiceModule serviceComponent = new ServiceModule();
        appComponent = AppComponent2.builder()
            .appModule(new AppModule(this, false))
            .databaseModule(daoComponent)
            .serviceModule(serviceComponent)
            .networkModule(netComponent)
            .uiModule(new UiModule())
            .build();

        // The credentials go onto the same ServiceModule object that was passed to the builder,
        // and they are set after the build. Each value is a decrypted string resource.
        serviceComponent.setCredentials(localizeString(R.string.item1), localizeString(R.string.item2),
            localizeString(R.string.item3), localizeString(R.string.item4));

        initUrbanAirship();

        // Pendo is skipped under Espresso, which also leaves pendoStarted false, so whenReady only
        // stores its listener.
        if(!isEspressoRunning()) {
            pendoStarted = true;
            Pendo.setup(this, "YOUR_PENDO_APP_KEY", null, null);
        }
    }

    @Override
    public void startActivity(final Intent intent) {
        // Every start made through the application context goes through the browser rewrite, and
        // both overloads behave the same.
        super.startActivity(rewriteBrowserIntent(intent));
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        super.startActivity(rewriteBrowserIntent(intent), options);
    }
}
