/*
 * Edits thermostat parameters. A JSON array in the "args" extra supplies four temperature values,
 * and "cool_heat" supplies the run mode. onCreate shows them, and each row's listener opens
 * showPicker for one entry of items. showPicker maps the stored value onto a zero-based
 * NumberPicker using that entry's minValue and passes the picker to a confirm listener. params
 * holds the run mode and args holds the temperature values, and both stay available to the
 * listeners.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c7;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.DoorWindowScreenPopupBinding;

import app.device.handlers.OffsetUnitFormatter;

import listeners3.ArgumentModeListener;
import listeners3.ArgumentOptionListener;

import java.util.Locale;

import extras.IntentExtras;

import app.thermostat.listeners.Kp1c6TempPickerListener;

import app.scene.ui.PickerFormatter;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import app.json.JsonUtils;
import app.json.ViewUtils;

public class ActivityDeviceThermostatKP1C7Argument extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public static final int ZERO;

    public DoorWindowScreenPopupBinding binding;

    /**
     * Parsed from the "args" extra, and indices 0 to 3 are read. If parsing fails it stays null.
     */
    public ArrayNode args;

    /**
     * Starts out holding only "cool_heat". showPicker reads it for item index 4.
     */
    public ObjectNode params;

    static {
        ZERO = 0;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, getToolbar());
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c7_argument, null, false);
        // Tracks the id reported if a required child view is missing
        int missingId = R.id.imageOk;
        ImageView imageOk = (ImageView) ViewFinder.findChildViewById(view, R.id.imageOk);
        if (imageOk != null) {
            missingId = R.id.layoutCoolLimit;
            LinearLayout layoutCoolLimit = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutCoolLimit);
            if (layoutCoolLimit != null) {
                missingId = R.id.layoutCorrectionTemp;
                LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutCorrectionTemp);
                if (layoutCorrectionTemp != null) {
                    missingId = R.id.layoutHeatLimit;
                    LinearLayout layoutHeatLimit = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutHeatLimit);
                    if (layoutHeatLimit != null) {
                        missingId = R.id.layoutRunMode;
                        LinearLayout layoutRunMode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutRunMode);
                        if (layoutRunMode != null) {
                            missingId = R.id.layoutTolerance;
                            LinearLayout layoutTolerance = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutTolerance);
                            if (layoutTolerance != null) {
                                missingId = R.id.textCoolLimit;
                                TextView textCoolLimit = (TextView) ViewFinder.findChildViewById(view, R.id.textCoolLimit);
                                if (textCoolLimit != null) {
                                    missingId = R.id.textCorrectionTemp;
                                    TextView textCorrectionTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textCorrectionTemp);
                                    if (textCorrectionTemp != null) {
                                        missingId = R.id.textHeatLimit;
                                        TextView textHeatLimit = (TextView) ViewFinder.findChildViewById(view, R.id.textHeatLimit);
                                        if (textHeatLimit != null) {
                                            missingId = R.id.textRunMode;
                                            TextView textRunMode = (TextView) ViewFinder.findChildViewById(view, R.id.textRunMode);
                                            if (textRunMode != null) {
                                                missingId = R.id.textTolerance;
                                                TextView textTolerance = (TextView) ViewFinder.findChildViewById(view, R.id.textTolerance);
                                                if (textTolerance != null) {
                                                    missingId = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        binding = new DoorWindowScreenPopupBinding((LinearLayout) view, imageOk, layoutCoolLimit,
                                                                layoutCorrectionTemp, layoutHeatLimit, layoutRunMode, layoutTolerance, textCoolLimit,
                                                                textCorrectionTemp, textHeatLimit, textRunMode, textTolerance, toolbar);
                                                        setContentView(binding.getRoot());
                                                        ((LinearLayout) binding.fourthView).setOnClickListener(new ArgumentModeListener(this, 0));
                                                        ((LinearLayout) binding.sixthView).setOnClickListener(new ArgumentOptionListener(this, 0));
                                                        ((LinearLayout) binding.firstView).setOnClickListener(new ArgumentModeListener(this, 1));
                                                        ((LinearLayout) binding.thirdView).setOnClickListener(new ArgumentOptionListener(this, 1));
                                                        ((LinearLayout) binding.fifthView).setOnClickListener(new ArgumentModeListener(this, 2));
                                                        ((ImageView) binding.seventhView).setOnClickListener(new ArgumentOptionListener(this, 2));
                                                        // A new node is created for each onCreate, so
                                                        // earlier edits are not carried over.
                                                        params = JsonUtils.newObjectNode();
                                                        Intent intent = getIntent();
                                                        // A missing extra gives -1, which is not 0, so the
                                                        // run-mode text below shows the text_refrigeration
                                                        // string.
                                                        int coolHeat = intent.getIntExtra("cool_heat", -1);
                                                        params.put("cool_heat", coolHeat);
                                                        ((TextView) binding.tenthView).setText(getString(coolHeat == 0 ? R.string.text_hot : R.string.text_refrigeration));
                                                        String args_str = intent.getStringExtra("args");
                                                        try {
                                                            args = (ArrayNode) JsonUtils.readTree(args_str).deepCopy();
                                                        } catch (JsonProcessingException e) {
                                                            e.printStackTrace();
                                                        }
                                                        ((TextView) binding.eighthView).setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getInt(args, 0, ZERO)));
                                                        ((TextView) binding.ninthView).setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getInt(args, 1, ZERO)));
                                                        ((TextView) binding.eleventhView).setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getInt(args, 2, ZERO)));
                                                        binding.textView.setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getInt(args, 3, ZERO)));
                                                        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Describes one editable parameter for showPicker. maxValue is the top of a picker that always
     * starts at 0, and minValue is the offset between a stored value and its picker position.
     */
    public static final class ItemSpec {

        public final String title;
        public final String unit;
        public final int maxValue;
        public final int minValue;

        public ItemSpec(String title, String unit, int maxValue, int minValue) {
            this.title = title;
            this.unit = unit;
            this.maxValue = maxValue;
            this.minValue = minValue;
        }
    }


    /**
     * The array's index is the index passed to showPicker. Indices 0 to 3 read args at the same
     * position, and index 4 reads params instead.
     */
    public final ItemSpec[] items = new ItemSpec[]{
            //温度校正  -9-9
            new ItemSpec(App.instance.getString(R.string.text_temp_correction), "℃", 18, -9),
            new ItemSpec(App.instance.getString(R.string.text_upper_heat_limit), "℃", 35, 5),
            new ItemSpec(App.instance.getString(R.string.text_temp_tolerance), "℃", 14, 1),
            new ItemSpec(App.instance.getString(R.string.text_cool_lower_limit), "℃", 35, 5),
            //运行模式
            new ItemSpec(App.instance.getString(R.string.text_run_mode), "", 1, 0),
    };


    public final void showPicker(int index) {
        String title = items[index].title;
        String unit = items[index].unit;
        int maxValue = items[index].maxValue;
        int minValue = items[index].minValue;
        int position = index;
        // For indices 0 to 3, the picker position is the stored value minus minValue. For example,
        // a correction of -3 with minValue -9 gives position 6. Index 4 uses cool_heat unchanged.
        int value = position == 4 ?
                params.path("cool_heat").asInt(ZERO) :
                args.path(position).asInt(ZERO) - items[position].minValue;
        // Both formatters are built, but only one is attached: the mode formatter for index 4, and
        // the unit formatter, which gets the minValue offset, for the rest.
        OffsetUnitFormatter formatter_unit = new OffsetUnitFormatter(minValue, unit, 1);
        PickerFormatter formatter_mode = new PickerFormatter(this, 26);
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(ZERO);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        if (position == 4) {
            picker.setFormatter(formatter_mode);
        } else {
            picker.setFormatter(formatter_unit);
        }
        ViewUtils.removeInputFilters(picker);
        picker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Blocking descendant focus keeps the picker's text field from taking focus, so no soft
        // keyboard opens and values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(picker);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside it. OK hands the index, picker and
        // minValue to the listener, and Cancel only closes the dialog.
        builder.setTitle(title).setView(layout).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new Kp1c6TempPickerListener(this, index, picker, minValue, 1))
                .setNegativeButton(android.R.string.cancel, null).show();
    }


}
