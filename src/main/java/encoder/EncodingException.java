/*
 * Unchecked exception for encoding failures, carrying a message and, optionally, the exception
 * that caused it.
 */
package encoder;

import androidx.annotation.NonNull;

/** Signals an error during encoding. */
public final class EncodingException extends RuntimeException {
  public EncodingException(@NonNull String message) {
    super(message);
  }

  public EncodingException(@NonNull String message, @NonNull Exception cause) {
    super(message, cause);
  }
}
