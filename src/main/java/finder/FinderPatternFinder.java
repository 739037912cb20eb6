/*
 * Locates the finder patterns of a QR code in a binary image by scanning rows for a
 * dark-light-dark-light-dark run in 1:1:3:1:1 proportion. find drives the scan and hands each row
 * match to handlePossibleCenter. That method re-checks the match vertically, horizontally and
 * diagonally through the shared crossCheckStates buffer, then merges it into a matching candidate
 * in possibleCenters or adds a new one. Row stepping shrinks or jumps based on confirmed
 * candidates, and selectBestPatterns finally keeps the three candidates whose module sizes agree
 * best. Candidates and the multiple flag persist across find calls on one instance.
 */
package finder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.common.BitMatrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FinderPatternFinder {

    /**
     * Becomes true in computeSkipDistance once two confirmed candidates exist and is never reset;
     * from then on find checks haveMultipleConfirmedCenters instead of jumping rows.
     */
    private boolean multiple;
    private final BitMatrix image;
    /**
     * Candidates accumulated over the whole scan; an entry is replaced in place when a new
     * sighting matches it, and the list is pruned only in selectBestPatterns.
     */
    private final List<FinderPattern> possibleCenters;
    /**
     * One five-slot scratch array reused by every cross-check; getCrossCheckStates zeroes it, so
     * each check overwrites the previous one's counts.
     */
    private final int[] crossCheckStates;
    /**
     * May be null; when set, it is told about each newly added candidate but not about merges.
     */
    private final ResultPointCallback resultPointCallback;

    public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList<>();
        this.crossCheckStates = new int[5];
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * Returns the middle of the centre run, measured back from the index just past the fifth run:
     * counts 1,1,3,1,1 ending at 20 give 20 - 1 - 1 - 1.5 = 16.5.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return ((float)(end - stateCount[4] - stateCount[3])) - ((float)stateCount[2]) / 2.0F;
    }

    // Counts the five runs along the diagonal through (centerJ, centerI).
    private boolean crossCheckDiagonal(int centerI, int centerJ) {
        // The upper-left half walks from the centre pixel with x and y both decreasing, counting
        // the centre run and then the light and dark runs beyond it; any empty run returns false.
        int[] stateCount = this.getCrossCheckStates();
        int i = 0;

        int stateIndex;
        // BitMatrix.get takes column then row, so centerJ is x and stateIndex is y; the i bounds
        // keep both coordinates non-negative.
        for(stateIndex = centerI; stateIndex >= i && centerJ >= i && this.image.get(centerJ - i, stateIndex - i); ++i) {
            ++stateCount[2];
        }

        if (stateCount[2] == 0) {
            return false;
        } else {
            while(stateIndex >= i && centerJ >= i && !this.image.get(centerJ - i, stateIndex - i)) {
                ++stateCount[1];
                ++i;
            }

            if (stateCount[1] == 0) {
                return false;
            } else {
                while(stateIndex >= i && centerJ >= i && this.image.get(centerJ - i, stateIndex - i)) {
                    ++stateCount[0];
                    ++i;
                }

                if (stateCount[0] == 0) {
                    return false;
                } else {
                    int maxI = this.image.getHeight();
                    int maxJ = this.image.getWidth();

                    // The lower-right half starts at offset 1, so the centre pixel, already
                    // counted, is not counted twice.
                    for(i = 1; stateIndex + i < maxI && centerJ + i < maxJ && this.image.get(centerJ + i, stateIndex + i); ++i) {
                        ++stateCount[2];
                    }

                    while(stateIndex + i < maxI && centerJ + i < maxJ && !this.image.get(centerJ + i, stateIndex + i)) {
                        ++stateCount[3];
                        ++i;
                    }

                    if (stateCount[3] == 0) {
                        return false;
                    } else {
                        while(stateIndex + i < maxI && centerJ + i < maxJ && this.image.get(centerJ + i, stateIndex + i)) {
                            ++stateCount[4];
                            ++i;
                        }

                        if (stateCount[4] == 0) {
                            return false;
                        } else {
                            // Unlike the vertical and horizontal checks, the diagonal uses the
                            // relaxed ratio test and applies no maxCount bound or comparison of
                            // totals.
                            return isRelaxedFinderPattern(stateCount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-scans column centerJ up and down from row startI to confirm a row match, returning the
     * refined row centre or NaN. maxCount, the row's centre-run width, caps the outer runs so a
     * long stretch cannot pass as one module.
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        BitMatrix image = this.image;
        int maxI = image.getHeight();
        int[] stateCount = this.getCrossCheckStates();

        int stateIndex;
        for(stateIndex = startI; stateIndex >= 0 && image.get(centerJ, stateIndex); --stateIndex) {
            ++stateCount[2];
        }

        // Reaching the top while still in the centre run means the pattern is cut off by the image
        // edge.
        if (stateIndex < 0) {
            return Float.NaN;
        } else {
            while(stateIndex >= 0 && !image.get(centerJ, stateIndex) && stateCount[1] <= maxCount) {
                ++stateCount[1];
                --stateIndex;
            }

            if (stateIndex >= 0 && stateCount[1] <= maxCount) {
                while(stateIndex >= 0 && image.get(centerJ, stateIndex) && stateCount[0] <= maxCount) {
                    ++stateCount[0];
                    --stateIndex;
                }

                if (stateCount[0] > maxCount) {
                    return Float.NaN;
                } else {
                    for(stateIndex = startI + 1; stateIndex < maxI && image.get(centerJ, stateIndex); ++stateCount[2]) {
                        ++stateIndex;
                    }

                    if (stateIndex == maxI) {
                        return Float.NaN;
                    } else {
                        while(stateIndex < maxI && !image.get(centerJ, stateIndex) && stateCount[3] < maxCount) {
                            ++stateCount[3];
                            ++stateIndex;
                        }

                        if (stateIndex != maxI && stateCount[3] < maxCount) {
                            while(stateIndex < maxI && image.get(centerJ, stateIndex) && stateCount[4] < maxCount) {
                                ++stateCount[4];
                                ++stateIndex;
                            }

                            if (stateCount[4] >= maxCount) {
                                return Float.NaN;
                            } else {
                                int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                                // Rejects a column total that differs from the row total by 40% or
                                // more: a row total of 70 against 98 gives 28*5 = 140 >= 140, so
                                // NaN. Otherwise the counts must pass the strict ratio test, and
                                // the centre is measured from stateIndex, one past the last dark
                                // pixel.
                                return Math.abs(stateCountTotal - originalStateCountTotal) * 5 >= originalStateCountTotal * 2 ? Float.NaN : (isFinderPattern(stateCount) ? centerFromEnd(stateCount, stateIndex) : Float.NaN);
                            }
                        } else {
                            return Float.NaN;
                        }
                    }
                }
            } else {
                return Float.NaN;
            }
        }
    }

    /**
     * Mirror of crossCheckVertical along row centerI from column startJ, returning the refined
     * column centre or NaN.
     */
    private float crossCheckHorizontal(int startJ, int centerI, int maxCount,
            int originalStateCountTotal) {
        BitMatrix image = this.image;

        int maxJ = image.getWidth();
        int[] stateCount = this.getCrossCheckStates();

        int stateIndex;
        for(stateIndex = startJ; stateIndex >= 0 && image.get(stateIndex, centerI); --stateIndex) {
            ++stateCount[2];
        }

        if (stateIndex < 0) {
            return Float.NaN;
        } else {
            while(stateIndex >= 0 && !image.get(stateIndex, centerI) && stateCount[1] <= maxCount) {
                ++stateCount[1];
                --stateIndex;
            }

            if (stateIndex >= 0 && stateCount[1] <= maxCount) {
                while(stateIndex >= 0 && image.get(stateIndex, centerI) && stateCount[0] <= maxCount) {
                    ++stateCount[0];
                    --stateIndex;
                }

                if (stateCount[0] > maxCount) {
                    return Float.NaN;
                } else {
                    for(stateIndex = startJ + 1; stateIndex < maxJ && image.get(stateIndex, centerI); ++stateCount[2]) {
                        ++stateIndex;
                    }

                    if (stateIndex == maxJ) {
                        return Float.NaN;
                    } else {
                        while(stateIndex < maxJ && !image.get(stateIndex, centerI) && stateCount[3] < maxCount) {
                            ++stateCount[3];
                            ++stateIndex;
                        }

                        if (stateIndex != maxJ && stateCount[3] < maxCount) {
                            while(stateIndex < maxJ && image.get(stateIndex, centerI) && stateCount[4] < maxCount) {
                                ++stateCount[4];
                                ++stateIndex;
                            }

                            if (stateCount[4] >= maxCount) {
                                return Float.NaN;
                            } else {
                                int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                                // The horizontal tolerance is tighter, under 20%: a row total of
                                // 70 against 84 gives 14*5 = 70 >= 70, which fails.
                                return Math.abs(stateCountTotal - originalStateCountTotal) * 5 >= originalStateCountTotal ? Float.NaN : (isFinderPattern(stateCount) ? centerFromEnd(stateCount, stateIndex) : Float.NaN);
                            }
                        } else {
                            return Float.NaN;
                        }
                    }
                }
            } else {
                return Float.NaN;
            }
        }
    }

    /**
     * Estimates how many rows the scan may skip once two confirmed candidates (count of at least
     * 2) exist, and sets multiple when it finds them. With A at (100,100) and B at (300,120) the
     * result is (200 - 20) / 2 = 90, the float difference being cast to int before the halving.
     * Fewer than two confirmed candidates give 0.
     */
    private int computeSkipDistance() {
        if (this.possibleCenters.size() <= 1) {
            return 0;
        } else {
            ResultPoint patternA = null;
            Iterator ii = this.possibleCenters.iterator();
            while (ii.hasNext()) {
                FinderPattern patternB = (FinderPattern) ii.next();
                if (patternB.getCount() >= 2) {
                    if (patternA == null) {
                        patternA = patternB;
                    } else {
                        multiple = true;
                        return (int)(Math.abs(patternA.getX() - patternB.getX()) - Math.abs(patternA.getY() - patternB.getY())) / 2;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Strict 1:1:3:1:1 test: each outer run must lie within half a module of the module size
     * (total/7), and the centre run within 1.5 modules of three. Counts 2,2,6,2,2 pass with module
     * 2. Counts 2,2,6,2,4 fail, because the last run is 1.71 from 2.29 while the allowance is
     * 1.14. Any zero run or a total under 7 fails.
     */
    protected static boolean isFinderPattern(int[] stateCount) {
        int totalModuleSize = 0;

        for(int i = 0; i < 5; ++i) {
            int count = stateCount[i];
            if (count == 0) {
                return false;
            }
            totalModuleSize += count;
        }

        if (totalModuleSize < 7) {
            return false;
        } else {
            float moduleSize = totalModuleSize / 7.0F;
            float maxVariance = moduleSize / 2.0F;
            return Math.abs(moduleSize - stateCount[0]) < maxVariance && Math.abs(moduleSize - stateCount[1]) < maxVariance && Math.abs(3.0F * moduleSize - stateCount[2]) < 3.0F * maxVariance && Math.abs(moduleSize - stateCount[3]) < maxVariance && Math.abs(moduleSize - stateCount[4]) < maxVariance;
        }
    }

    /**
     * Same shape test with a wider allowance of module/1.333, about three quarters of a module;
     * only the diagonal check uses it.
     */
    protected static boolean isRelaxedFinderPattern(int[] stateCount) {
        int totalModuleSize = 0;

        for(int i = 0; i < 5; ++i) {
            int count = stateCount[i];

            if (count == 0) {
                return false;
            }

            totalModuleSize += count;
        }

        if (totalModuleSize < 7) {
            return false;
        } else {
            float moduleSize = (float)totalModuleSize / 7.0F;
            float maxVariance = moduleSize / 1.333F;
            return Math.abs(moduleSize - (float)stateCount[0]) < maxVariance && Math.abs(moduleSize - (float)stateCount[1]) < maxVariance && Math.abs(3.0F * moduleSize - (float)stateCount[2]) < 3.0F * maxVariance && Math.abs(moduleSize - (float)stateCount[3]) < maxVariance && Math.abs(moduleSize - (float)stateCount[4]) < maxVariance;
        }
    }

    /**
     * Callers must read the counts before starting another cross-check, since the next call zeroes
     * them.
     */
    private int[] getCrossCheckStates() {
        this.clearCounts(this.crossCheckStates);
        return this.crossCheckStates;
    }

    /**
     * Decides whether the multi-candidate scan can stop. It needs at least three candidates with
     * count 2 or more, then compares every candidate's module size with the confirmed sizes' sum
     * divided by the full list length, and stops only if the summed deviation is at most 5% of the
     * confirmed total. Three confirmed candidates of size 4.0 in a list of three give deviation 0
     * and return true.
     */
    private boolean haveMultipleConfirmedCenters() {
        int confirmedCount = 0;
        float totalModuleSize = 0.0F;
        int max = this.possibleCenters.size();
        Iterator iicenter = this.possibleCenters.iterator();
        while (iicenter.hasNext()) {
            FinderPattern pattern = (FinderPattern)iicenter.next();
            if (pattern.getCount() >= 2) {
                ++confirmedCount;
                totalModuleSize += pattern.getEstimatedModuleSize();
            }
        }

        if (confirmedCount < 3) {
            return false;
        } else {
            float average = totalModuleSize / (float) max;
            float totalDeviation = 0.0F;

            FinderPattern center;
            for(iicenter = this.possibleCenters.iterator(); iicenter.hasNext(); totalDeviation += Math.abs(center.getEstimatedModuleSize() - average)) {
                center = (FinderPattern)iicenter.next();
            }

            return totalDeviation <= 0.05F * totalModuleSize;
        }
    }

    /**
     * Throws NotFoundException with fewer than three candidates. With more, it first drops
     * outliers: the list is sorted farthest-from-mean first, and entries beyond max(20% of the
     * mean, standard deviation) are removed while more than three remain. Sizes 2,2,2,6 have mean
     * 3 and standard deviation 1.73, so the 6 goes and three are left.
     */
    private FinderPattern[] selectBestPatterns() throws NotFoundException {
        int startSize = this.possibleCenters.size();
        if (startSize < 3) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            if (startSize > 3) {
                float totalModuleSize = 0.0F;
                float square = 0.0F;
                Iterator iicenter = this.possibleCenters.iterator();
                while (iicenter.hasNext()) {
                    FinderPattern center = (FinderPattern)iicenter.next();
                    float size = center.getEstimatedModuleSize();
                    totalModuleSize += size;
                    square += size * size;
                }
                float average = totalModuleSize / (float)startSize;
                float stdDev = (float) Math.sqrt(square / (float)startSize - average * average);
                Collections.sort(this.possibleCenters, new ClosestToEstimateComparator(average));
                float limit = Math.max(0.2F * average, stdDev);
                int i = 0;

                while(i < this.possibleCenters.size() && this.possibleCenters.size() > 3) {
                    if ((float) Math.abs(this.possibleCenters.get(i).getEstimatedModuleSize() - average) > limit) {
                        this.possibleCenters.remove(i);
                        // Stepping back after the remove keeps i on the element that slid into the
                        // removed slot.
                        --i;
                    }
                    ++i;
                }
            }

            // If more than three still remain, candidates seen most often win, then those closest
            // to the new mean, and the tail is cleared, so possibleCenters itself is trimmed to
            // three.
            if (this.possibleCenters.size() > 3) {
                float totalModuleSize = 0.0F;
                Iterator iicenter = this.possibleCenters.iterator();
                while (iicenter.hasNext()) {
                    totalModuleSize += ((FinderPattern)iicenter.next()).getEstimatedModuleSize();
                }
                float average = totalModuleSize / (float)this.possibleCenters.size();
                Collections.sort(this.possibleCenters, new ClosestToAverageComparator(average));
                this.possibleCenters.subList(3, this.possibleCenters.size()).clear();
            }
            return new FinderPattern[] {this.possibleCenters.get(0), this.possibleCenters.get(1), this.possibleCenters.get(2)};
        }
    }

    protected final void clearCounts(int[] counts) {
        for(int x = 0; x < counts.length; ++x) {
            counts[x] = 0;
        }

    }

    /**
     * Scans rows and returns the three finder patterns ordered by ResultPoint.orderBestPatterns,
     * or lets NotFoundException from selectBestPatterns propagate. A null hints map means no
     * TRY_HARDER.
     */
    final FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

        int maxI = this.image.getHeight();
        int maxJ = this.image.getWidth();

        // The row step scales with image height, e.g. 1000 rows give 3000/388 = 7; anything below
        // 3, or any TRY_HARDER request, uses 3.
        int skip = maxI * 3 / 388;

        if (skip < 3 || tryHarder) {
            skip = 3;
        }

        boolean done = false;
        int[] stateCount = new int[5];

        // Scanning starts at row skip - 1. The step later becomes 2 after a mid-row match, or the
        // first run's width after a match at the row end.
        for(int i = skip - 1; i < maxI && !done; i += skip) {
            this.clearCounts(stateCount);
            int currentState = 0;

            // Run state machine: even states 0, 2 and 4 count dark pixels and odd states 1 and 3
            // count light ones. A dark pixel in a light state advances, and a light pixel after
            // the fifth run triggers the pattern test.
            for(int j = 0; j < maxJ; ++j) {
                if (this.image.get(j, i)) {
                    if ((currentState & 1) == 1) {
                        ++currentState;
                    }
                    ++stateCount[currentState];
                } else if ((currentState & 1) == 0) {
                    if (currentState == 4) {
                        // A confirmed match resets the counts, and scanning continues on the same
                        // row.
                        if (isFinderPattern(stateCount) && this.handlePossibleCenter(stateCount, i, j)) {
                            if (multiple) {
                                done = haveMultipleConfirmedCenters();
                            } else {
                                // Before multiple is set, the skip estimate may jump rows: with
                                // depth 90 and a centre run of 9, i grows by 79, and j = maxJ - 1
                                // ends the row, after which the loop adds skip.
                                int depth = computeSkipDistance();
                                if (depth > stateCount[2]) {
                                    i += depth - stateCount[2] - 2;
                                    j = maxJ - 1;
                                }
                            }

                            this.clearCounts(stateCount);
                            currentState = 0;
                            skip = 2;
                            continue;
                        }

                        // On failure the last three runs are kept as a possible start of the next
                        // pattern, and the current light pixel opens run 3.
                        this.shiftCrossCheckStates(stateCount);
                        currentState = 3;
                    } else {
                        ++currentState;
                        ++stateCount[currentState];
                    }
                } else {
                    ++stateCount[currentState];
                }
            }

            // A pattern touching the right edge is tested with maxJ as its end, since no light
            // pixel followed it.
            if (isFinderPattern(stateCount) && this.handlePossibleCenter(stateCount, i, maxJ)) {
                skip = stateCount[0];
                if (multiple) {
                    done = haveMultipleConfirmedCenters();
                }
            }
        }

        // Runs even when done was never set; selectBestPatterns throws if fewer than three
        // candidates were found.
        FinderPattern[] patternInfo = this.selectBestPatterns();
        ResultPoint.orderBestPatterns(patternInfo);
        return new FinderPatternInfo(patternInfo);
    }

    /**
     * Confirms a row match and records it, returning true only when all three cross-checks pass.
     * The column estimate from the row feeds the vertical check; its row centre feeds the
     * horizontal check, and that column feeds the diagonal. Each check receives the centre-run
     * width as maxCount and the row total for size comparison.
     */
    protected final boolean handlePossibleCenter(int[] stateCount, int i, int j) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        int centerJInt = (int) centerFromEnd(stateCount, j);
        float centerI = this.crossCheckVertical(i, centerJInt, stateCount[2], stateCountTotal);
        if (!Float.isNaN(centerI)) {
            int centerIInt = (int) centerI;
            float centerJ = this.crossCheckHorizontal(centerJInt, centerIInt, stateCount[2], stateCountTotal);
            if (!Float.isNaN(centerJ) && this.crossCheckDiagonal(centerIInt, (int) centerJ)) {
                // Module size is the pattern total over 7, e.g. a total of 14 pixels gives 2.0.
                float estimatedModuleSize = (float)stateCountTotal / 7.0F;
                boolean found = false;

                // The first existing candidate that aboutEquals accepts is replaced by
                // combineEstimate's result; otherwise a new FinderPattern is added with x =
                // centerJ and y = centerI.
                for(int index = 0; index < this.possibleCenters.size(); ++index) {
                    FinderPattern center = this.possibleCenters.get(index);
                    if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                        this.possibleCenters.set(index, center.combineEstimate(centerI, centerJ, estimatedModuleSize));
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
                    this.possibleCenters.add(point);
                    if (this.resultPointCallback != null) {
                        this.resultPointCallback.foundPossibleResultPoint(point);
                    }
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the last dark, light and dark runs as runs 0 to 2, and starts run 3 with the light
     * pixel that just ended run 4: counts 1,1,3,1,5 become 3,1,5,1,0.
     */
    protected final void shiftCrossCheckStates(int[] stateCount) {
        stateCount[0] = stateCount[2];
        stateCount[1] = stateCount[3];
        stateCount[2] = stateCount[4];
        stateCount[3] = 1;
        stateCount[4] = 0;
    }

    /**
     * Orders by count, highest first, then by closeness of module size to the given average; used
     * to pick the final three.
     */
    private static final class ClosestToAverageComparator implements Serializable, Comparator<FinderPattern> {

        private final float average;

        private ClosestToAverageComparator(float average) {
            this.average = average;
        }

        @Override
        public int compare(FinderPattern a, FinderPattern b) {
            int compare = Integer.compare(b.getCount(), a.getCount());
            return compare == 0 ? Float.compare(Math.abs(a.getEstimatedModuleSize() - this.average), Math.abs(b.getEstimatedModuleSize() - this.average)) : compare;
        }
    }

    /**
     * Orders candidates farthest from the estimate first, so the outlier-removal loop meets the
     * largest deviations before the list shrinks to three.
     */
    private static final class ClosestToEstimateComparator implements Serializable, Comparator<FinderPattern> {

        private final float estimate;

        private ClosestToEstimateComparator(float estimate) {
            this.estimate = estimate;
        }

        @Override
        public int compare(FinderPattern a, FinderPattern b) {
            return Float.compare(Math.abs(b.getEstimatedModuleSize() - estimate), Math.abs(a.getEstimatedModuleSize() - estimate));
        }
    }
}
