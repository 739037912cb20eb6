/*
 * Dagger members injector for LikesActivity. Its four providers supply a StreamRepository, a
 * RequestTagRegistry, a ComposeHelper and an AccountLikeAdapter. injectMembers writes these into
 * streamService, accountsManager, likesParams and likesAdapter, in that order. Each static method
 * is one unchecked field write.
 */
package com.lorrezo.android.ui;

import app.api.StreamRepository;
import app.network.RequestTagRegistry;

import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.inbox.AccountLikeAdapter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LikesActivityInjector implements MembersInjector<LikesActivity> {
  private final Provider<StreamRepository> socialInboxManagerProvider;
  /**
   * Supplies the RequestTagRegistry that ends up in the activity's accountsManager field.
   */
  private final Provider<RequestTagRegistry> activeRequestMapProvider;
  private final Provider<ComposeHelper> streamItemProcessorProvider;
  private final Provider<AccountLikeAdapter> likesAdapterProvider;

  public LikesActivityInjector(Provider<StreamRepository> socialInboxManagerProvider,
      Provider<RequestTagRegistry> activeRequestMapProvider,
      Provider<ComposeHelper> streamItemProcessorProvider,
      Provider<AccountLikeAdapter> likesAdapterProvider) {
    this.socialInboxManagerProvider = socialInboxManagerProvider;
    this.activeRequestMapProvider = activeRequestMapProvider;
    this.streamItemProcessorProvider = streamItemProcessorProvider;
    this.likesAdapterProvider = likesAdapterProvider;
  }

  @Override
  public void injectMembers(LikesActivity instance) {
    // Each provider is asked once per call, and fields are assigned in declaration order.
    injectSocialInboxManager(instance, socialInboxManagerProvider.get());
    injectActiveRequestMap(instance, activeRequestMapProvider.get());
    injectComposeHelper(instance, streamItemProcessorProvider.get());
    injectLikesAdapter(instance, likesAdapterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LikesActivity.streamService")
  public static void injectSocialInboxManager(LikesActivity instance,
      StreamRepository socialInboxManager) {
    instance.streamService = socialInboxManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LikesActivity.accountsManager")
  public static void injectActiveRequestMap(LikesActivity instance,
      RequestTagRegistry activeRequestMap) {
    // The registry passed in as activeRequestMap is stored under accountsManager.
    instance.accountsManager = activeRequestMap;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LikesActivity.likesParams")
  public static void injectComposeHelper(LikesActivity instance, ComposeHelper streamItemProcessor) {
    // The method name, the streamItemProcessor parameter and the likesParams field all refer to
    // the same ComposeHelper value.
    instance.likesParams = streamItemProcessor;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.LikesActivity.likesAdapter")
  public static void injectLikesAdapter(LikesActivity instance,
      AccountLikeAdapter likesAdapter) {
    // With an unscoped adapter binding, each injection gives the activity a new adapter instance.
    instance.likesAdapter = likesAdapter;
  }
}
