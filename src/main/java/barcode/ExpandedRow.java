/*
 * Records one scanned row as its pairs, its row number and whether it was read reversed. The
 * constructor copies the given list, so later changes to the caller's list leave the row
 * unchanged. getPairs, however, returns the internal list itself.
 */
package barcode;

import java.util.ArrayList;
import java.util.List;

final class ExpandedRow {
  private final List<ExpandedPair> pairs;
  private final int rowNumber;
  private final boolean wasReversed;

  ExpandedRow(List<ExpandedPair> pairs, int rowNumber, boolean wasReversed) {
    this.pairs = new ArrayList<>(pairs);
    this.rowNumber = rowNumber;
    this.wasReversed = wasReversed;
  }

  List<ExpandedPair> getPairs() {
    return pairs;
  }

  int getRowNumber() {
    return rowNumber;
  }

  /**
   * Compares pairs only and ignores the wasReversed flag.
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
    // Equality uses pairs and the wasReversed flag; rowNumber is ignored.
    return this.pairs.equals(that.getPairs()) && this.wasReversed == that.wasReversed;
  }

  @Override
  public int hashCode() {
    // Combines the pair-list hash with the flag hash to agree with equals. Rows that differ only
    // in rowNumber therefore hash alike.
    return this.pairs.hashCode() ^ Boolean.valueOf(this.wasReversed).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + this.pairs + " }";
  }

}
