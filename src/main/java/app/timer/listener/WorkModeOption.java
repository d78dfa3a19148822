/*
 * Holds one work mode: a numeric code with its display label.
 */
package app.timer.listener;

public final class WorkModeOption {

    public int code;
    public String label;

    public WorkModeOption(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
