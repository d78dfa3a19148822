/*
 * Holds the widgets of another thermostat control screen in final fields, stored by the
 * constructor under the names of its arguments with no alias and no null check: six image buttons,
 * seven images, the animation container, four texts and a temperature tip view. getRoot returns
 * rootLayout, the first argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_thermostat_kp1c3 that ActivityDeviceThermostatKP1C3 looks
 * up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatKp1c3Binding {

    /**
     * Named rootLayout here but root in the KP1C12 binding, so shared code can't reach both roots
     * by one field name; getRoot works for both and returns a ConstraintLayout in each.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView animationWaterValue;
    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageView imageAnimation;
    public final ImageView imageAntifreeze;
    public final ImageView imageBackground;
    /**
     * Fan and lock state appear as images here, and textNextTime has no counterpart in the KP1C12
     * binding, which has smallWindSpeed and textLock in their place.
     */
    public final ImageView imageFan;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final RelativeLayout layoutAnimation;
    public final TextView textCurrentTemp;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textTargetTemp;
    public final View viewTempTip;

    /**
     * Arguments of one type are told apart only by position; swapping two ImageViews compiles yet
     * binds each field to the other widget.
     */
    public ActivityDeviceThermostatKp1c3Binding(ConstraintLayout rootLayout, ImageView animationWaterValue, ImageButton buttonAdd, ImageButton buttonFan, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageView imageAnimation, ImageView imageAntifreeze, ImageView imageBackground, ImageView imageFan, ImageView imageLock, ImageView imageMode, RelativeLayout layoutAnimation, TextView textCurrentTemp, TextView textMode, TextView textNextTime, TextView textTargetTemp, View viewTempTip) {
        this.rootLayout = rootLayout;
        this.animationWaterValue = animationWaterValue;
        this.buttonAdd = buttonAdd;
        this.buttonFan = buttonFan;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.imageAnimation = imageAnimation;
        this.imageAntifreeze = imageAntifreeze;
        this.imageBackground = imageBackground;
        this.imageFan = imageFan;
        this.imageLock = imageLock;
        this.imageMode = imageMode;
        this.layoutAnimation = layoutAnimation;
        this.textCurrentTemp = textCurrentTemp;
        this.textMode = textMode;
        this.textNextTime = textNextTime;
        this.textTargetTemp = textTargetTemp;
        this.viewTempTip = viewTempTip;
    }

    public final ConstraintLayout getRoot() {
        return rootLayout;
    }
}
