/*
 * A Dagger members injector that fills the three injectable fields of `ParentItemView`. It keeps
 * one provider per field and, on each `injectMembers` call, takes a value from each provider and
 * hands it to a static setter that assigns the field directly. The static setters can also be
 * called on their own to set a single field.
 */
package com.lorrezo.android.ui.inbox.item;

import android.view.View;

import com.android.volley.toolbox.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

import app.api.Converter;

public final class ParentItemView_MembersInjector implements MembersInjector<ParentItemView> {
	public ParentItemView_MembersInjector(Provider<ImageLoader> imageLoader,
			Provider<Converter<String, Void>> webViewStarter,
			Provider<View.OnClickListener> translateClickListener) {
		this.imageLoader = imageLoader;
		this.webViewStarter = webViewStarter;
		this.translateClickListener = translateClickListener;
	}

	@Override
	public void injectMembers(ParentItemView instance) {
		// Each provider is queried on every injection, so whether views share one instance depends
		// on the provider's scope.
		injectImageLoader(instance, imageLoader.get());
		injectWebViewStarterCallback(instance, webViewStarter.get());
		injectTranslateClickListener(instance, translateClickListener.get());
	}

	private final Provider<ImageLoader> imageLoader;
	private final Provider<Converter<String, Void>> webViewStarter;
	private final Provider<View.OnClickListener> translateClickListener;

	@InjectedFieldSignature("com.lorrezo.android.ui.inbox.item.ParentItemView.imageLoader")
	public static void injectImageLoader(ParentItemView instance, ImageLoader imageLoader) {
		instance.imageLoader = imageLoader;
	}

	@Named("web_view_starter")
	@InjectedFieldSignature("com.lorrezo.android.ui.inbox.item.ParentItemView.webViewStarterCallback")
	public static void injectWebViewStarterCallback(ParentItemView instance, Converter<String, Void> callback) {
		instance.webViewStarterCallback = callback;
	}

	@Named("translateClickListener")
	@InjectedFieldSignature("com.lorrezo.android.ui.inbox.item.ParentItemView.translateClickListener")
	public static void injectTranslateClickListener(ParentItemView instance, View.OnClickListener listener) {
		instance.translateClickListener = listener;
	}

}
