/*
 * Dagger members injector for PeopleInConversationActivity. injectMembers takes a
 * ComposeMessageContextMapper and a MentionListAdapter from their providers and assigns them to
 * messageContextMapper and peopleAdapter, in that order.
 */
package com.lorrezo.android.ui;

import com.lorrezo.android.ui.compose.MentionListAdapter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import mapper.ComposeMessageContextMapper;

public final class PeopleInConversationActivityInjector implements MembersInjector<PeopleInConversationActivity> {
  private final Provider<ComposeMessageContextMapper> parcelerManagerProvider;
  private final Provider<MentionListAdapter> adapterProvider;

  public PeopleInConversationActivityInjector(Provider<ComposeMessageContextMapper> parcelerManagerProvider,
      Provider<MentionListAdapter> adapterProvider) {
    this.parcelerManagerProvider = parcelerManagerProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(PeopleInConversationActivity instance) {
    // Both providers are queried on each call; whatever they return, including null, is assigned.
    injectParcelerManager(instance, parcelerManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.PeopleInConversationActivity.messageContextMapper")
  public static void injectParcelerManager(PeopleInConversationActivity instance,
      ComposeMessageContextMapper parcelerManager) {
    // The mapper is stored under messageContextMapper.
    instance.messageContextMapper = parcelerManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.PeopleInConversationActivity.peopleAdapter")
  public static void injectAdapter(PeopleInConversationActivity instance,
      MentionListAdapter adapter) {
    // The MentionListAdapter becomes peopleAdapter.
    instance.peopleAdapter = adapter;
  }
}
