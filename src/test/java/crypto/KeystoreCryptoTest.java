/*
 * Round-trips a string and a byte array through KeystoreCrypto under one alias, and checks that
 * input too short to hold cipher text after the IV decrypts to null. The keystore provider is
 * installed once, before any test builds a KeystoreCrypto.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import keystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class KeystoreCryptoTest {
	@BeforeClass
	public static void installKeyStore() {
		// KeystoreCrypto uses this provider, so it has to be registered before the first test
		// runs.
		AndroidKeyStoreProvider.install();
	}

	@Test
	public void encryptThenDecryptGivesTheInputBack() {
		KeystoreCrypto crypto = new KeystoreCrypto("test_alias");
		String encrypted = crypto.encrypt("secret value".getBytes(StandardCharsets.UTF_8));
		assertNotEquals("secret value", encrypted);
		assertEquals("secret value", crypto.decryptString(encrypted));
		// a fresh IV each time: the same input does not encrypt to the same text
		assertNotEquals(encrypted, crypto.encrypt("secret value".getBytes(StandardCharsets.UTF_8)));
		assertArrayEquals(new byte[]{1, 2, 3}, crypto.decryptBytes(crypto.encrypt(new byte[]{1, 2, 3})));
	}

	@Test
	public void inputWithoutCipherTextAfterTheIvIsNotDecrypted() {
		KeystoreCrypto crypto = new KeystoreCrypto("test_alias");
		assertNull(crypto.decryptString(""));
		// Five bytes are encoded here, too few for any cipher text to follow the IV. As with the
		// empty string, the result is null and no exception is thrown.
		assertNull(crypto.decryptBytes(Base64.encodeToString(new byte[5], Base64.NO_WRAP)));
	}
}
