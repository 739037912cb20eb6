package com.lannodex.core.api;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Custom trust manager for implementing ssl public key and certificate pinning
 */
public final class CertificateTrustManager implements X509TrustManager {
	private CertificateTrustManagerKeyCertProvider provider;
	Context context;

	/**
	 * Construct certificate trust manager
	 * 
	 * @param keyCertProvider
	 *            key and certificate provider. provider must not be null
	 */
	public CertificateTrustManager(Context context, CertificateTrustManagerKeyCertProvider keyCertProvider) {
		// Rejected up front because checkServerTrusted reads the provider on every handshake.
		if (keyCertProvider == null) {
			throw new IllegalArgumentException("You must specify non-null CertificateTrustManagerKeyCertProvider");
		}
		this.context = context;
		this.provider = keyCertProvider;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		// Used for client authentication, not required
		throw new UnsupportedOperationException("checkClientTrusted: Not supported yet.");
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (chain == null) {
			throw new IllegalArgumentException("PublicKeyManager: X509Certificate array is null");
		}

		// chain[0] is read below, so an empty chain must be rejected before the pin checks.
		if (chain.length <= 0) {
			throw new IllegalArgumentException("PublicKeyManager: X509Certificate is empty");
		}

		// Platform validation runs first, so pinning can only narrow what the default trust store
		// already accepts, never widen it.
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
			trustManagerFactory.init((KeyStore) null);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			for (TrustManager trustManager : trustManagers) {
				((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
			}
		} catch (Exception e) {
			// Any failure, including factory lookup errors, surfaces as a CertificateException so
			// the handshake aborts.
			throw new CertificateException(e);
		}

		// Compare public keys
		byte[] publicKey = chain[0].getPublicKey().getEncoded();
		// Only the leaf certificate, chain[0], is compared against pins; intermediates are not.
		byte[] certificate = chain[0].getEncoded();
		Map<String, byte[][]> keys = this.provider.getKeys();
		boolean pass = false;
		if (keys != null) {
			// Map keys are not compared with the peer's host; a match under any entry passes. The
			// break only leaves the inner loop.
			for (String hostname : keys.keySet()) {
				byte[][] pins = keys.get(hostname);
				// A null pin array stored for a host throws NullPointerException here.
				for (byte[] pin : pins) {
					// Pins are compared as the full encoded key bytes, not as hashes.
					if (Arrays.equals(pin, publicKey)) {
						pass = true;
						break;
					}
				}
			}
			if (pass) {
				return;
			}
		}

		// Compare certificates
		Map<String, byte[][]> certs = provider.getCerts();
		// Certificate pins are checked only when no public-key pin matched or the key map is null.
		pass = false;
		if (certs != null) {
			for (String hostname : certs.keySet()) {
				byte[][] pins = certs.get(hostname);
				for (byte[] pin : pins) {
					if (Arrays.equals(pin, certificate)) {
						pass = true;
						break;
					}
				}
			}
			if (pass) {
				return;
			}
		}

		// Reached when neither map yields a match, including when both maps are null.
		throw new CertificateException("Public keys didn't pass checks");
	}

	/**
	 * Reports the default trust store's first manager's issuers, not the pins. Returns null if the
	 * factory cannot be created.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
			trustManagerFactory.init((KeyStore) null);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			if (trustManagers.length == 0) {
				throw new NoSuchAlgorithmException("no trust manager found");
			}
			X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
			return x509TrustManager.getAcceptedIssuers();
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Interface for providing public keys and certificates pins to the certificate trust manager.
	 */
	public interface CertificateTrustManagerKeyCertProvider {
		/**
		 * Provide public keys for public key pinning.
		 * 
		 * @return map with list of encoded pins of public keys
		 */
		public Map<String, byte[][]> getKeys();

		/**
		 * Provide Certificates for certificate pinning.
		 * 
		 * @return map with list of encoded pins of certificates
		 */
		public Map<String, byte[][]> getCerts();
	}
}
