/*
 * Defines how the networking objects are built: a Volley request queue whose HTTPS connections can
 * use a socket factory from this module, a Gson with custom type adapters, an image loader and
 * cache, and six API clients that share the queue, header delegate, tag registry, event bus,
 * logger and Gson. Each client provider builds its client once, stores it in a field and returns
 * the stored object afterwards, setting HTTPS from httpsEnabled at that moment. The socket
 * factory's trust wrapper is kept so setLenient can reconfigure it after it is built; calling
 * setLenient earlier only records the flag, which provideSslSocketFactory then applies.
 */
package com.lorrezo.android.net.di;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrezo.android.models.adapters.CompanyTypeAdapter;
import com.lorrezo.android.models.adapters.DateTypeAdapter;
import com.lorrezo.android.models.adapters.MessageVideoTypeAdapter;
import com.lorrezo.android.models.adapters.ScwAssigneeTypeAdapter;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.net.impl.ApprovalsNetworkClient;
import com.lorrezo.android.net.impl.CompanyNetworkClient;
import com.lorrezo.android.net.impl.PublishNetworkClient;
import com.lorrezo.android.net.impl.SFHeaderDelegate;
import com.lorrezo.android.net.impl.SocialInboxNetworkClient;
import com.lorrezo.android.net.impl.UriBuilder;
import com.lorrezo.android.net.impl.UserNetworkClient;
import com.lorrezo.android.net.impl.response.SocialServicesList;
import com.lorrezo.android.net.impl.response.adapters.SocialServicesListDeserializer;
import com.lorrezo.android.net.impl.response.adapters.UserDeserializer;
import com.lorrezo.android.net.impl.sso.SsoNetworkClient;
import com.lorrezo.android.prefs.di.AppModule;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import app.network.BitmapCache;
import app.network.CampaignApi;
import app.network.MessageModerationApi;
import app.network.PublishingApi;
import app.network.RequestTagRegistry;
import app.network.StreamApi;
import app.network.TrustManagerWrapper;
import app.network.UrlBuilder;
import app.network.UrlConnectionHttpStack;
import app.network.UserApi;
import sso.SsoApi;
import logging.DebugLogger;

/**
 * A module of dependency definitions for all to establish connections to services
 */
@dagger.Module(includes = AppModule.class)
public class NetworkModule {

	/**
	 * Client caches: each stays null until its provider method first runs and is then returned
	 * unchanged, so arguments passed to later calls are ignored.
	 */
	private SocialInboxNetworkClient socialInboxClient;
	private UserNetworkClient userClient;
	private PublishNetworkClient publishClient;
	private SsoNetworkClient ssoClient;
	private CompanyNetworkClient companyClient;
	private ApprovalsNetworkClient approvalsClient;
	/**
	 * Last value passed to setLenient, false by default; it is read when the socket factory is
	 * built.
	 */
	private boolean lenient;
	/**
	 * Null until provideSslSocketFactory runs. Each run replaces it, and setLenient only reaches
	 * the most recent wrapper.
	 */
	private TrustManagerWrapper trustManagerWrapper;
	/**
	 * Only assigned here, so every client built in this module has useHttps(true) applied.
	 */
	private boolean httpsEnabled = true;
	/** The setting (a system property) that points every request at a local server's base URL. */
	public static final String LOCAL_SERVER = "lorrezo.localServer";

	@Provides
	@Singleton
	public RequestTagRegistry provideServiceConfig(DebugLogger config) {
		return new RequestTagRegistry(config);
	}

	@Provides
	@Singleton
	public MessageModerationApi provideApprovalsClient(@Named("regularQueue") RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson, UrlBuilder uriBuilder) {
		// The null check makes the client one per module instance, independent of Dagger scoping.
		// HTTPS is set only when the client is created.
		if (approvalsClient == null) {
			approvalsClient = new ApprovalsNetworkClient(queue, headers, serviceConfig, bus, config, gson, uriBuilder);
			approvalsClient.useHttps(httpsEnabled);
		}
		return approvalsClient;
	}

	@Provides
	@Singleton
	public CampaignApi provideCompanyClient(@Named("regularQueue") RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson) {
		if (companyClient == null) {
			companyClient = new CompanyNetworkClient(queue, headers, serviceConfig, bus, config, gson);
			companyClient.useHttps(httpsEnabled);
		}
		return companyClient;
	}

	@Provides
	@Singleton
	Gson provideGson() {
		// Each registered adapter handles exactly the class it is registered for;
		// registerTypeAdapter does not cover subclasses. For example, every java.util.Date field
		// goes through DateTypeAdapter.
		GsonBuilder gson = new GsonBuilder()
				// only transient fields are excluded
				.excludeFieldsWithModifiers(Modifier.TRANSIENT)
				.registerTypeAdapter(Date.class, new DateTypeAdapter())
				.registerTypeAdapter(Company.class, new CompanyTypeAdapter())
				.registerTypeAdapter(MessageVideo.class, new MessageVideoTypeAdapter())
				.registerTypeAdapter(SocialServicesList.class, new SocialServicesListDeserializer())
				.registerTypeAdapter(ScwAssignee.class, new ScwAssigneeTypeAdapter())
				.registerTypeAdapter(User.class, new UserDeserializer());

		return gson.create();
	}

	@Provides
	@Singleton
	public ImageLoader.ImageCache provideImageCache() {
		return new BitmapCache();
	}

	@Provides
	@Singleton
	public ImageLoader provideImageLoader(@Named("regularQueue") RequestQueue queue, ImageLoader.ImageCache cache) {
		// ImageLoader issues image requests through the same regularQueue that the API clients use
		// and keeps decoded bitmaps in the injected cache.
		return new ImageLoader(queue, cache);
	}

	@Provides
	@Singleton
	public PublishingApi providePublishClient(@Named("regularQueue") RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson) {
		if (publishClient == null) {
			publishClient = new PublishNetworkClient(queue, headers, serviceConfig, bus, config, gson);
			publishClient.useHttps(httpsEnabled);
		}
		return publishClient;
	}

	@Provides
	@Singleton
	@Named("regularQueue")
	public RequestQueue provideRegularQueue(Context context, final SSLSocketFactory sslSocketFactory) {
		// The system property is read only once, when the queue is built, so changing it later
		// does not affect this queue. Volley.newRequestQueue also starts the queue's dispatcher
		// threads before returning.
		return Volley.newRequestQueue(context, new UrlConnectionHttpStack(localServerRewriter(System.getProperty(LOCAL_SERVER))) {
			@Override
			protected HttpURLConnection openConnection(URL url) throws IOException {
				HttpURLConnection connection = super.openConnection(url);
				// Plain HTTP connections, and HTTPS connections to hosts that fail the suffix
				// check, keep the platform's default socket factory.
				if (connection instanceof HttpsURLConnection) {
					// the injected socket factory is only used for the service's own hosts
					if (url.getHost().endsWith("socialhub.example")) {
						((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
					}
				}
				return connection;
			}
		});
	}

	/**
	 * With a base URL such as http://127.0.0.1:8080, every request goes to that server, path and
	 * query kept; unset or empty, URLs pass unchanged.
	 */
	static UrlConnectionHttpStack.UrlRewriter localServerRewriter(final String baseUrl) {
		// A null or empty property yields no rewriter, so the stack is built without one.
		if (baseUrl == null || baseUrl.isEmpty()) {
			return null;
		}
		return new UrlConnectionHttpStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String url) {
				return url.replaceFirst("^[a-z]+://[^/?#]*", baseUrl);
			}
		};
	}

	@Provides
	@Singleton
	public SFHeaderDelegate provideHeaderDelegate() {
		return new SFHeaderDelegate();
	}

	@Provides
	@Singleton
	public StreamApi provideSocialInboxClient(@Named("regularQueue") RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson, UrlBuilder uriBuilder) {
		if (socialInboxClient == null) {
			socialInboxClient = new SocialInboxNetworkClient(queue, headers, serviceConfig, bus, config, gson, uriBuilder);
			socialInboxClient.useHttps(httpsEnabled);
		}
		return socialInboxClient;
	}

	@Provides
	@Singleton
	SSLSocketFactory provideSslSocketFactory() {
		SSLContext sslContext;
		try {
			// The TLS context's only trust manager is the wrapper around the platform defaults.
			sslContext = SSLContext.getInstance("TLS");

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted certificates.
			trustManagerFactory.init((KeyStore) null);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			// hold a reference to the wrapper so that it can be configured
			trustManagerWrapper = new TrustManagerWrapper(trustManagers);
			// Applies whatever setLenient recorded before this point; later changes arrive through
			// setLenient.
			trustManagerWrapper.configure(lenient);
			// Null key managers and a null SecureRandom mean no client certificate is presented
			// and the default randomness source is used.
			sslContext.init(null, new TrustManager[] { trustManagerWrapper }, null);
		} catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
			// These checked exceptions mean TLS or the default trust store is unavailable; they
			// surface as an unchecked failure from the provider.
			throw new RuntimeException(e);
		}
		return sslContext.getSocketFactory();
	}

	@Provides
	@Singleton
	public SsoApi provideSsoClient(@Named("regularQueue") RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson, UrlBuilder uriBuilder) {
		if (ssoClient == null) {
			ssoClient = new SsoNetworkClient(queue, headers, serviceConfig, bus, config, gson, uriBuilder);
			ssoClient.useHttps(httpsEnabled);
		}
		return ssoClient;
	}

	@Provides
	@Singleton
	UrlBuilder provideUriBuilder() {
		return new UriBuilder();
	}

	@Provides
	@Singleton
	public UserApi provideUserClient(@Named("regularQueue") RequestQueue queue, SFHeaderDelegate headers, RequestTagRegistry serviceConfig, Bus bus, DebugLogger config, Gson gson, UrlBuilder uriBuilder) {
		if (userClient == null) {
			userClient = new UserNetworkClient(queue, headers, serviceConfig, bus, config, gson, uriBuilder);
			userClient.useHttps(httpsEnabled);
		}
		return userClient;
	}

	public void setLenient(boolean lenient) {
		this.lenient = lenient;
		if (trustManagerWrapper != null) {
			trustManagerWrapper.configure(lenient);
		}
	}
}
