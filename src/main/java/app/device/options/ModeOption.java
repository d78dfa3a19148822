/*
 * Pairs an integer mode value with the label shown for it.
 */
package app.device.options;

public final class ModeOption {

    public int value;
    public String label;

    public ModeOption(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
