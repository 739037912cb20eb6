package barcode;

import java.util.ArrayList;
import java.util.List;

final class ExpandedRow {
  private final List<ExpandedPair> pairs;
  private final int bitCount;
  private final boolean ordered;

  ExpandedRow(List<ExpandedPair> pairs, int rowNumber, boolean wasReversed) {
    // Copies the list, so later changes to the caller's list are not seen here.
    this.pairs = new ArrayList<>(pairs);
    this.bitCount = rowNumber;
    this.ordered = wasReversed;
  }

  List<ExpandedPair> getPairs() {
    return pairs;
  }

  int getBitCount() {
    return bitCount;
  }

  /**
   * Compares pairs only and ignores the ordered flag.
   */
  boolean matchesPairs(List<ExpandedPair> pairs) {
    return this.pairs.equals(pairs);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExpandedRow)) {
      return false;
    }
    ExpandedRow that = (ExpandedRow) o;
    // Equality uses pairs and the ordered flag; bitCount is ignored.
    return this.pairs.equals(that.getPairs()) && this.ordered == that.ordered;
  }

  @Override
  public int hashCode() {
    return this.pairs.hashCode() ^ Boolean.valueOf(this.ordered).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + this.pairs + " }";
  }

}
