/*
 * Dagger MembersInjector for MobileAccessDisabledActivity that holds one Provider per injected
 * field. On injectMembers it takes a value from each Provider and assigns the matching
 * package-private field. The static inject methods each do one assignment and can be called on
 * their own; the @InjectedFieldSignature annotation names the field each one writes.
 */
package com.lorrezo.android.ui.access.disabled;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.api.CompanyCampaignStore;
import app.api.UserApi;
import errors.ErrorListener;
import app.ui.presenter.SignOutView;

public final class MobileAccessDisabledActivityInjector implements MembersInjector<MobileAccessDisabledActivity> {

	@Override
	public void injectMembers(MobileAccessDisabledActivity instance) {
		injectUserManager(instance, userManagerProvider.get());
		injectErrorListener(instance, errorListenerProvider.get());
		injectPresenter(instance, presenterProvider.get());
		injectCompanyManager(instance, companyManagerProvider.get());
	}
	@InjectedFieldSignature("com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity.userManager")
	public static void injectUserManager(MobileAccessDisabledActivity instance, UserApi userManager) {
		// Direct field assignment works because the activity's @Inject fields are package-private
		// and this class lives in the same package.
		instance.userManager = userManager;
	}
	@InjectedFieldSignature("com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity.errorListener")
	public static void injectErrorListener(MobileAccessDisabledActivity instance, ErrorListener errorListener) {
		instance.errorListener = errorListener;
	}
	@InjectedFieldSignature("com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity.mobileAccessDisabledPresenter")
	public static void injectPresenter(MobileAccessDisabledActivity instance, SignOutView presenter) {
		instance.mobileAccessDisabledPresenter = presenter;
	}
	@InjectedFieldSignature("com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity.companyManager")
	public static void injectCompanyManager(MobileAccessDisabledActivity instance, CompanyCampaignStore companyManager) {
		instance.companyManager = companyManager;
	}

	private final Provider<UserApi> userManagerProvider;
	private final Provider<ErrorListener> errorListenerProvider;
	private final Provider<SignOutView> presenterProvider;
	private final Provider<CompanyCampaignStore> companyManagerProvider;

	/**
	 * Providers are kept, not resolved, so values are fetched only when injectMembers runs.
	 */
	public MobileAccessDisabledActivityInjector(
			Provider<UserApi> userManagerProvider,
			Provider<ErrorListener> errorListenerProvider,
			Provider<SignOutView> presenterProvider,
			Provider<CompanyCampaignStore> companyManagerProvider) {
		this.userManagerProvider = userManagerProvider;
		this.errorListenerProvider = errorListenerProvider;
		this.presenterProvider = presenterProvider;
		this.companyManagerProvider = companyManagerProvider;
	}
}
