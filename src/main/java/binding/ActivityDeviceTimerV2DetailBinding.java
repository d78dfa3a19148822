/*
 * Holds the views of the timer detail screen as final fields that the constructor sets once: a
 * cancel and a save button, and a row layout with a value text for each of fan, mode, power,
 * swing, temp, time and week. Four more fields point at views already held, so the 21 fields cover
 * 17 distinct views.
 */
package binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_timer_v2_detail that ActivityDeviceTimerV2Detail looks up;
 * it constructs this binding itself.
 */
public final class ActivityDeviceTimerV2DetailBinding {

    /**
     * The first constructor argument and the only view that getRoot returns.
     */
    public final LinearLayout rootLayout;
    public final Button buttonCancel;
    public final Button buttonSave;
    public final ConstraintLayout layoutFan;
    public final ConstraintLayout layoutMode;
    public final ConstraintLayout layoutPower;
    public final ConstraintLayout layoutSwing;
    public final ConstraintLayout layoutTemp;
    public final ConstraintLayout layoutTime;
    public final ConstraintLayout layoutWeek;
    public final TextView textFan;
    public final TextView textMode;
    public final TextView textPower;
    public final TextView textSwing;
    public final TextView textTemp;
    public final TextView textTime;
    public final TextView textWeek;

    // The rows under the names the timer detail helpers use (textStatus shows the power value).
    public final TextView textTemperature;
    public final ConstraintLayout layoutTemperature;
    public final ConstraintLayout layoutFanSpeed;
    public final TextView textStatus;

    /**
     * The arguments must come in the order the fields are declared, since the constructor does no
     * checks. A null is stored as it is, and two swapped views of the same type are not detected.
     */
    public ActivityDeviceTimerV2DetailBinding(LinearLayout rootLayout, Button buttonCancel, Button buttonSave, ConstraintLayout layoutFan, ConstraintLayout layoutMode, ConstraintLayout layoutPower, ConstraintLayout layoutSwing, ConstraintLayout layoutTemp, ConstraintLayout layoutTime, ConstraintLayout layoutWeek, TextView textFan, TextView textMode, TextView textPower, TextView textSwing, TextView textTemp, TextView textTime, TextView textWeek) {
        this.rootLayout = rootLayout;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.layoutFan = layoutFan;
        this.layoutMode = layoutMode;
        this.layoutPower = layoutPower;
        this.layoutSwing = layoutSwing;
        this.layoutTemp = layoutTemp;
        this.layoutTime = layoutTime;
        this.layoutWeek = layoutWeek;
        this.textFan = textFan;
        this.textMode = textMode;
        this.textPower = textPower;
        this.textSwing = textSwing;
        this.textTemp = textTemp;
        this.textTime = textTime;
        this.textWeek = textWeek;
        // The four alias fields take no parameters of their own. Each holds the same object as its
        // source, so text written through textTemperature appears in textTemp, and a change to the
        // layoutFan argument also changes layoutFanSpeed.
        this.textTemperature = textTemp;
        this.layoutTemperature = layoutTemp;
        this.layoutFanSpeed = layoutFan;
        this.textStatus = textPower;
    }

    /**
     * Returns the outermost layout, which is the one passed first.
     */
    public final LinearLayout getRoot() {
        return rootLayout;
    }
}
