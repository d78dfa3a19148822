/*
 * Holds the KP1C7 thermostat screen's views in final fields that the constructor sets once. The
 * buttons are fan, lock, mode and power. There is a ring image, layouts for background, target
 * temperature and actual humidity, and texts for target and actual temperature, actual humidity
 * and mode. getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of R.layout.activity_device_thermostat_kp1c7 that ActivityDeviceThermostatKP1C7 looks
 * up; it constructs this binding itself.
 */
public final class ThermostatKp1c7Binding {

    public final LinearLayout root;
    public final Button buttonFan;
    public final Button buttonLock;
    public final Button buttonMode;
    public final Button buttonPower;
    public final ImageView imageRing;
    public final LinearLayout layoutActualWet;
    public final LinearLayout layoutBackground;
    public final LinearLayout layoutTargetTemp;
    public final TextView textTargetTemp;
    public final TextView textActualTemp;
    public final TextView textActualWet;
    public final TextView textMode;

    /**
     * The order is root, the four buttons, the image, the three layouts, then the four texts.
     * Swapping two arguments of the same type compiles but binds the wrong views.
     */
    public ThermostatKp1c7Binding(LinearLayout root, Button buttonFan, Button buttonLock, Button buttonMode, Button buttonPower, ImageView imageRing, LinearLayout layoutActualWet, LinearLayout layoutBackground, LinearLayout layoutTargetTemp, TextView textTargetTemp, TextView textActualTemp, TextView textActualWet, TextView textMode) {
        this.root = root;
        this.buttonFan = buttonFan;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.imageRing = imageRing;
        this.layoutActualWet = layoutActualWet;
        this.layoutBackground = layoutBackground;
        this.layoutTargetTemp = layoutTargetTemp;
        this.textTargetTemp = textTargetTemp;
        this.textActualTemp = textActualTemp;
        this.textActualWet = textActualWet;
        this.textMode = textMode;
    }

    /**
     * Returns the root layout passed to the constructor.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
