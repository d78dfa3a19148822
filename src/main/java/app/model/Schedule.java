/*
 * Value object for a list of points plus an index. The constructor copies the points and always
 * sets reserved to false. equals and hashCode compare only items and reserved, so index plays no
 * part in equality or hashing. toString shows only the items.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class Schedule {

    public final ArrayList items;

    public final int index;

    public final boolean reserved;

    /**
     * 构造方法
     */
    public Schedule(List points, int index) {
        // A copy, so later changes to the caller's list do not reach this schedule.
        this.items = new ArrayList<>(points);
        this.index = index;
        this.reserved = false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Schedule)) {
            return false;
        }
        Object other = o;
        // Two schedules with the same items but different index values are equal.
        return this.items.equals(((Schedule) other).items) &&
                this.reserved == ((Schedule) other).reserved;
    }

    @Override
    public int hashCode() {
        int h1 = this.items.hashCode();
        int h2 = Boolean.valueOf(this.reserved).hashCode();
        // Boolean hash codes are fixed (1237 for false), so the result is the items hash XOR 1237
        // while reserved stays false.
        return h1 ^ h2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{ ");
        sb.append(this.items);
        sb.append(" }");
        return sb.toString();
    }
}
