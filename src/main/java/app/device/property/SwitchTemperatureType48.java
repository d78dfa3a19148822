/*
 * Variant of TemperatureType keyed "sw" under type 48; all display behaviour is inherited.
 */
package app.device.property;

public final class SwitchTemperatureType48 extends TemperatureType {

    @Override
    public String getKey() {
        return "sw";
    }

    @Override
    public int getType() {
        return 48;
    }

}
