/*
 * Fills the seven injectable fields of an SFNetworkReactNativeModule from seven providers. The
 * constructor stores one provider per field. injectMembers calls get on each provider in turn and
 * assigns the result through a static helper, whose annotation names the target field. The helpers
 * write the fields directly, so any one of them can also set a single field without a full
 * injection pass. Whether get returns a new or a shared object depends on how each provider is
 * bound, not on this class.
 */
package com.lorrezo.android.ui.reactnativemodules;

import com.lorrezo.android.ui.util.ImageHelper;
import com.lorrezo.android.ui.util.MediaHelper;
import com.squareup.otto.Bus;

import app.api.AccountApi;
import app.api.SettingsStore;
import app.network.PublishingApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import errors.ErrorListener;

public final class SFNetworkReactNativeModuleMembersInjector implements MembersInjector<SFNetworkReactNativeModule> {
  /**
   * Providers are held instead of values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<MediaHelper> commonUtilProvider;

  private final Provider<ImageHelper> bitmapUtilsProvider;

  private final Provider<PublishingApi> networkClientProvider;

  private final Provider<SettingsStore> preferencesManagerProvider;

  private final Provider<AccountApi> publishManagerProvider;

  private final Provider<ErrorListener> errorListenerProvider;

  private final Provider<Bus> busProvider;

  /**
   * Each provider is stored as given with no null check, so a null provider fails only when
   * injectMembers calls it.
   */
  public SFNetworkReactNativeModuleMembersInjector(Provider<MediaHelper> commonUtilProvider,
      Provider<ImageHelper> bitmapUtilsProvider, Provider<PublishingApi> networkClientProvider,
      Provider<SettingsStore> preferencesManagerProvider,
      Provider<AccountApi> publishManagerProvider,
      Provider<ErrorListener> errorListenerProvider, Provider<Bus> busProvider) {
    this.commonUtilProvider = commonUtilProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
    this.networkClientProvider = networkClientProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.publishManagerProvider = publishManagerProvider;
    this.errorListenerProvider = errorListenerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(SFNetworkReactNativeModule instance) {
    // Fields are assigned in this order; an exception from any provider stops the pass and leaves
    // the later fields unset.
    injectCommonUtil(instance, commonUtilProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
    injectNetworkClient(instance, networkClientProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectPublishManager(instance, publishManagerProvider.get());
    injectErrorListener(instance, errorListenerProvider.get());
    injectBus(instance, busProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.commonUtil")
  public static void injectCommonUtil(SFNetworkReactNativeModule instance, MediaHelper commonUtil) {
    // Writes the module's field directly, which works only because the field is not private and
    // the module lives in this same package.
    instance.commonUtil = commonUtil;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.bitmapUtils")
  public static void injectBitmapUtils(SFNetworkReactNativeModule instance,
      ImageHelper bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.networkClient")
  public static void injectNetworkClient(SFNetworkReactNativeModule instance,
      PublishingApi networkClient) {
    instance.networkClient = networkClient;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.preferencesManager")
  public static void injectPreferencesManager(SFNetworkReactNativeModule instance,
      SettingsStore preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.publishManager")
  public static void injectPublishManager(SFNetworkReactNativeModule instance,
      AccountApi publishManager) {
    instance.publishManager = publishManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.errorListener")
  public static void injectErrorListener(SFNetworkReactNativeModule instance,
      ErrorListener errorListener) {
    instance.errorListener = errorListener;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.reactnativemodules.SFNetworkReactNativeModule.bus")
  public static void injectBus(SFNetworkReactNativeModule instance, Bus bus) {
    // The bus is assigned last; nothing is registered with it here.
    instance.bus = bus;
  }
}
