/*
 * Holds one pair of data characters decoded beside a finder pattern, with value-based equality so
 * pairs from separate scans can be compared and used as hash keys. Any of left, right and finder
 * may be null. Equality and hashing use all three through two null-tolerant helpers. The last flag
 * is stored but plays no part in either.
 */
package barcode;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

final class ExpandedPair {

  private final DataCharacter left;
  private final DataCharacter right;
  private final FinderPattern finder;
  private final boolean last;

  ExpandedPair(DataCharacter left, DataCharacter right, FinderPattern finder, boolean last) {
    this.left = left;
    this.right = right;
    this.finder = finder;
    this.last = last;
  }

  /**
   * Two nulls count as equal; otherwise the result is whatever o1.equals(o2) returns.
   */
  private static boolean equalOrBothNull(Object o1, Object o2) {
    if (o1 == null) {
      return o2 == null;
    } else {
      return o1.equals(o2);
    }
  }

  /**
   * Null hashes to 0, in line with equalOrBothNull, so equal pairs with null parts still hash the
   * same.
   */
  private static int hashOf(Object o) {
    if (o == null) {
      return 0;
    } else {
      return o.hashCode();
    }
  }

  FinderPattern getFinder() {
    return finder;
  }

  DataCharacter getLeft() {
    return left;
  }

  DataCharacter getRight() {
    return right;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExpandedPair)) {
      return false;
    }
    ExpandedPair that = (ExpandedPair) o;
    return equalOrBothNull(left, that.left) && equalOrBothNull(right, that.right) && equalOrBothNull(finder, that.finder);
  }

  /**
   * True when the pair lacks its right character.
   */
  public boolean hasNoRight() {
    return this.right == null;
  }

  @Override
  public int hashCode() {
    // XOR of the three parts agrees with equals, which also leaves out last; swapping two
    // equal-hash parts gives the same value.
    return hashOf(this.left) ^ hashOf(this.right) ^ hashOf(this.finder);
  }

  @Override
  public String toString() {
    // finder is null-checked before getValue() is called; left and right print as "null" through
    // concatenation.
    return "[ " + this.left + " , " + this.right + " : " + (finder == null ? "null" : finder.getValue()) + " ]";
  }

}
