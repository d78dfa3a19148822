/*
 * Immutable integer point with value equality and a compact text form, e.g. (3, 4) prints as
 * "3(4)".
 */
package patterns;

public class Point2 {

    public final int x;

    public final int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Point2)) {
            return false;
        } else {
            Point2 p = (Point2) o;
            return this.x == p.x && this.y == p.y;
        }
    }

    public final int hashCode() {
        // XOR keeps equal points on equal hashes, but mirrored points collide: (1, 2) and (2, 1)
        // both give 3.
        return x ^ y;
    }

    @Override
    public final String toString() {
        return "" + x + "(" + y + ")";
    }
}
