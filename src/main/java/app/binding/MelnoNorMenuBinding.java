/*
 * Holds direct references to the views of several menu and picker layouts that share this one
 * class, with variant recording which layout an instance came from. Three constructors fill the
 * same fields: a general one takes the variant as an argument, one is fixed to variant 3 for time
 * pickers and one is fixed to variant 1 for a drawer screen. Only inflate builds an instance from
 * a layout here. It looks up each child view, stops at the first one that is missing, and
 * otherwise hands them all to the general constructor as variant 2. Alias fields give some of the
 * same views a second name for one particular variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;
import views.ViewFinder;

public final class MelnoNorMenuBinding {
    // Tells which of the layouts sharing this class the views come from
    public final int variant;
    public final LinearLayout rootLayout;
    /**
     * These fields are typed View or TextView so that each variant can store a different widget in
     * the same slot; cancelButton, for example, holds a DrawerLayout under variant 1 and a
     * CustomHorizontalPicker under variant 3.
     */
    public final View cancelButton;
    public final View delayTimerButton;
    public final View deviceInfoButton;
    public final View modeConfigButton;
    public final View paramsSetButton;
    public final View sensorButton;
    public final TextView strainerButton;
    public final TextView strainerRecordButton;
    public final View timerButton;

    // Names the screens' helpers read, set by the constructor of the variant they read (null
    // under the others). Variant 0 (room details, general constructor): button_all, button_none,
    // button_save, the room name field and the selected-devices text.
    public View buttonSelectAll;
    public View buttonUnselectAll;
    public View buttonSave;
    public View editRoomName;
    public TextView textSelectedCount;
    // Variant 3 (smart config time picker): the value picker and the four hour/minute pickers.
    public View valuePicker;
    public View startHourPicker;
    public View startMinutePicker;
    public View endHourPicker;
    public View endMinutePicker;

    /**
     * Copies each argument to the field of the same name, then sets the room-details aliases only
     * when variant is 0. Under any other variant, including the 2 that inflate passes, those
     * aliases stay null. With variant 0, the button passed as modeConfigButton becomes buttonSave
     * as well, as one shared object.
     */
    public MelnoNorMenuBinding(LinearLayout rootLayout, Button cancelButton, Button delayTimerButton, Button deviceInfoButton, Button modeConfigButton, TextView paramsSetButton, View sensorButton, TextView strainerButton, TextView strainerRecordButton, View timerButton, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.delayTimerButton = delayTimerButton;
        this.deviceInfoButton = deviceInfoButton;
        this.modeConfigButton = modeConfigButton;
        this.paramsSetButton = paramsSetButton;
        this.sensorButton = sensorButton;
        this.strainerButton = strainerButton;
        this.strainerRecordButton = strainerRecordButton;
        this.timerButton = timerButton;
        if (variant == 0) {
            this.buttonSelectAll = cancelButton;
            this.buttonUnselectAll = deviceInfoButton;
            this.buttonSave = modeConfigButton;
            this.editRoomName = paramsSetButton;
            this.textSelectedCount = strainerButton;
        }
    }

    /**
     * Fixed to variant 3. The argument order differs from the general constructor (timerButton
     * comes before strainerButton), so callers must follow this signature. Each picker alias is
     * the same object as its base field: the picker read through startHourPicker is the one stored
     * in sensorButton.
     */
    public MelnoNorMenuBinding(LinearLayout rootLayout, CustomHorizontalPicker cancelButton, ImageButton delayTimerButton, ImageButton deviceInfoButton, NumberPicker modeConfigButton, NumberPicker paramsSetButton, NumberPicker sensorButton, NumberPicker timerButton, TextView strainerButton, TextView strainerRecordButton) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.delayTimerButton = delayTimerButton;
        this.deviceInfoButton = deviceInfoButton;
        this.modeConfigButton = modeConfigButton;
        this.paramsSetButton = paramsSetButton;
        this.sensorButton = sensorButton;
        this.timerButton = timerButton;
        this.strainerButton = strainerButton;
        this.strainerRecordButton = strainerRecordButton;
        this.valuePicker = cancelButton;
        this.startHourPicker = sensorButton;
        this.startMinutePicker = timerButton;
        this.endHourPicker = modeConfigButton;
        this.endMinutePicker = paramsSetButton;
    }

    /**
     * Every branch returns rootLayout, so the result does not depend on variant.
     */
    public final LinearLayout getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Fixed to variant 1 and sets no alias fields, so all of them stay null. rootLayout is the
     * sixth parameter here, not the first, and both cancelButton and deviceInfoButton take
     * DrawerLayouts.
     */
    public MelnoNorMenuBinding(DrawerLayout cancelButton, MaterialButton delayTimerButton, TextView strainerButton, DrawerLayout deviceInfoButton, FrameLayout modeConfigButton, LinearLayout rootLayout, BottomNavigationView paramsSetButton, ListView sensorButton, ImageView timerButton, TextView strainerRecordButton) {
        this.variant = 1;
        this.cancelButton = cancelButton;
        this.delayTimerButton = delayTimerButton;
        this.strainerButton = strainerButton;
        this.deviceInfoButton = deviceInfoButton;
        this.modeConfigButton = modeConfigButton;
        this.rootLayout = rootLayout;
        this.paramsSetButton = paramsSetButton;
        this.sensorButton = sensorButton;
        this.timerButton = timerButton;
        this.strainerRecordButton = strainerRecordButton;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add getRoot() to a view
     * hierarchy itself. The layout's root must be a LinearLayout, or the cast at construction
     * throws ClassCastException.
     */
    public static MelnoNorMenuBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_menu_fresh_air_system_kp01c0500, null, false);
        // i holds the id of the lookup in progress, so a null result falls through the nested ifs
        // to the throw with that id. For example, if text_sensor is missing, i is left at
        // R.id.text_sensor and the remaining lookups never run.
        int i = R.id.text_cancel;
        MaterialButton textCancel = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_cancel);
        if (textCancel != null) {
            i = R.id.text_delay_timer;
            MaterialButton textDelayTimer = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_delay_timer);
            if (textDelayTimer != null) {
                i = R.id.text_device_info;
                MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_device_info);
                if (textDeviceInfo != null) {
                    i = R.id.text_mode_config;
                    MaterialButton textModeConfig = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_mode_config);
                    if (textModeConfig != null) {
                        i = R.id.text_params_set;
                        MaterialButton textParamsSet = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_params_set);
                        if (textParamsSet != null) {
                            i = R.id.text_sensor;
                            MaterialButton textSensor = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_sensor);
                            if (textSensor != null) {
                                i = R.id.text_strainer;
                                MaterialButton textStrainer = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_strainer);
                                if (textStrainer != null) {
                                    i = R.id.text_strainer_record;
                                    MaterialButton textStrainerRecord = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_strainer_record);
                                    if (textStrainerRecord != null) {
                                        i = R.id.text_timer;
                                        MaterialButton textTimer = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_timer);
                                        if (textTimer != null) {
                                            // Each view is cast to MaterialButton, which the
                                            // Button, TextView and View parameters all accept.
                                            // Because the variant is 2, the room-details aliases
                                            // stay null.
                                            return new MelnoNorMenuBinding((LinearLayout) root, textCancel, textDelayTimer, textDeviceInfo, textModeConfig, textParamsSet, textSensor, textStrainer, textStrainerRecord, textTimer, 2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the id into its full resource
        // name for the message, and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
