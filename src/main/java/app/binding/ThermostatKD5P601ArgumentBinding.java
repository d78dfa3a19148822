/*
 * Holds the thermostat argument screen's views as final fields, filled once by the constructor, so
 * the screen can reach each view without looking it up again. The eleven fields in the second text
 * group are not extra views. The constructor points each of them at one of the row text views, so
 * the picker listener and the screen's own fill code read and write the same TextView under two
 * names. getRoot hands back the outer layout.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The views of R.layout.activity_device_thermostat_kd5p601_argument that
 * ActivityDeviceThermostatKD5P601Argument looks up; it constructs this binding itself.
 */
public final class ThermostatKD5P601ArgumentBinding {

    public final LinearLayout root;
    public final Button buttonCancel;
    public final Button buttonOk;
    /**
     * One layout per setting row; these eleven names match the eleven row text fields declared
     * below.
     */
    public final LinearLayout layoutAntifreeze;
    public final LinearLayout layoutCorrectionTemp;
    public final LinearLayout layoutDehum;
    public final LinearLayout layoutProtectTemp;
    public final LinearLayout layoutProtectTime;
    public final LinearLayout layoutTempComfortable;
    public final LinearLayout layoutTempEnergySave;
    public final LinearLayout layoutTempGoOut;
    public final LinearLayout layoutTolerance;
    public final LinearLayout layoutTriggerProtectTime;
    public final LinearLayout layoutUpperLimit;
    /**
     * The only switch in this binding; no alias field refers to it.
     */
    public final SwitchCompat switchShowFloorTemp;
    /**
     * Row value texts; each one can also be reached through one alias field further down.
     */
    public final TextView textAntifreeze;
    public final TextView textCorrectionTemp;
    public final TextView textDehum;
    public final TextView textProtectTemp;
    public final TextView textProtectTime;
    public final TextView textTempComfortable;
    public final TextView textTempEnergySave;
    public final TextView textTempGoOut;
    public final TextView textTolerance;
    public final TextView textTriggerProtectTime;
    public final TextView textUpperLimit;

    // Names the picker listener uses: bg_cfg 0..6 as the activity fills them (correction, upper
    // limit, tolerance, protect temperature, trigger protect time, protect time, antifreeze) and
    // the hum_time, tempOUT, tempJN and tempSS rows.
    public final TextView textFirstTemp;
    public final TextView textSecondTemp;
    public final TextView textThirdTemp;
    public final TextView textFourthTemp;
    public final TextView textHours;
    public final TextView textMinutes;
    public final TextView textOptionalTemp;
    public final TextView textHumTime;
    public final TextView textTempOut;
    public final TextView textTempJn;
    public final TextView textTempSs;

    /**
     * Parameters follow the field order up to textUpperLimit. Most of them share a type, so two
     * views passed in swapped order still compile but end up bound to the wrong names.
     */
    public ThermostatKD5P601ArgumentBinding(LinearLayout root, Button buttonCancel, Button buttonOk, LinearLayout layoutAntifreeze, LinearLayout layoutCorrectionTemp, LinearLayout layoutDehum, LinearLayout layoutProtectTemp, LinearLayout layoutProtectTime, LinearLayout layoutTempComfortable, LinearLayout layoutTempEnergySave, LinearLayout layoutTempGoOut, LinearLayout layoutTolerance, LinearLayout layoutTriggerProtectTime, LinearLayout layoutUpperLimit, SwitchCompat switchShowFloorTemp, TextView textAntifreeze, TextView textCorrectionTemp, TextView textDehum, TextView textProtectTemp, TextView textProtectTime, TextView textTempComfortable, TextView textTempEnergySave, TextView textTempGoOut, TextView textTolerance, TextView textTriggerProtectTime, TextView textUpperLimit) {
        this.root = root;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.layoutAntifreeze = layoutAntifreeze;
        this.layoutCorrectionTemp = layoutCorrectionTemp;
        this.layoutDehum = layoutDehum;
        this.layoutProtectTemp = layoutProtectTemp;
        this.layoutProtectTime = layoutProtectTime;
        this.layoutTempComfortable = layoutTempComfortable;
        this.layoutTempEnergySave = layoutTempEnergySave;
        this.layoutTempGoOut = layoutTempGoOut;
        this.layoutTolerance = layoutTolerance;
        this.layoutTriggerProtectTime = layoutTriggerProtectTime;
        this.layoutUpperLimit = layoutUpperLimit;
        this.switchShowFloorTemp = switchShowFloorTemp;
        this.textAntifreeze = textAntifreeze;
        this.textCorrectionTemp = textCorrectionTemp;
        this.textDehum = textDehum;
        this.textProtectTemp = textProtectTemp;
        this.textProtectTime = textProtectTime;
        this.textTempComfortable = textTempComfortable;
        this.textTempEnergySave = textTempEnergySave;
        this.textTempGoOut = textTempGoOut;
        this.textTolerance = textTolerance;
        this.textTriggerProtectTime = textTriggerProtectTime;
        this.textUpperLimit = textUpperLimit;
        // Each alias is assigned from the same parameter as its original, so both fields hold the
        // identical object. For example, textHours.setText("2") changes what
        // textTriggerProtectTime shows, and a null textCorrectionTemp leaves textFirstTemp null as
        // well.
        this.textFirstTemp = textCorrectionTemp;
        this.textSecondTemp = textUpperLimit;
        this.textThirdTemp = textTolerance;
        this.textFourthTemp = textProtectTemp;
        this.textHours = textTriggerProtectTime;
        this.textMinutes = textProtectTime;
        this.textOptionalTemp = textAntifreeze;
        // These pairs do not follow the row order: textHumTime takes the dehum row, textTempJn the
        // energy-save row and textTempSs the comfortable row.
        this.textHumTime = textDehum;
        this.textTempOut = textTempGoOut;
        this.textTempJn = textTempEnergySave;
        this.textTempSs = textTempComfortable;
    }

    /**
     * Returns the same layout passed in as root; the class has no other logic.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
