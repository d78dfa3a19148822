/*
 * Pairs an integer fan speed value with the label shown for it.
 */
package app.device.options;

public final class SpeedOption {

    public int value;
    public String label;

    public SpeedOption(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
