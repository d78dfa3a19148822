/*
 * Holds the widgets of a thermostat control screen with an animation area in final fields: six
 * image buttons, six images, the animation container, four texts and a temperature tip view. The
 * constructor only stores each argument under the field of the same name, adds no alias and checks
 * nothing for null. getRoot returns root, the first argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_thermostat_kp1c12 that ActivityDeviceThermostatKP1C12
 * looks up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatKp1c12Binding {

    public final ConstraintLayout root;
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
    public final ImageView imageMode;
    public final RelativeLayout layoutAnimation;
    public final ImageView smallWindSpeed;
    public final TextView textCurrentTemp;
    /**
     * Lock state is shown as a TextView here, while the KP1C3 binding keeps an imageLock ImageView
     * instead; code moved between the two screens must use the matching widget type.
     */
    public final TextView textLock;
    public final TextView textMode;
    public final TextView textTargetTemp;
    /**
     * Typed as plain View, so only View methods are reachable on it without a cast.
     */
    public final View viewTempTip;

    /**
     * Arguments of one type are told apart only by position; swapping two ImageButtons or two
     * ImageViews compiles yet binds each field to the other widget.
     */
    public ActivityDeviceThermostatKp1c12Binding(ConstraintLayout root, ImageView animationWaterValue, ImageButton buttonAdd, ImageButton buttonFan, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageView imageAnimation, ImageView imageAntifreeze, ImageView imageBackground, ImageView imageMode, RelativeLayout layoutAnimation, ImageView smallWindSpeed, TextView textCurrentTemp, TextView textLock, TextView textMode, TextView textTargetTemp, View viewTempTip) {
        this.root = root;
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
        this.imageMode = imageMode;
        this.layoutAnimation = layoutAnimation;
        this.smallWindSpeed = smallWindSpeed;
        this.textCurrentTemp = textCurrentTemp;
        this.textLock = textLock;
        this.textMode = textMode;
        this.textTargetTemp = textTargetTemp;
        this.viewTempTip = viewTempTip;
    }

    /**
     * Returns root, the first constructor argument.
     */
    public final ConstraintLayout getRoot() {
        return root;
    }
}
