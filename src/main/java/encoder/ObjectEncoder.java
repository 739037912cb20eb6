package encoder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes an object to an output.
 */
public interface ObjectEncoder {

  /**
   * Encodes object to an output document.
   * @param value object to be encoded.
   * @throws IOException when an error occurs during encoding.
   */
  void encode(@NonNull Object value, @NonNull Writer writer) throws IOException;
}
