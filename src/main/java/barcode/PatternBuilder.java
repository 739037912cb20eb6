package barcode;

import com.google.zxing.common.BitArray;

import java.util.List;

final class PatternBuilder {
  private PatternBuilder() {
  }

  static BitArray build(List<ExpandedPair> pairs) {
    // Each character takes 12 bits; the first pair contributes only its right character,
    // and a missing right character in the last pair shortens the result by one character.
    int bits = (pairs.size() << 1) - 1;
    if (pairs.get(pairs.size() - 1).getRight() == null) {
      --bits;
    }
    // Example: three pairs with no right in the last give 2*3-1-1 = 4 characters, 48 bits.
    BitArray binary = new BitArray(12 * bits);
    int position = 0;
    // The first pair's left is never written, and its right must be non-null.
    int firstValue = pairs.get(0).getRight().getValue();
    // Copies the low 12 bits of the value, most significant bit first.
    for (int i = 11; i >=0 ; --i) {
      if ((firstValue & (1 << i)) != 0) {
        binary.set(position);
      }
      position++;
    }
    for (int i = 1 ; i < pairs.size(); ++i) {
      ExpandedPair pair = pairs.get(i);
      int leftValue = pair.getLeft().getValue();
      for (int j = 11 ; j >= 0 ; --j) {
        if ((leftValue & (1 << j)) != 0) {
          binary.set(position);
        }
        position++;
      }
      if (pair.getRight() != null) {
        int rightValue = pair.getRight().getValue();
        for (int j = 11 ; j >= 0 ; --j) {
          if ((rightValue & (1 << j)) != 0) {
            binary.set(position);
          }
          position++;
        }
      }
    }
    return binary;
  }
}
