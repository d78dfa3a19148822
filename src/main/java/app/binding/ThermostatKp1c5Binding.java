/*
 * Keeps the KP1C5 thermostat screen's views in final fields, set once by the constructor. They
 * cover the power, mode, smart, lock and plus/minus buttons, the images for mode, lock,
 * antifreeze, background and animation, and the texts for current temperature, target temperature,
 * mode and next time. getRoot returns the ConstraintLayout held in the field named inflate.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_thermostat_kp1c5 that ActivityDeviceThermostatKP1C5 looks
 * up; it constructs this binding itself.
 */
public final class ThermostatKp1c5Binding {

    /**
     * Despite its name, this field is the root layout of the screen, and getRoot returns it.
     */
    public final ConstraintLayout inflate;
    public final ImageView animationWaterValue;
    public final ImageButton buttonAdd;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonSmart;
    public final ImageView imageAnimation;
    public final ImageView imageAntifreeze;
    public final ImageView imageBackground;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final RelativeLayout layoutAnimation;
    public final TextView textCurrentTemp;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textTargetTemp;
    /**
     * Declared only as a plain View, so only View methods can be used on it without a cast.
     */
    public final View viewTempTip;

    /**
     * Views are taken in the same order as the fields. Several parameters are ImageButtons or
     * ImageViews, so a swapped argument still compiles.
     */
    public ThermostatKp1c5Binding(ConstraintLayout inflate, ImageView animationWaterValue, ImageButton buttonAdd, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonSmart, ImageView imageAnimation, ImageView imageAntifreeze, ImageView imageBackground, ImageView imageLock, ImageView imageMode, RelativeLayout layoutAnimation, TextView textCurrentTemp, TextView textMode, TextView textNextTime, TextView textTargetTemp, View viewTempTip) {
        this.inflate = inflate;
        this.animationWaterValue = animationWaterValue;
        this.buttonAdd = buttonAdd;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonSmart = buttonSmart;
        this.imageAnimation = imageAnimation;
        this.imageAntifreeze = imageAntifreeze;
        this.imageBackground = imageBackground;
        this.imageLock = imageLock;
        this.imageMode = imageMode;
        this.layoutAnimation = layoutAnimation;
        this.textCurrentTemp = textCurrentTemp;
        this.textMode = textMode;
        this.textNextTime = textNextTime;
        this.textTargetTemp = textTargetTemp;
        this.viewTempTip = viewTempTip;
    }

    /**
     * Returns the root passed in as inflate.
     */
    public final ConstraintLayout getRoot() {
        return inflate;
    }
}
