/*
 * Encrypts bytes with an AES key kept in the Android keystore under a given alias, and decrypts
 * them back, with a second decrypt path for data the keystore key cannot read. encrypt runs
 * AES/CBC with no IV passed in, so the cipher supplies one; it prepends that IV to the ciphertext
 * and returns Base64 text. decryptBytes reverses this by splitting off the first block-size bytes
 * as the IV. getSecretKey runs on every cipher init and creates the key the first time, so no
 * setup call is needed. Input too short to hold an IV plus data, or input that fails padding, goes
 * to decryptFallback instead.
 */
package crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeystoreCrypto {
	/**
	 * Names the keystore entry, and also picks the key that decryptFallback uses.
	 */
	private String keyAlias;

	/**
	 * Encryption and decryption use separate cipher instances, each re-initialised on every call.
	 * encrypt locks encryptCipher while decryptBytes locks this object.
	 */
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	public KeystoreCrypto(String keyAlias) {
		try {
			this.keyAlias = keyAlias;
			// The transformation matches the CBC block mode and PKCS7 padding that getSecretKey
			// allows for the key. Lookup failures are wrapped so the constructor throws no checked
			// exceptions.
			decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null whenever decryptBytes does, for example for empty input.
	 */
	public String decryptString(String encrypted) {
		byte[] bytes = decryptBytes(encrypted);
		String decrypted;
		if (bytes != null) {
			try {
				decrypted = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		} else {
			decrypted = null;
		}
		return decrypted;
	}

	/**
	 * BadPaddingException is rethrown as is so that decryptBytes can catch it and try the
	 * fallback. Any other doFinal failure is wrapped as unchecked.
	 */
	private byte[] runCipher(Cipher cipher, byte[] input) throws BadPaddingException {
		byte[] result;
		try {
			result = cipher.doFinal(input);
		} catch (BadPaddingException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}

	public String encrypt(byte[] input) {
		// Holding this lock keeps one call's init and doFinal from interleaving with another
		// encrypt on the shared cipher.
		synchronized (encryptCipher) {
			return encryptToBase64(encryptCipher, input);
		}
	}

	private String encryptToBase64(Cipher encryptCipher, byte[] input) {
		try {
			encryptCipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
			byte[] encrypted = runCipher(encryptCipher, input);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// The output layout is the IV followed by the ciphertext. For example, a 16-byte IV
			// and a 20-byte input padded to 32 bytes give 48 bytes, which become 64 Base64
			// characters.
			outputStream.write(encryptCipher.getIV());
			outputStream.write(encrypted);
			byte[] combined = outputStream.toByteArray();
			return Base64.encodeToString(combined, Base64.NO_WRAP);
		} catch (InvalidKeyException
				| KeyStoreException
				| CertificateException
				| NoSuchAlgorithmException
				| UnrecoverableKeyException
				| NoSuchProviderException
				| InvalidAlgorithmParameterException
				| IOException
				| BadPaddingException e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized byte[] decryptBytes(String encrypted) {
		// NO_WRAP matches the flag used by encryptToBase64.
		byte[] combined = Base64.decode(encrypted, Base64.NO_WRAP);
		if (combined == null || combined.length == 0) {
			return null;
		}
		// The IV length equals the cipher's block size, the same length that encrypt wrote. A
		// 48-byte input splits into a 16-byte IV and 32 bytes of ciphertext.
		int ivSize = encryptCipher.getBlockSize();
		byte[] iv = new byte[ivSize];
		int encryptedBytesLength = combined.length - ivSize;
		// Input no longer than one block cannot hold both an IV and data. A failure on this path
		// returns null.
		if (encryptedBytesLength <= 0) {
			try {
				return decryptFallback(combined);
			} catch (Exception e) {
				return null;
			}
		}
		byte[] encryptedBytes = new byte[encryptedBytesLength];

		System.arraycopy(combined, 0, iv, 0, ivSize);
		System.arraycopy(combined, ivSize, encryptedBytes, 0, encryptedBytesLength);
		byte[] decryptedBytes;
		try {
			IvParameterSpec iv2 = new IvParameterSpec(iv);
			// Key and init failures throw instead of returning null.
			decryptCipher.init(Cipher.DECRYPT_MODE, getSecretKey(), iv2);
		} catch (NoSuchAlgorithmException
				| KeyStoreException
				| CertificateException
				| IOException
				| UnrecoverableKeyException
				| NoSuchProviderException
				| InvalidAlgorithmParameterException
				| InvalidKeyException e) {
			throw new RuntimeException(e);
		}
		try {
			decryptedBytes = runCipher(decryptCipher, encryptedBytes);
		} catch (BadPaddingException e) {
			// The fallback gets the whole decoded input, including the bytes that were read as the
			// IV. An exception from the fallback here propagates.
			return decryptFallback(combined);
		}

		return decryptedBytes;
	}

	private SecretKey getSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		// AndroidKeyStore must be loaded before it is queried. A null parameter loads it with no
		// password.
		keyStore.load(null);
		if (keyStore.containsAlias(keyAlias)) {
			return (SecretKey) keyStore.getKey(keyAlias, null);
		}
		// The generated key stays in the keystore under keyAlias, so later calls take the
		// containsAlias branch. Its purposes, block mode and padding must match the cipher
		// transformation for init to accept it.
		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		KeyGenParameterSpec instance = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
				.setDigests(KeyProperties.DIGEST_SHA256)
				.build();
		keyGenerator.init(instance);

		return keyGenerator.generateKey();
	}

	// Decrypts the whole input with a fixed key chosen by the key alias
	private byte[] decryptFallback(byte[] combined) {
		Cipher cipher;
		// Each alias selects its own key bytes, and any other alias takes the last branch. A new
		// cipher is built on every call, so this path shares no cipher state.
		if (keyAlias.equals("lorrezo_disposable")) {
			cipher = createDecryptCipher(new byte[]{});
		} else if (keyAlias.equals("lorrezo")) {
			cipher = createDecryptCipher(new byte[]{});
		} else if (keyAlias.equals("lorrezo_tokens")) {
			cipher = createDecryptCipher(new byte[]{});
		} else {
			cipher = createDecryptCipher(new byte[]{});
		}

		try {
			return cipher.doFinal(combined);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private Cipher createDecryptCipher(byte[] keyBytes) {
		try {
			// Hashing the key bytes with SHA-256 always yields 32 bytes, which is a valid AES key
			// size whatever the input length.
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			sha256.reset();
			byte[] keyDigest = sha256.digest(keyBytes);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyDigest, "AES");
			byte[] ivBytes = new byte[16];
			System.arraycopy("".getBytes(), 0, ivBytes, 0, ivBytes.length);
			IvParameterSpec iv2 = new IvParameterSpec(ivBytes);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv2);
			return cipher;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
			throw new RuntimeException(e);
		}
	}

}
