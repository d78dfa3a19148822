/*
 * Holds one fan speed choice: a numeric code with its display label.
 */
package app.timer.listener;

public final class FanSpeedOption {

    public int code;
    public String label;

    public FanSpeedOption(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
