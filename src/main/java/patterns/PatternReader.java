/*
 * Base for one-dimensional barcode readers. It gives each instance fixed-size scratch arrays for
 * bar-width counts and weights, plus static helpers that adjust counts, check their proportions
 * and match them against reference patterns through OneDReader's variance test.
 */
package patterns;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class PatternReader extends OneDReader {

    public final int[] counts = new int[4];
    /**
     * Eight slots; the left and right arrays below are sized from its half length.
     */
    public final int[] window = new int[8];
    public final float[] weights = new float[4];
    public final float[] distances = new float[4];

    /**
     * Four slots each, since window.length / 2 is 4.
     */
    public final int[] leftCounts = new int[window.length / 2];
    public final int[] rightCounts = new int[window.length / 2];

    /**
     * Finds the smallest distance, keeping the earliest index on ties, and lowers that count by
     * one. Worked example: distances {0.3, 0.1, 0.1, 0.5} pick index 1. distances must hold at
     * least counts.length entries.
     */
    public static void decrementMinIndex(int[] counts, float[] distances) {
        int index = 0;
        float value = distances[0];
        for (int i = 1; i < counts.length; i++) {
            if (distances[i] < value) {
                value = distances[i];
                index = i;
            }
        }
        counts[index]--;
    }

    /**
     * Mirror of decrementMinIndex: the largest distance wins, ties keep the earliest index, and
     * that count rises by one. Worked example: {0.2, 0.9, 0.9, 0.1} picks index 1.
     */
    public static void incrementMaxIndex(int[] counts, float[] distances) {
        int index = 0;
        float value = distances[0];
        for (int i = 1; i < counts.length; i++) {
            if (distances[i] > value) {
                value = distances[i];
                index = i;
            }
        }
        counts[index]++;
    }

    /**
     * Reads only the first four counts for the ratio, but the width check walks the whole array.
     */
    public static boolean isRatioValid(final int[] counts) {
        // check ratio of the first two widths vs total width
        int sum = counts[0] + counts[1];
        // Worked example: counts {5, 6, 1, 1} give 11 / 13 ≈ 0.846, which is inside the band. Then
        // max 6 < 10 × 1, so the result is true. All-zero counts give NaN, which passes the band,
        // but 0 < 0 then returns false.
        float ratio = (float) sum / (sum + counts[2] + counts[3]);
        if (ratio < 0.7916667F || ratio > 0.89285713F) {
            return false;
        }
        // check the largest width is less than ten times the smallest
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0, l = counts.length; i < l; i++) {
            int widthI = counts[i];
            if (widthI > max) {
                max = widthI;
            }
            if (widthI < min) {
                min = widthI;
            }
        }
        return max < 10 * min;
    }

    public static int bestPatternIndex(int[] counts, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            // 0.45 is the per-bar cap handed to patternMatchVariance, and 0.2 is the overall bound
            // checked below.
            float variance = OneDReader.patternMatchVariance(counts, patterns[i], 0.45F);
            if (variance < 0.2F) {
                // The first pattern under the bound wins even if a later one fits better, so the
                // order of the patterns array matters.
                return i;
            }
        }
        // Raised when no pattern passes, including when the array is empty.
        throw NotFoundException.getNotFoundInstance();
    }

}
