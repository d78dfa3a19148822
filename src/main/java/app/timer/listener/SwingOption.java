/*
 * Holds one swing setting: a code, matched to find the picker row, and its label.
 */
package app.timer.listener;

public final class SwingOption {

    public int code;
    public String label;

    public SwingOption(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
