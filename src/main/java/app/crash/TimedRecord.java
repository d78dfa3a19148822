/*
 * Record ordered by timestamp, with fields starting at -1, null, false and zero.
 */
package app.crash;

public final class TimedRecord implements Comparable {
    public long startTime;
    public long timestamp;
    public String message;
    public boolean pending;
    public boolean reported;
    public int count;

    public TimedRecord() {
        startTime = -1;
        timestamp = -1;
        message = null;
        pending = false;
        reported = false;
        count = 0;
    }

    @Override
    public final int compareTo(Object obj) {
        TimedRecord r = (TimedRecord) obj;
        if (r == null) return 1;
        // Uses the sign of the difference: timestamps 5 and 9 give -4, so -1, and equal timestamps
        // give 0.
        return (timestamp - r.timestamp <= 0) ? ((timestamp - r.timestamp < 0) ? -1 : 0) : 1;
    }
}
