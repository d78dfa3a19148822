/*
 * Pairs an integer angle value with the label shown for it.
 */
package app.device.options;

public final class AngleOption {

    public int value;
    public String label;

    public AngleOption(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
