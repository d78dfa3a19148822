/*
 * Variant of TemperatureType keyed "sw" under type 76; all display behaviour is inherited.
 */
package app.device.property;

public final class SwitchTemperatureType76 extends TemperatureType {

    @Override
    public String getKey() {
        return "sw";
    }

    @Override
    public int getType() {
        return 76;
    }

}
