/*
 * Supplies the app-wide UI bindings on top of ServiceModule. All of them are singletons except the
 * login form model. A LoginPresenter is bound as the ErrorListener, so the image loader, media
 * downloader, navigator and selection handler all report errors to that one instance. Several
 * providers chain through each other: the image loader needs the permission requester, which needs
 * the dialog factory, which needs the screen helper. A named callback, each time it runs,
 * identifies the current user with Airship and Pendo.
 */
package com.lorrezo.android.ui.di;

import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import analytics.Analytics;
import analytics.DefaultAnalytics;
import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.DeepLinkHelper;
import app.api.SettingsStore;
import app.api.UserApi;
import config.ApiConfig;
import defaults.DefaultApiConfig;
import errors.ErrorListener;
import app.ui.log.ActivityLogSink;
import mapper.ComposeMessageContextMapper;
import mapping.DefaultComposeMessageContextMapper;
import app.network.RequestTagRegistry;
import app.ui.presenter.LoginViewModel;

import com.jni.bitmap_operations.JniBitmapHolder;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.di.ServiceModule;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.LoginPresenter;
import com.lorrezo.android.ui.ToastMessenger;
import com.lorrezo.android.ui.compose.ChildPositionMapper;
import com.lorrezo.android.ui.util.ActivityNavigator;
import com.lorrezo.android.ui.util.AndroidUriParser;
import com.lorrezo.android.ui.util.AndroidVersionProvider;
import com.lorrezo.android.ui.util.BitmapLoader;
import com.lorrezo.android.ui.util.ContextStringResources;
import com.lorrezo.android.ui.util.DialogFactory;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.DisplayMetricsHelper;
import com.lorrezo.android.ui.util.DisplayResolver;
import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.KeyboardHelper;
import com.lorrezo.android.ui.util.ListItemViewFactory;
import com.lorrezo.android.ui.util.ListScrollHelper;
import com.lorrezo.android.ui.util.MediaDownloader;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import com.lorrezo.android.ui.util.PermissionChecker;
import com.lorrezo.android.ui.util.PermissionHelper;
import com.lorrezo.android.ui.util.PermissionRequester;
import com.lorrezo.android.ui.util.PopupWindowFactory;
import com.lorrezo.android.ui.util.ResourceProvider;
import com.lorrezo.android.ui.util.ScreenHelper;
import com.lorrezo.android.ui.util.SelectionEventHandler;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.util.UriParser;
import com.lorrezo.android.ui.util.VersionProvider;
import com.lorrezo.android.ui.util.ViewClickHandler;
import com.squareup.otto.Bus;
import com.urbanairship.UAirship;

import dagger.MembersInjector;
import dagger.Module;
import dagger.Provides;

import java.util.HashMap;

import javax.inject.Named;
import javax.inject.Singleton;

import sdk.pendo.io.Pendo;

/**
 * Bindings taken here but not provided here, such as SettingsStore, UserApi or the Bus, must come
 * from ServiceModule or the enclosing graph.
 */
@Module(includes = ServiceModule.class)
public class UiModule {
  /**
   * Two color resource ids in fixed order; being static, they are read without injection.
   */
  public static final int[] accentColors = new int[] {
      R.color.lorrezo_color_flamingo,
      R.color.lorrezo_color_salem
  };

  /**
   * Bound as VersionProvider, built as AndroidVersionProvider from both the Context and the
   * SettingsStore.
   */
  @Provides @Singleton
  VersionProvider provideSettingsStore(Context context, SettingsStore source) {
    return new AndroidVersionProvider(context, source);
  }

  /**
   * One wrapper over the SettingsStore for the graph; SelectionEventHandler below receives this
   * same instance.
   */
  @Provides @Singleton
  ObservablePrefsWrapper provideTaskHelper(SettingsStore source) {
    return new ObservablePrefsWrapper(source);
  }

  /**
   * Errors go to the LoginPresenter bound as ErrorListener, bitmaps go through the single
   * JniBitmapHolder, and the PermissionRequester is the singleton built below.
   */
  @Provides @Singleton
  ImageHelper provideImageLoader(ContentResolver resolver, SettingsStore fileCache,
                                        ErrorListener tracker, JniBitmapHolder bitmapHolder,
                                 Resources resources, PermissionRequester permissionRequester) {
    return new BitmapLoader(resolver, fileCache, tracker, bitmapHolder, resources, permissionRequester);
  }

  /**
   * The cast holds because CLIPBOARD_SERVICE yields a ClipboardManager.
   */
  @Provides @Singleton ClipboardManager provideClipboardManager(Context context) {
    return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
  }

  /**
   * The presenter logs through an ActivityLogSink over the ToastMessenger. injectMembers must run
   * before it is returned, because it fills the members the constructor does not set.
   */
  @Provides @Singleton
  public ErrorListener provideDataManager(ToastMessenger ctx, Context appContext, SettingsStore store, UserApi api,
                                          MembersInjector<LoginPresenter> analyticsInjector) {
    LoginPresenter presenter = new LoginPresenter(new ActivityLogSink(ctx), appContext, store, api);
    analyticsInjector.injectMembers(presenter);
    return presenter;
  }

  /** SsoActivity's form model. */
  @Provides
  LoginViewModel provideLoginViewModel(UriParser uriParser, ViewClickHandler keyboard, DeepLinkHelper ssoUrls) {
    // The only unscoped binding here, so each injection gets a new form model.
    return new LoginViewModel(uriParser, keyboard, ssoUrls);
  }

  @Provides @Singleton
  MediaHelper provideDeviceInfo(Context app) {
    return new MediaHelper(app);
  }

  /**
   * Bound as DialogFactory2 but built as DialogFactory; it depends on the ScreenHelper provided
   * next.
   */
  @Provides @Singleton
  DialogFactory2 provideResourceHelper(Resources resources, ScreenHelper screenHelper, SettingsStore settingsStore) {
    return new DialogFactory(resources, screenHelper, settingsStore);
  }
  @Provides @Singleton ScreenHelper provideAppSettings(Context appContext) {
    return new DisplayMetricsHelper(appContext);
  }
  /**
   * One DefaultApiConfig for the whole graph.
   */
  @Provides @Singleton
  public ApiConfig provideAnalytics(ToastMessenger ctx) {
    return new DefaultApiConfig();
  }

  /**
   * The Navigator below receives this same FeatureChecker.
   */
  @Provides
  @Singleton
  FeatureChecker provideNavigator(CompanyCampaignStore campaignStore, UserApi userApi) {
    return new FeatureChecker(campaignStore, userApi);
  }

  /**
   * Arguments go in the constructor's order, not the parameter order: Bus, ErrorListener,
   * PermissionRequester, RequestTagRegistry.
   */
  @Provides @Singleton MediaDownloader provideEventRouter(PermissionRequester requester, ErrorListener listener, Bus bus,
                                                          RequestTagRegistry tagRegistry) {
    return new MediaDownloader(bus, listener, requester, tagRegistry);
  }

  /**
   * Built with the singleton FeatureChecker and with the LoginPresenter as its ErrorListener.
   */
  @Provides @Singleton Navigator provideSyncService(Context context, CompanyCampaignStore campaignStore, ErrorListener listener,
                                                    SettingsStore settingsStore, FeatureChecker featureChecker,
                                                    DeepLinkHelper deepLinkHelper) {
    return new ActivityNavigator(campaignStore, listener, settingsStore, context, featureChecker, deepLinkHelper);
  }

  /**
   * Nothing runs at injection time. Each call to convert reads the user and the company current at
   * that moment.
   */
  @Provides @Named("identifyCallback") @Singleton
  Converter<Void, Void> provideIdentifyCallback(final Context context, final UserApi userApi, final CompanyCampaignStore companyCampaignStore) {
    return new Converter<Void, Void>() {
      @Override
      public Void convert(Void input) {
        // Identify the current user with Airship and Pendo
        final User user = userApi.getUser();

        // The callback receives the airship instance and hands it the user's directory id as a
        // string.
        UAirship.R(new UAirship.c() {
          @Override
          public void a(UAirship airship) {
            airship.C().o0(true);
            airship.r().P("" + user.getDirectoryUserId());
          }
        });

        HashMap<String, Object> userProperties = new HashMap<>();
        // getUser must return a user here, because its getters are called without a null check.
        userProperties.put("email", user.getEmail());
        userProperties.put("first_name", user.getFirstName());
        userProperties.put("last_name", user.getLastName());

        // The company's environment and name go into both maps, and only when a current company
        // exists.
        HashMap<String, Object> companyProperties = new HashMap<>();
        final Company company = companyCampaignStore.getCurrentCompany();
        if (company != null) {
          userProperties.put("environment", company.getEnvironment());
          userProperties.put("company_name", company.getName());
          companyProperties.put("environment", company.getEnvironment());
          companyProperties.put("company_name", company.getName());
        }
        // The application context must be an InjectingApplication, or this cast throws. The Pendo
        // session starts inside the whenReady callback, not here.
        InjectingApplication app = (InjectingApplication) context.getApplicationContext();
        app.whenReady(new Converter<Void, Void>() {
          @Override
          public Void convert(Void aVoid) {
            // With no company there is no company directory id, so no Pendo session starts; the
            // Airship step above has run regardless.
            if(company == null) {
              return null;
            }
            // The visitor id is the directory user id as a string, and the second argument is the
            // company's directory id.
            Pendo.startSession(user.getDirectoryUserId() + "", company.getDirectoryId(), userProperties, companyProperties);
            return null;
          }
        });

        return null;
      }
    };
  }

  /**
   * One holder for the graph, the instance the image loader receives.
   */
  @Provides @Singleton JniBitmapHolder provideBitmapHolder() {
    return new JniBitmapHolder();
  }

  /**
   * Bound as ViewClickHandler but built as KeyboardHelper; the login form model receives it.
   */
  @Provides @Singleton ViewClickHandler provideFileCache( Context context) {
    return new KeyboardHelper(context);
  }

  /**
   * Arguments are reordered for the constructor: AccountApi, prefs wrapper, ErrorListener, then
   * campaign store.
   */
  @Provides @Singleton SelectionEventHandler provideMediaCache(ObservablePrefsWrapper prefs, CompanyCampaignStore campaignStore, AccountApi accountApi, ErrorListener listener) {
    return new SelectionEventHandler(accountApi, prefs, listener, campaignStore);
  }

  @Provides
  @Singleton
  ComposeMessageContextMapper provideCodec() {
    return new DefaultComposeMessageContextMapper();
  }

  @Provides @Singleton Analytics provideSerializer() {
    return new DefaultAnalytics();
  }

  @Provides @Singleton PermissionHelper provideTimeFormatter() {
    // The PermissionHelper that the requester below pairs with the dialog factory.
    return new PermissionChecker();
  }

  @Provides @Singleton PermissionRequester provideNotificationHelper(DialogFactory2 dialogFactory, PermissionHelper permissionHelper) {
    return new PermissionRequester(dialogFactory, permissionHelper);
  }

  @Provides @Singleton ListItemViewFactory provideDatabase(Context ctx) {
    // Bound as ListItemViewFactory but built as PopupWindowFactory.
    return new PopupWindowFactory(ctx);
  }

  @Provides @Singleton ListScrollHelper provideDeviceUtils() {
    return new ListScrollHelper();
  }

  @Provides @Singleton DisplayResolver provideStringResolver(Resources resources) {
    // A DisplayResolver backed by Resources.
    return new ResourceProvider(resources);
  }

  @Provides @Singleton StringResources providePreferences(Context app) {
    return new ContextStringResources(app);
  }

  @Provides @Singleton ChildPositionMapper provideComposer() {
    // One ChildPositionMapper for the whole graph.
    return new ChildPositionMapper();
  }

  @Provides
  @Singleton
  public ToastMessenger provideContextHolder(Context appctx) {
    // The ErrorListener and ApiConfig providers above receive this same instance.
    return new ToastMessenger(appctx);
  }

  @Provides @Singleton UriParser provideLocaleHelper() {
    // The parser the login form model receives.
    return new AndroidUriParser();
  }


}
