/*
 * Holds the widgets of a thermostat screen with a smart button in final fields: six image buttons,
 * heat, lock and mode status images, the mode and target temperature rows, and texts for current
 * smart config, current temperature, mode status tips, target temperature and target temperature
 * tips. The constructor stores each argument under the field of the same name, adds no alias and
 * checks nothing for null. getRoot returns root.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_thermostat_k5c1 that ActivityDeviceThermostatK5C1 looks
 * up; it constructs this binding itself.
 */
public final class K5c1Binding {

    public final ConstraintLayout root;
    public final ImageButton buttonAdd;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonSmart;
    public final ImageView imageHeat;
    public final ImageView imageLock;
    public final ImageView imageModeStatus;
    public final LinearLayout layoutMode;
    public final LinearLayout layoutTargetTemp;
    public final TextView textCurrentSmartConfig;
    public final TextView textCurrentTemp;
    public final TextView textModeStatusTips;
    public final TextView textTargetTemp;
    public final TextView textTargetTempTips;

    /**
     * Five TextView arguments close the list and differ only by position, so swapping two compiles
     * yet shows each value in the other's place.
     */
    public K5c1Binding(ConstraintLayout root, ImageButton buttonAdd, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonSmart, ImageView imageHeat, ImageView imageLock, ImageView imageModeStatus, LinearLayout layoutMode, LinearLayout layoutTargetTemp, TextView textCurrentSmartConfig, TextView textCurrentTemp, TextView textModeStatusTips, TextView textTargetTemp, TextView textTargetTempTips) {
        this.root = root;
        this.buttonAdd = buttonAdd;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonSmart = buttonSmart;
        this.imageHeat = imageHeat;
        this.imageLock = imageLock;
        this.imageModeStatus = imageModeStatus;
        this.layoutMode = layoutMode;
        this.layoutTargetTemp = layoutTargetTemp;
        this.textCurrentSmartConfig = textCurrentSmartConfig;
        this.textCurrentTemp = textCurrentTemp;
        this.textModeStatusTips = textModeStatusTips;
        this.textTargetTemp = textTargetTemp;
        this.textTargetTempTips = textTargetTempTips;
    }

    /**
     * Returns root, the first constructor argument, not one of the row layouts.
     */
    public final ConstraintLayout getRoot() {
        return root;
    }
}
