/*
 * Variant of TemperatureType keyed "sw" under type 87. It also overrides the name, returning "T",
 * the same value it inherits.
 */
package app.device.property;

public final class SwitchTemperatureType87 extends TemperatureType {

    @Override
    public String getName() {
        return "T";
    }

    @Override
    public String getKey() {
        return "sw";
    }

    @Override
    public int getType() {
        return 87;
    }
}
