/*
 * Supplies hostname-keyed pin maps to CertificateTrustManager and builds a TLS socket factory
 * around that manager. getInstance creates one shared instance on first use, without
 * synchronization. Both maps start empty and no method here adds to them, so pins exist only if a
 * caller fills the live maps returned by getKeys or getCerts.
 */
package com.lannodex.core.api;

import android.content.Context;

import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class KBMCertificatePinningHandler implements CertificateTrustManager.CertificateTrustManagerKeyCertProvider {

	private static KBMCertificatePinningHandler instance;
	private Map<String, byte[][]> keys = new HashMap<String, byte[][]>();
	private Map<String, byte[][]> certs = new HashMap<String, byte[][]>();

	public static KBMCertificatePinningHandler getInstance() {
		if (instance == null) {
			instance = new KBMCertificatePinningHandler();
		}
		return instance;
	}

	/**
	 * Returns false only when both maps are null or empty; a single key pin or certificate pin is
	 * enough.
	 */
	private boolean hasPins() {
		if ((keys == null || keys.size() == 0) && (certs == null || certs.size() == 0))
			return false;
		return true;
	}

	@Override
	public Map<String, byte[][]> getKeys() {
		return keys;
	}

	@Override
	public Map<String, byte[][]> getCerts() {
		return certs;
	}

	public SSLSocketFactory createSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException {
		// With no pins, the caller gets null instead of a factory.
		if (!hasPins())
			return null;
		TrustManager[] trustManagers = new TrustManager[] { new CertificateTrustManager(context, this) };
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// The null key managers and null random source leave those parts to SSLContext defaults,
		// and the pinning manager is the sole trust manager.
		sslContext.init(null, trustManagers, null);
		return sslContext.getSocketFactory();
	}

	public boolean isPinnedHost(URL url) {
		return keys.containsKey(url.getHost()) || certs.containsKey(url.getHost());
	}
}
