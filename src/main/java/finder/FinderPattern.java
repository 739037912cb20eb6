package finder;

import com.google.zxing.ResultPoint;

/**
 * A candidate finder-pattern center found by FinderPatternFinder, with its estimated module size
 * and how many row scans confirmed it.
 */
public final class FinderPattern extends ResultPoint {

    private final float estimatedModuleSize;
    private final int count;

    FinderPattern(float posX, float posY, float estimatedModuleSize) {
        this(posX, posY, estimatedModuleSize, 1);
    }

    private FinderPattern(float posX, float posY, float estimatedModuleSize, int count) {
        super(posX, posY);
        this.estimatedModuleSize = estimatedModuleSize;
        this.count = count;
    }

    public float getEstimatedModuleSize() {
        return estimatedModuleSize;
    }

    int getCount() {
        return count;
    }

    /**
     * True when (j, i) lies within one module of this center and the module sizes are close.
     */
    boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - getY()) > moduleSize || Math.abs(j - getX()) > moduleSize) {
            return false;
        }
        float sizeDiff = Math.abs(moduleSize - estimatedModuleSize);
        return sizeDiff <= 1.0f || sizeDiff <= estimatedModuleSize;
    }

    /**
     * Averages the new sighting into this one, weighted by the sightings so far.
     */
    FinderPattern combineEstimate(float i, float j, float newModuleSize) {
        int combinedCount = count + 1;
        float combinedX = (count * getX() + j) / combinedCount;
        float combinedY = (count * getY() + i) / combinedCount;
        float combinedModuleSize = (count * estimatedModuleSize + newModuleSize) / combinedCount;
        return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedCount);
    }
}
