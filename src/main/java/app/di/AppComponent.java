/*
 * The singleton graph built from the app-wide modules. The targets listed here need only its
 * bindings and are injected from it directly. Every other screen gets a child graph from
 * activityBuilder, which sees all of these bindings plus its own.
 */
package app.di;

import com.lorrezo.android.dao.di.DatabaseModule;
import com.lorrezo.android.managers.di.ServiceModule;
import com.lorrezo.android.net.di.NetworkModule;
import com.lorrezo.android.prefs.di.AppModule;
import com.lorrezo.android.ui.LoadingActivity;
import com.lorrezo.android.ui.TempFiles;
import com.lorrezo.android.ui.di.SessionModule;
import com.lorrezo.android.ui.di.TextModule;
import com.lorrezo.android.ui.di.UiModule;
import com.lorrezo.android.ui.login.LoginMFActivity;
import com.lorrezo.android.ui.login.SsoActivity;
import com.lorrezo.android.ui.reactnativemodules.NavigationReactNativeModule;
import com.lorrezo.android.ui.reactnativemodules.NetworkReactNativeModule;
import com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule;
import com.lorrezo.android.ui.views.DrawerMoreSection;

import javax.inject.Singleton;

import dagger.Component;

/** The application's graph; each screen's graph is built from it by {@link #activityBuilder()}. */
@Singleton
@Component(modules = {AppModule.class, DatabaseModule.class, ServiceModule.class, NetworkModule.class,
        UiModule.class, TextModule.class, SessionModule.class})
public interface AppComponent {

    // Each call gives a new builder and each build() a new ActivityComponent; @Singleton bindings
    // are shared across all of them, @ActivityScope ones are not.
    ActivityComponent.Builder activityBuilder();

    // These targets are injected from this graph alone, so no @ActivityScope binding can reach
    // them.
    void inject(LoadingActivity activity);

    void inject(LoginMFActivity activity);

    void inject(SsoActivity activity);

    void inject(DrawerMoreSection view);

    void inject(TempFiles files);

    void inject(SFNetworkReactNativeModule module);

    void injectNetworkModule(NetworkReactNativeModule module);

    void injectNavigationModule(NavigationReactNativeModule module);
}
