/*
 * Sets each injected field of InboxDataBindingHandler through a static method that takes the
 * instance and the value, one method per field. injectMembers throws
 * UnsupportedOperationException, so InboxDataBindingHandlerFactory.get calls the statics one by
 * one. @InjectedFieldSignature names the target field of each method. Some parameter names differ
 * from their fields; for example, searchFocusListener is stored in searchQueryTextChangeListener.
 */
package com.lorrezo.android.ui.inbox;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;

import app.dao.StreamDao;

import com.lorrezo.android.ui.util.ObservablePrefsWrapper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class InboxDataBindingHandlerMembersInjector implements MembersInjector<InboxDataBindingHandler> {
  // injection is done through the static methods below
  @Override
  public void injectMembers(InboxDataBindingHandler instance) {
    throw new UnsupportedOperationException();
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.inbox.InboxDataBindingHandler.streamDao")
  public static void injectStreamDao(InboxDataBindingHandler instance, StreamDao streamDao) {
    // The handler's fields are package-private, which is why these methods must stay in the same
    // package.
    instance.streamDao = streamDao;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.inbox.InboxDataBindingHandler.preferencesManager")
  public static void injectPreferencesManager(InboxDataBindingHandler instance,
      ObservablePrefsWrapper preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  @InjectedFieldSignature("com.lorrezo.android.ui.inbox.InboxDataBindingHandler.gson")
  public static void injectGson(InboxDataBindingHandler instance, Gson gson) {
    instance.gson = gson;
  }

  @Named("streamItemsSearchListener")
  @InjectedFieldSignature("com.lorrezo.android.ui.inbox.InboxDataBindingHandler.onQueryTextListener")
  public static void injectQueryTextListener(InboxDataBindingHandler instance,
      SearchView.OnQueryTextListener queryTextListener) {
    instance.onQueryTextListener = queryTextListener;
  }

  @Named("streamItemsSearchFocusChangeListener")
  @InjectedFieldSignature("com.lorrezo.android.ui.inbox.InboxDataBindingHandler.searchQueryTextChangeListener")
  public static void injectSearchFocusListener(InboxDataBindingHandler instance,
      View.OnFocusChangeListener searchFocusListener) {
    instance.searchQueryTextChangeListener = searchFocusListener;
  }
}
