/*
 * Shows and edits a thermostat's parameter list. onCreate checks that each required view exists,
 * builds the binding, and attaches listeners to each setting row, the OK and Cancel buttons and
 * the floor-temperature switch. It then fills the rows from intent extras: a JSON array under
 * "args" for the first seven settings, and separate integer extras for the dehumidification time
 * and three mode temperatures. showSettingPicker opens a NumberPicker dialog for one entry of
 * settingItems. It turns the stored value into a picker position by subtracting the item's offset,
 * and on OK hands the picker to ThermostatPickerClickListener together with that offset.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.binding.ThermostatKD5P601ArgumentBinding;
import app.device.handlers.ActivityValueFormatter;
import app.device.handlers.OffsetUnitFormatter;
import app.device.handlers.ThermostatActionClickListener;
import app.device.handlers.ThermostatButtonClickListener;
import app.device.handlers.ThermostatPickerClickListener;
import app.device.handlers.ThermostatValueFormatter;
import extras.IntentExtras;
import app.json.JsonUtils;
import app.json.ViewUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.Locale;

public class ActivityDeviceThermostatKD5P601Argument extends BaseActivity {

    /**
     * Passed to every IntentExtras.getInt call in onCreate, along with the parsed array and an
     * element index.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned in onCreate only after every required view is found.
     */
    public ThermostatKD5P601ArgumentBinding binding;

    /**
     * Parsed from the "args" extra. Element i holds the stored value for settingItems[i], for i
     * from 0 to 6. It is read with path(i).asInt(0), so a missing element counts as 0. Stays null
     * if parsing throws JsonProcessingException on first creation.
     */
    public ArrayNode args;
    public ObjectNode config;
    /**
     * showFloorTemp sets the switch from "t_f_show". hideFloorShowSet, from the extra of the same
     * name, hides both the switch and the over-temperature protection row. Both default to false.
     */
    public boolean showFloorTemp, hideFloorShowSet;
    /**
     * Stored values for settingItems indices 7 to 10, read from the "hum_time", "tempOUT",
     * "tempJN" and "tempSS" extras, where -1 means the extra was absent. humTime of -1 hides the
     * dehumidification row. For the other three, -1 leaves their rows at the visibility the layout
     * gives them instead of making them visible.
     */
    public int humTime, tempOut, tempJn, tempSs;

    /**
     * Describes one adjustable setting: the dialog title, the unit suffix and the picker range. A
     * picker position p from 0 to maxValue stands for the stored value p + offset, because
     * showSettingPicker subtracts offset before setting the picker.
     */
    public final class SettingItem {

        public final String label, unit;
        public final int maxValue, offset;

        public SettingItem(String label, String unit, int maxValue, int offset) {
            this.label = label;
            this.unit = unit;
            this.maxValue = maxValue;
            this.offset = offset;
        }
    }

    /**
     * Indexed by the number passed to showSettingPicker. The order must match the args array for
     * indices 0 to 6 and the intent fields for 7 to 10. Stored ranges, offset to offset +
     * maxValue: temperature correction -9 to 9, upper limit 5 to 85, over-temperature protection
     * 15 to 85, energy save 16 to 20, comfort 21 to 26. Labels are fetched through App.instance
     * when the activity object is constructed, so that instance must exist by then.
     */
    public final SettingItem[] settingItems = {
            new SettingItem(App.instance.getString(R.string.text_temp_correction), "℃", 18, -9),
            new SettingItem(App.instance.getString(R.string.text_upper_limit_temp_set), "℃", 80, 5),
            new SettingItem(App.instance.getString(R.string.text_temp_tolerance), "℃", 14, 1),
            new SettingItem(App.instance.getString(R.string.text_over_temp_prot), "℃", 70, 15),
            new SettingItem(App.instance.getString(R.string.text_heater_prot_trigger_time), App.instance.getString(R.string.text_hour2), 99, 0),
            new SettingItem(App.instance.getString(R.string.text_heater_prot_time), App.instance.getString(R.string.text_minutes), 80, 10),
            new SettingItem(App.instance.getString(R.string.text_freeze_protection_temp), "℃", 14, 1),
            new SettingItem(App.instance.getString(R.string.text_dehum_function_runs_long), App.instance.getString(R.string.text_hour2), 9, 1),
            new SettingItem(App.instance.getString(R.string.text_temp_set_in_out_mode), "℃", 10, 5),
            new SettingItem(App.instance.getString(R.string.text_energy_save_mode_temp_set), "℃", 4, 16),
            new SettingItem(App.instance.getString(R.string.text_comfort_mode_temp_set), "℃", 5, 21),
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated without a parent. The root is later cast to LinearLayout and passed directly to
        // setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kd5p601_argument, null, false);

        // Look up every required view; the first one missing is reported by its resource name.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewBindings.findChildViewById(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.layoutAntifreeze;
                LinearLayout layoutAntifreeze = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutAntifreeze);
                if (layoutAntifreeze != null) {
                    missingId = R.id.layoutCorrectionTemp;
                    LinearLayout layoutCorrectionTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutCorrectionTemp);
                    if (layoutCorrectionTemp != null) {
                        missingId = R.id.layoutDehum;
                        LinearLayout layoutDehum = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutDehum);
                        if (layoutDehum != null) {
                            missingId = R.id.layoutProtectTemp;
                            LinearLayout layoutProtectTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutProtectTemp);
                            if (layoutProtectTemp != null) {
                                missingId = R.id.layoutProtectTime;
                                LinearLayout layoutProtectTime = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutProtectTime);
                                if (layoutProtectTime != null) {
                                    missingId = R.id.layout_temp_comfortable;
                                    LinearLayout layoutTempComfortable = (LinearLayout) ViewBindings.findChildViewById(view,
                                            R.id.layout_temp_comfortable);
                                    if (layoutTempComfortable != null) {
                                        missingId = R.id.layout_temp_energy_save;
                                        LinearLayout layoutTempEnergySave = (LinearLayout) ViewBindings.findChildViewById(view,
                                                R.id.layout_temp_energy_save);
                                        if (layoutTempEnergySave != null) {
                                            missingId = R.id.layout_temp_go_out;
                                            LinearLayout layoutTempGoOut = (LinearLayout) ViewBindings.findChildViewById(view,
                                                    R.id.layout_temp_go_out);
                                            if (layoutTempGoOut != null) {
                                                missingId = R.id.layoutTolerance;
                                                LinearLayout layoutTolerance = (LinearLayout) ViewBindings.findChildViewById(view,
                                                        R.id.layoutTolerance);
                                                if (layoutTolerance != null) {
                                                    missingId = R.id.layoutTriggerProtectTime;
                                                    LinearLayout layoutTriggerProtectTime = (LinearLayout) ViewBindings.findChildViewById(view,
                                                            R.id.layoutTriggerProtectTime);
                                                    if (layoutTriggerProtectTime != null) {
                                                        missingId = R.id.layoutUpperLimit;
                                                        LinearLayout layoutUpperLimit = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                R.id.layoutUpperLimit);
                                                        if (layoutUpperLimit != null) {
                                                            missingId = R.id.switchShowFloorTemp;
                                                            SwitchCompat switchShowFloorTemp = (SwitchCompat) ViewBindings.findChildViewById(view,
                                                                    R.id.switchShowFloorTemp);
                                                            if (switchShowFloorTemp != null) {
                                                                missingId = R.id.textAntifreeze;
                                                                TextView textAntifreeze = (TextView) ViewBindings.findChildViewById(view,
                                                                        R.id.textAntifreeze);
                                                                if (textAntifreeze != null) {
                                                                    missingId = R.id.textCorrectionTemp;
                                                                    TextView textCorrectionTemp = (TextView) ViewBindings.findChildViewById(view,
                                                                            R.id.textCorrectionTemp);
                                                                    if (textCorrectionTemp != null) {
                                                                        missingId = R.id.textDehum;
                                                                        TextView textDehum = (TextView) ViewBindings.findChildViewById(view,
                                                                                R.id.textDehum);
                                                                        if (textDehum != null) {
                                                                            missingId = R.id.textProtectTemp;
                                                                            TextView textProtectTemp = (TextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.textProtectTemp);
                                                                            if (textProtectTemp != null) {
                                                                                missingId = R.id.textProtectTime;
                                                                                TextView textProtectTime = (TextView) ViewBindings.findChildViewById(view,
                                                                                        R.id.textProtectTime);
                                                                                if (textProtectTime != null) {
                                                                                    missingId = R.id.text_temp_comfortable;
                                                                                    TextView textTempComfortable = (TextView) ViewBindings.findChildViewById(view,
                                                                                            R.id.text_temp_comfortable);
                                                                                    if (textTempComfortable != null) {
                                                                                        missingId = R.id.text_temp_energy_save;
                                                                                        TextView textTempEnergySave = (TextView) ViewBindings.findChildViewById(view,
                                                                                                R.id.text_temp_energy_save);
                                                                                        if (textTempEnergySave != null) {
                                                                                            missingId = R.id.text_temp_go_out;
                                                                                            TextView textTempGoOut = (TextView) ViewBindings.findChildViewById(view,
                                                                                                    R.id.text_temp_go_out);
                                                                                            if (textTempGoOut != null) {
                                                                                                missingId = R.id.textTolerance;
                                                                                                TextView textTolerance = (TextView) ViewBindings.findChildViewById(view,
                                                                                                        R.id.textTolerance);
                                                                                                if (textTolerance != null) {
                                                                                                    missingId = R.id.textTriggerProtectTime;
                                                                                                    TextView textTriggerProtectTime = (TextView) ViewBindings.findChildViewById(view,
                                                                                                            R.id.textTriggerProtectTime);
                                                                                                    if (textTriggerProtectTime != null) {
                                                                                                        missingId = R.id.textUpperLimit;
                                                                                                        TextView textUpperLimit = (TextView) ViewBindings.findChildViewById(view,
                                                                                                                R.id.textUpperLimit);
                                                                                                        if (textUpperLimit != null) {
                                                                                                            missingId = R.id.toolbar;
                                                                                                            // The toolbar is only checked for presence and is
                                                                                                            // not passed into the binding.
                                                                                                            if ((MaterialToolbar) ViewBindings.findChildViewById(view,
                                                                                                                    R.id.toolbar) != null) {
                                                                                                                LinearLayout root = (LinearLayout) view;
                                                                                                                binding = new ThermostatKD5P601ArgumentBinding(root,
                                                                                                                        buttonCancel, buttonOk, layoutAntifreeze,
                                                                                                                        layoutCorrectionTemp, layoutDehum,
                                                                                                                        layoutProtectTemp, layoutProtectTime,
                                                                                                                        layoutTempComfortable, layoutTempEnergySave,
                                                                                                                        layoutTempGoOut, layoutTolerance,
                                                                                                                        layoutTriggerProtectTime, layoutUpperLimit,
                                                                                                                        switchShowFloorTemp, textAntifreeze,
                                                                                                                        textCorrectionTemp, textDehum,
                                                                                                                        textProtectTemp, textProtectTime,
                                                                                                                        textTempComfortable, textTempEnergySave,
                                                                                                                        textTempGoOut, textTolerance,
                                                                                                                        textTriggerProtectTime, textUpperLimit);

                                                                                                                // The cast root is what becomes the content view, so
                                                                                                                // the rows held by the binding are the ones on
                                                                                                                // screen.
                                                                                                                setContentView(root);

                                                                                                                // Each row gets a listener built with this activity
                                                                                                                // and an integer code. The codes differ from the
                                                                                                                // settingItems indices: layoutAntifreeze gets 0,
                                                                                                                // although antifreeze is entry 6. Both listener
                                                                                                                // classes reuse the same numbers, so a row is
                                                                                                                // identified by its class and code together.
                                                                                                                binding.layoutAntifreeze.setOnClickListener(new ThermostatActionClickListener(this, 0));

                                                                                                                binding.layoutDehum.setOnClickListener(new ThermostatButtonClickListener(this, 2));

                                                                                                                binding.layoutCorrectionTemp.setOnClickListener(new ThermostatActionClickListener(this, 2));

                                                                                                                binding.layoutUpperLimit.setOnClickListener(new ThermostatButtonClickListener(this, 3));

                                                                                                                binding.layoutTolerance.setOnClickListener(new ThermostatActionClickListener(this, 3));

                                                                                                                binding.layoutProtectTemp.setOnClickListener(new ThermostatButtonClickListener(this, 4));

                                                                                                                binding.layoutTriggerProtectTime.setOnClickListener(new ThermostatActionClickListener(this, 4));

                                                                                                                binding.layoutProtectTime.setOnClickListener(new ThermostatButtonClickListener(this, 5));

                                                                                                                binding.layoutTempGoOut.setOnClickListener(new ThermostatActionClickListener(this, 5));

                                                                                                                binding.layoutTempEnergySave.setOnClickListener(new ThermostatButtonClickListener(this, 6));

                                                                                                                binding.layoutTempComfortable.setOnClickListener(new ThermostatButtonClickListener(this, 0));

                                                                                                                // OK and Cancel take code 1, in the action class and
                                                                                                                // the button class respectively. No setting row uses
                                                                                                                // code 1 in either class.
                                                                                                                binding.buttonOk.setOnClickListener(new ThermostatActionClickListener(this, 1));

                                                                                                                binding.buttonCancel.setOnClickListener(new ThermostatButtonClickListener(this, 1));

                                                                                                                // Attached before setChecked further down. Because
                                                                                                                // CompoundButton calls its listener on every state
                                                                                                                // change, this handler runs during onCreate whenever
                                                                                                                // showFloorTemp differs from the switch's inflated
                                                                                                                // state.
                                                                                                                binding.switchShowFloorTemp.setOnCheckedChangeListener(new CheckedChangeHandler(this, 6));

                                                                                                                config = JsonUtils.newObjectNode();

                                                                                                                Intent intent = getIntent();

                                                                                                                showFloorTemp = intent.getBooleanExtra("t_f_show", false);

                                                                                                                // Parsed into args further down, after the
                                                                                                                // visibility-related extras are read.
                                                                                                                String argsString = intent.getStringExtra("args");

                                                                                                                // -1 is the absent marker for this extra and the
                                                                                                                // three temperature extras below, and the visibility
                                                                                                                // checks compare against it.
                                                                                                                humTime = intent.getIntExtra("hum_time", -1);

                                                                                                                tempOut = intent.getIntExtra("tempOUT", -1);
                                                                                                                tempJn = intent.getIntExtra("tempJN", -1);
                                                                                                                tempSs = intent.getIntExtra("tempSS", -1);

                                                                                                                // Hiding the dehumidification row here does not stop
                                                                                                                // textDehum from being filled later with -1.
                                                                                                                if (humTime == -1) {
                                                                                                                    binding.layoutDehum.setVisibility(View.GONE);
                                                                                                                }

                                                                                                                hideFloorShowSet = intent.getBooleanExtra("hideFloorShowSet", false);

                                                                                                                // Every later args read, both the row texts below
                                                                                                                // and showSettingPicker for indices 0 to 6, relies
                                                                                                                // on a valid array here. On JsonProcessingException
                                                                                                                // only the stack trace is printed and args keeps its
                                                                                                                // previous value.
                                                                                                                try {
                                                                                                                    args = (ArrayNode) JsonUtils.readTree(argsString);
                                                                                                                } catch (JsonProcessingException e) {
                                                                                                                    e.printStackTrace();
                                                                                                                }

                                                                                                                // Hides the floor-temperature switch and the
                                                                                                                // over-temperature protection row together. The
                                                                                                                // row's text is still filled below.
                                                                                                                if (hideFloorShowSet) {
                                                                                                                    binding.switchShowFloorTemp.setVisibility(View.GONE);
                                                                                                                    binding.layoutProtectTemp.setVisibility(View.GONE);
                                                                                                                }

                                                                                                                // Each mode row is made visible only when its extra
                                                                                                                // is present. The text is the raw integer with no
                                                                                                                // space before the degree sign, for example tempOut
                                                                                                                // 12 shows "12℃". Digits follow the default locale.
                                                                                                                if (tempOut != -1) {
                                                                                                                    binding.layoutTempGoOut.setVisibility(View.VISIBLE);
                                                                                                                    binding.textTempGoOut.setText(String.format(Locale.getDefault(), "%d℃", tempOut));
                                                                                                                }

                                                                                                                // Energy-save temperature. settingItems[9] limits
                                                                                                                // its stored range to 16 to 20.
                                                                                                                if (tempJn != -1) {
                                                                                                                    binding.layoutTempEnergySave.setVisibility(View.VISIBLE);
                                                                                                                    binding.textTempEnergySave.setText(String.format(Locale.getDefault(), "%d℃", tempJn));
                                                                                                                }

                                                                                                                // Comfort temperature. settingItems[10] limits its
                                                                                                                // stored range to 21 to 26.
                                                                                                                if (tempSs != -1) {
                                                                                                                    binding.layoutTempComfortable.setVisibility(View.VISIBLE);
                                                                                                                    binding.textTempComfortable.setText(String.format(Locale.getDefault(), "%d℃", tempSs));
                                                                                                                }

                                                                                                                binding.switchShowFloorTemp.setChecked(showFloorTemp);

                                                                                                                // Rows 0 to 3 format what IntentExtras.getInt
                                                                                                                // returns for args elements 0 to 3, with a space
                                                                                                                // before the degree sign, unlike the mode rows
                                                                                                                // above.
                                                                                                                binding.textCorrectionTemp
                                                                                                                        .setText(
                                                                                                                                String.format(
                                                                                                                                        Locale.getDefault(),
                                                                                                                                        "%d ℃",
                                                                                                                                        IntentExtras.getInt(args, 0, DEFAULT_INDEX)));

                                                                                                                // Upper limit row. The picker allows stored values 5
                                                                                                                // to 85 for it.
                                                                                                                binding.textUpperLimit
                                                                                                                        .setText(
                                                                                                                                String.format(
                                                                                                                                        Locale.getDefault(),
                                                                                                                                        "%d ℃",
                                                                                                                                        IntentExtras.getInt(args, 1, DEFAULT_INDEX)));

                                                                                                                // Tolerance row. The picker allows stored values 1
                                                                                                                // to 15 for it.
                                                                                                                binding.textTolerance
                                                                                                                        .setText(
                                                                                                                                String.format(
                                                                                                                                        Locale.getDefault(),
                                                                                                                                        "%d ℃",
                                                                                                                                        IntentExtras.getInt(args, 2, DEFAULT_INDEX)));

                                                                                                                // Over-temperature protection row, with stored range
                                                                                                                // 15 to 85. It is filled even when hideFloorShowSet
                                                                                                                // has hidden it.
                                                                                                                binding.textProtectTemp
                                                                                                                        .setText(
                                                                                                                                String.format(
                                                                                                                                        Locale.getDefault(),
                                                                                                                                        "%d ℃",
                                                                                                                                        IntentExtras.getInt(args, 3, DEFAULT_INDEX)));

                                                                                                                // A stored 0 shows the close text, and so does a
                                                                                                                // missing element, since path(4).asInt(0) yields 0.
                                                                                                                // Any other value shows the hour count. With offset
                                                                                                                // 0 in settingItems[4], stored 0 is also the
                                                                                                                // picker's first position.
                                                                                                                binding.textTriggerProtectTime
                                                                                                                        .setText(
                                                                                                                                args.path(4).asInt(0) == 0 ? getString(R.string.text_close) :
                                                                                                                                        String.format(
                                                                                                                                                Locale.getDefault(),
                                                                                                                                                "%d %s",
                                                                                                                                                IntentExtras.getInt(args, 4, DEFAULT_INDEX),
                                                                                                                                                getString(R.string.text_hour2)));

                                                                                                                // Minutes suffix. settingItems[5] gives this value a
                                                                                                                // stored range of 10 to 90.
                                                                                                                binding.textProtectTime.setText(
                                                                                                                        String.format(
                                                                                                                                Locale.getDefault(),
                                                                                                                                "%d %s",
                                                                                                                                IntentExtras.getInt(args, 5, DEFAULT_INDEX),
                                                                                                                                getString(R.string.text_minutes)));

                                                                                                                // Here the close text is tied to a stored 1, not 0.
                                                                                                                // settingItems[6] has offset 1, so stored 1 is also
                                                                                                                // the picker's lowest position, 0.
                                                                                                                binding.textAntifreeze
                                                                                                                        .setText(
                                                                                                                                args.path(6).asInt(0) == 1 ? getString(R.string.text_close) :
                                                                                                                                        String.format(
                                                                                                                                                Locale.getDefault(),
                                                                                                                                                "%d ℃",
                                                                                                                                                IntentExtras.getInt(args, 6, DEFAULT_INDEX)));

                                                                                                                // Uses the humTime field rather than args, formatted
                                                                                                                // with the hour suffix like row 4.
                                                                                                                binding.textDehum
                                                                                                                        .setText(
                                                                                                                                String.format(
                                                                                                                                        Locale.getDefault(),
                                                                                                                                        "%d %s",
                                                                                                                                        humTime,
                                                                                                                                        getString(R.string.text_hour2)));

                                                                                                                // Removes the toolbar's navigation icon, so this
                                                                                                                // screen shows no up arrow.
                                                                                                                getToolbar().setNavigationIcon(null);
                                                                                                                return;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the package:type/entry
        // form, so the message identifies the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag needs API 23. Older versions fall back to a color resource
        // instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself for the system bars, since the status bar above it may be
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Opens a non-cancelable picker dialog for settingItems[index]. index must be 0 to 10, and for
     * 0 to 6 args must already hold the parsed array.
     */
    public final void showSettingPicker(int index) {

        // All four properties come from one settingItems entry. An index outside 0 to 10 throws
        // ArrayIndexOutOfBoundsException here.
        String name = settingItems[index].label;
        String unit = settingItems[index].unit;
        int valueMax = settingItems[index].maxValue;
        int offset = settingItems[index].offset;

        int value;

        // Indices 7 to 10 read the intent-derived fields, and the rest read args. Each stored
        // value becomes a picker position by subtracting offset. Upper limit (index 1, offset 5):
        // stored 30 becomes position 25. Temperature correction (index 0, offset -9): stored -9
        // becomes 0, and stored 9 becomes 18, its maxValue.
        if (index == 7) {
            value = humTime - settingItems[index].offset;
        } else if (index == 8) {
            value = tempOut - settingItems[index].offset;
        } else if (index == 9) {
            value = tempJn - settingItems[index].offset;
        } else if (index == 10) {
            value = tempSs - settingItems[index].offset;
        } else {
            // path(index).asInt(0) turns a missing element into 0 before the offset is subtracted.
            value = args.path(index).asInt(0) - settingItems[index].offset;
        }

        NumberPicker.Formatter formatter;

        // Index 6 (freeze protection) and index 4 (heater protection trigger time) are the two
        // settings whose row text can show a close label, and each gets its own formatter. Every
        // other index uses OffsetUnitFormatter with the item's offset and unit.
        if (index == 6) {
            formatter = new ActivityValueFormatter(this, offset, unit, 0);
        } else if (index == 4) {
            formatter = new ThermostatValueFormatter(this, offset, unit);
        } else {
            formatter = new OffsetUnitFormatter(offset, unit, 0);
        }

        // set picker value range
        NumberPicker picker = new NumberPicker(this);

        // The range covers positions 0 to maxValue, not stored values. setValue comes after both
        // bounds so the position is checked against the final range, not the picker's default
        // maximum of 0.
        picker.setMinValue(0);
        picker.setMaxValue(valueMax);
        picker.setValue(value);

        picker.setFormatter(formatter);
        ViewUtils.removeInputFilters(picker);

        picker.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling, not typed.
        picker.setDescendantFocusability(
                NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The picker is wrapped in a centred LinearLayout so the dialog shows it in the middle of
        // its content area.
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.addView(picker);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(name);
        builder.setView(linearLayout);
        // Not cancelable, so back or an outside tap does not close it. Only the OK and Cancel
        // buttons do.
        builder.setCancelable(false);

        // OK hands the index, this picker and the item's offset to ThermostatPickerClickListener.
        // Following settingItems, the selected position p stands for stored value p + offset.
        builder.setPositiveButton(
                android.R.string.ok,
                new ThermostatPickerClickListener(this, index, picker, offset));

        // A null listener still closes the dialog, so Cancel just dismisses it and leaves every
        // field as it was.
        builder.setNegativeButton(android.R.string.cancel, null);

        // show() builds and displays the dialog, then returns at once. The choice is handled later
        // by the button listeners.
        builder.show();
    }
}
