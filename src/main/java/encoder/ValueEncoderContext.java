/*
 * Receives a single boolean or possibly null string value; each add returns a context for
 * chaining.
 */
package encoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueEncoderContext {
  @NonNull
  ValueEncoderContext add(boolean value) throws IOException;

  @NonNull ValueEncoderContext add(@Nullable String value) throws IOException;
}
