package finder;

/**
 * The three finder patterns of a QR code, in the order ResultPoint.orderBestPatterns leaves them.
 */
public final class FinderPatternInfo {

    final FinderPattern bottomLeft;
    final FinderPattern topLeft;
    final FinderPattern topRight;

    public FinderPatternInfo(FinderPattern[] patternCenters) {
        this.bottomLeft = patternCenters[0];
        this.topLeft = patternCenters[1];
        this.topRight = patternCenters[2];
    }
}
