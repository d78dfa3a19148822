/*
 * Immutable triple of two Point2 values and a PatternRow, with value-based equality. Any component
 * may be null. The static helpers treat two nulls as equal and give null a hash of 0. hashCode
 * XORs the three component hashes, and toString prints the row field of the PatternRow rather than
 * the object itself.
 */
package app.model;

import patterns.Point2;
import patterns.PatternRow;

public final class Tuple3 {

    public final Point2 first;

    public final Point2 second;

    public final PatternRow third;

    public Tuple3(Point2 first, Point2 second, PatternRow other) {
        this.first = first;
        this.second = second;
        this.third = other;
    }

    /**
     * True when both are null; otherwise defers to a.equals(b).
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashNullSafe(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof Tuple3)) {
            return false;
        }

        Tuple3 other = (Tuple3) o;
        return equalsNullSafe(this.first, other.first) &&
                equalsNullSafe(this.second, other.second) &&
                equalsNullSafe(this.third, other.third);
    }

    @Override
    public int hashCode() {
        int h1 = (this.first == null) ? 0 : this.first.hashCode();
        int h2 = (this.second == null) ? 0 : this.second.hashCode();
        int h3 = (this.third == null) ? 0 : this.third.hashCode();
        // XOR ignores position, so swapping first and second keeps the hash while the tuples stay
        // unequal; that is allowed, since only equal tuples must share a hash.
        return h1 ^ h2 ^ h3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.first).append(" , ");
        sb.append(this.second).append(" : ");
        // Prints "null" when there is no row; otherwise it prints only the row field.
        sb.append((this.third == null) ? "null" : this.third.row).append(" ]");
        return sb.toString();
    }
}
