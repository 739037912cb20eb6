/*
 * Builds the LoadingManager for Dagger by passing eight dependencies to SessionModule's
 * provideSession, in this order: a CompanyCampaignStore, a UserApi, an ErrorListener, a
 * Void-to-Void Converter, a Navigator, a CampaignDao, a SearchSuggestionDao and an
 * ObservablePrefsWrapper. The constructor only stores the providers. Each get() resolves all eight
 * again and hands them to the static helper, which calls the module and rejects a null result.
 */
package com.lorrezo.android.ui.di;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.UserApi;
import app.dao.CampaignDao;
import app.dao.SearchSuggestionDao;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import loading.LoadingManager;
import errors.ErrorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLoadingManagerFactory implements Factory<LoadingManager> {
    /**
     * The session module whose provideSession method does the actual construction.
     */
    private final SessionModule module;
    private final Provider<CompanyCampaignStore> companyCampaignStoreProvider;
    private final Provider<UserApi> userApiProvider;
    private final Provider<ErrorListener> errorListenerProvider;
    /**
     * The only callback among the dependencies; it is forwarded unchanged as provideSession's
     * fourth argument.
     */
    private final Provider<Converter<Void, Void>> converterProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<CampaignDao> campaignDaoProvider;
    private final Provider<SearchSuggestionDao> searchSuggestionDaoProvider;
    private final Provider<ObservablePrefsWrapper> observablePrefsWrapperProvider;

    /**
     * Each argument has a distinct type, so a reordered call site fails to compile rather than
     * passing a value into the wrong slot.
     */
    public ProvideLoadingManagerFactory(SessionModule module, Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<UserApi> userApiProvider, Provider<ErrorListener> errorListenerProvider, Provider<Converter<Void, Void>> converterProvider, Provider<Navigator> navigatorProvider, Provider<CampaignDao> campaignDaoProvider, Provider<SearchSuggestionDao> searchSuggestionDaoProvider, Provider<ObservablePrefsWrapper> observablePrefsWrapperProvider) {
        this.module = module;
        this.companyCampaignStoreProvider = companyCampaignStoreProvider;
        this.userApiProvider = userApiProvider;
        this.errorListenerProvider = errorListenerProvider;
        this.converterProvider = converterProvider;
        this.navigatorProvider = navigatorProvider;
        this.campaignDaoProvider = campaignDaoProvider;
        this.searchSuggestionDaoProvider = searchSuggestionDaoProvider;
        this.observablePrefsWrapperProvider = observablePrefsWrapperProvider;
    }

    @Override
    public LoadingManager get() {
        // Arguments resolve left to right, so the campaign store is obtained first and the prefs
        // wrapper last. If any provider throws, the call stops before the module runs.
        return provideLoadingManager(module, companyCampaignStoreProvider.get(), userApiProvider.get(), errorListenerProvider.get(), converterProvider.get(), navigatorProvider.get(), campaignDaoProvider.get(), searchSuggestionDaoProvider.get(), observablePrefsWrapperProvider.get());
    }

    /**
     * Static entry point that stores the same eight providers in a new factory without resolving
     * any of them.
     */
    public static ProvideLoadingManagerFactory create(SessionModule module, Provider<CompanyCampaignStore> companyCampaignStoreProvider, Provider<UserApi> userApiProvider, Provider<ErrorListener> errorListenerProvider, Provider<Converter<Void, Void>> converterProvider, Provider<Navigator> navigatorProvider, Provider<CampaignDao> campaignDaoProvider, Provider<SearchSuggestionDao> searchSuggestionDaoProvider, Provider<ObservablePrefsWrapper> observablePrefsWrapperProvider) {
        return new ProvideLoadingManagerFactory(module, companyCampaignStoreProvider, userApiProvider, errorListenerProvider, converterProvider, navigatorProvider, campaignDaoProvider, searchSuggestionDaoProvider, observablePrefsWrapperProvider);
    }

    public static LoadingManager provideLoadingManager(SessionModule module, CompanyCampaignStore companyCampaignStore, UserApi userApi, ErrorListener errorListener, Converter<Void, Void> converter, Navigator navigator, CampaignDao campaignDao, SearchSuggestionDao searchSuggestionDao, ObservablePrefsWrapper observablePrefsWrapper) {
        LoadingManager provideSession = module.provideSession(companyCampaignStore, userApi, errorListener, converter, navigator, campaignDao, searchSuggestionDao, observablePrefsWrapper);
        // A null from provideSession throws NullPointerException with this message, so an injected
        // LoadingManager is never null.
        return Preconditions.checkNotNull(provideSession, "Cannot return null from a non-@Nullable @Provides method");
    }
}
