/*
 * Records one scanned row: its index, its bar-width counts and two result points. Equality and
 * hashing use only the row index, so sets and maps keep at most one entry per row.
 */
package patterns;

import com.google.zxing.ResultPoint;

public final class PatternRow {

    public final int row;
    public final int[] counts;
    public final ResultPoint[] points;

    public PatternRow(int row, int[] counts, int startEnd, int start, int end) {
        this.row = row;
        // Keeps the caller's array itself, so later changes to it show through here.
        this.counts = counts;
        // Both points share the end value as their y, while their x values come from startEnd and
        // start.
        float y = end;
        points = new ResultPoint[]{
                new ResultPoint(startEnd, y),
                new ResultPoint(start, y)
        };
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternRow)) {
            return false;
        }
        PatternRow ref = (PatternRow) o;
        return row == ref.row;
    }

    @Override
    public int hashCode() {
        return row;
    }
}
