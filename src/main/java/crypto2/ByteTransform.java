/*
 * One-method contract that maps an input byte array and an int id to output bytes, and may throw
 * GeneralSecurityException.
 */
package crypto2;

import java.security.GeneralSecurityException;

public interface ByteTransform {
	byte[] transform(byte[] input, int id) throws GeneralSecurityException;
}
