/*
 * Static helpers that each write one dependency into a field of a SettingsActivity instance, with
 * the InjectedFieldSignature naming the field written. Each call is a single assignment with no
 * checks or side effects. Each helper writes a different field, so the order of calls does not
 * matter, and calling one again replaces the earlier value.
 */
package com.lorrezo.android.ui.settings;

import app.api.AccountApi;
import app.api.StreamRepository;
import app.dao.SearchSuggestionDao;
import app.ui.presenter.CompanyInfoView;
import app.ui.presenter.TabsView;

import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.SelectionEventHandler;

import dagger.internal.InjectedFieldSignature;

public final class SettingsActivityMembersInjector {

    /**
     * The method and parameter names do not match the field. The signature string and the
     * assignment both name companyInfoView, so a rename of that field must update both.
     */
    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.companyInfoView")
    public static void injectPresenter(SettingsActivity instance, CompanyInfoView presenter) {
        instance.companyInfoView = presenter;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.accountApi")
    public static void injectPublishManager(SettingsActivity instance, AccountApi publishManager) {
        instance.accountApi = publishManager;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.dialogFactory")
    public static void injectDialogUtils(SettingsActivity instance, DialogFactory2 dialogUtils) {
        instance.dialogFactory = dialogUtils;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.selectionEventHandler")
    public static void injectModelHelper(SettingsActivity instance, SelectionEventHandler modelHelper) {
        instance.selectionEventHandler = modelHelper;
    }

    /**
     * Like the other helpers, this writes whatever it is given, including null, straight into
     * navigator.
     */
    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.navigator")
    public static void injectGlobalNavigationHelper(SettingsActivity instance, Navigator globalNavigationHelper) {
        instance.navigator = globalNavigationHelper;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.streamRepository")
    public static void injectSocialInboxManager(SettingsActivity instance, StreamRepository socialInboxManager) {
        instance.streamRepository = socialInboxManager;
    }

    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.searchSuggestionDao")
    public static void injectSearchSuggestionDao(SettingsActivity instance, SearchSuggestionDao searchSuggestionDao) {
        instance.searchSuggestionDao = searchSuggestionDao;
    }

    /**
     * The TabsView passed in is what tabsView holds afterwards, whatever the method and parameter
     * names suggest.
     */
    @InjectedFieldSignature("com.lorrezo.android.ui.settings.SettingsActivity.tabsView")
    public static void injectNavigationDrawerPresenter(SettingsActivity instance, TabsView navigationDrawerPresenter) {
        instance.tabsView = navigationDrawerPresenter;
    }
}
