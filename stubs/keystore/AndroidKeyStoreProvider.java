/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider (the host's key store), for the JVM and Robolectric.
 * Keys are generated with a SecureRandom and kept in memory, by alias, for the life of the process.
 */
package keystore;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
	static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

	public AndroidKeyStoreProvider() {
		super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
	}

	/** Registers the provider once per process. */
	public static synchronized void install() {
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStoreProvider());
		}
	}

	public static final class Store extends KeyStoreSpi {
		/**
		 * Keys come back as plain SecretKeySpec objects whose getEncoded hands out the raw bytes,
		 * and the password is ignored; on a device, AndroidKeyStore keys keep their material
		 * inside the key store and getEncoded gives null.
		 */
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Date engineGetCreationDate(String alias) { return null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineStore(java.io.OutputStream stream, char[] password) { }
		@Override public void engineLoad(java.io.InputStream stream, char[] password) { }
	}

	/** AES key generation for a KeyGenParameterSpec: the new key is stored under the spec's alias. */
	public static final class AesGenerator extends KeyGeneratorSpi {
		private String alias;
		private SecureRandom random = new SecureRandom();

		@Override protected void engineInit(SecureRandom random) {
			throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
		}

		@Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			try {
				// read by name: the spec class belongs to the Android platform's class loader
				alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
			if (random != null) {
				this.random = random;
			}
		}

		@Override protected void engineInit(int keysize, SecureRandom random) {
			throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
		}

		@Override protected SecretKey engineGenerateKey() {
			// Every key is 256 bits here, because the spec is read only for its alias; on a
			// device, the platform applies the spec's key size and purposes.
			byte[] bytes = new byte[32];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(alias, key);
			return key;
		}
	}
}
