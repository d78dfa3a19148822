/*
 * Edits one timed temperature setting: a start time and an end time, each as an hour picker plus a
 * minute-step picker, and a temperature chosen on a horizontal picker. onCreate finds each
 * required view in turn. It then unpacks the packed "value" extra into the pickers' starting
 * positions and fills the temperature list from 5 up to the tempMax extra. Temperature changes go
 * to DispatchHandler (code 7) and the binding's cancelButton clicks go to ClickDispatcher (code
 * 29). Both receive this activity, whose value, position and tempMax fields hold the state they
 * can read.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.MultiLayoutBinding;
import app.chart.ClickDispatcher;
import app.chart.DispatchHandler;
import com.fenmedex.app.component.BaseActivity;
import app.device.listener2.TemperatureFormatter;
import app.json.ViewUtils;
import toolbar.ToolbarHelper;
import views.ViewFinder;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

import java.util.ArrayList;

public class ActivityDeviceSmartConfigV2Detail extends BaseActivity {
    public static final int ZERO = 0;

    public MultiLayoutBinding binding;
    public int position;
    /**
     * Temperature byte of the packed extra after unpacking. onCreate turns 0 into 5, but this
     * field is not clamped to tempMax, unlike the picker's selection.
     */
    public int value;//定时设定温度
    /**
     * Display formatter for both minute pickers; the hour pickers show their plain 0 to 23 values.
     */
    public TemperatureFormatter formatter = TemperatureFormatter.sixFormatter;
    /**
     * Top of the temperature list, taken from the intent (default 5) and raised to 5 when lower,
     * so the list built in onCreate has at least one entry.
     */
    public int tempMax;

    /**
     * Hour pickers run 0 to 23. Blocking descendant focus keeps the picker's inner text field from
     * taking focus, so the value changes by scrolling.
     */
    public final void setupHourPicker(NumberPicker picker, int startHour) {
        picker.setMinValue(0);
        picker.setMaxValue(23);
        picker.setValue(startHour);
        picker.setFocusable(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    /**
     * Minute pickers hold a step index from 0 to 5 rather than minutes, and formatter decides the
     * text shown for each index. onCreate only ever starts them at 0 or 1, from slot % 2.
     */
    public final void setupMinutePicker(NumberPicker picker, int startMinute) {
        picker.setMinValue(0);
        picker.setMaxValue(5);
        picker.setValue(startMinute);
        picker.setFocusable(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(formatter);
        ViewUtils.removeInputFilters(picker);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_config_v2_detail, null, false);
        // missingId is moved to each view's ID just before that lookup, so when a lookup returns
        // null the exception at the end names that view.
        int missingId = R.id.buttonDone;
        Button buttonDone = (Button) ViewFinder.findChildViewById(view, R.id.buttonDone);
        if (buttonDone != null) {
            missingId = R.id.horizontal_picker;
            CustomHorizontalPicker horizontalPicker = (CustomHorizontalPicker) ViewFinder.findChildViewById(view, R.id.horizontal_picker);
            if (horizontalPicker != null) {
                missingId = R.id.pickerEndHour;
                NumberPicker pickerEndHour = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerEndHour);
                if (pickerEndHour != null) {
                    missingId = R.id.pickerEndMinute;
                    NumberPicker pickerEndMinute = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerEndMinute);
                    if (pickerEndMinute != null) {
                        missingId = R.id.pickerStartHour;
                        NumberPicker pickerStartHour = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerStartHour);
                        if (pickerStartHour != null) {
                            missingId = R.id.pickerStartMinute;
                            NumberPicker pickerStartMinute = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerStartMinute);
                            if (pickerStartMinute != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new MultiLayoutBinding((LinearLayout) view, buttonDone, horizontalPicker,
                                            pickerEndHour, pickerEndMinute, pickerStartHour, pickerStartMinute, toolbar, 7);
                                    setContentView(binding.getRoot());
                                    ((Button) binding.cancelButton).setOnClickListener(new ClickDispatcher(this, 29));
                                    Intent intent = getIntent();
                                    // A missing extra gives -1, whose bytes all read 255.
                                    int value = intent.getIntExtra("value", -1);

                                    // Stored as given, -1 when absent; nothing in this class reads
                                    // it back.
                                    position = intent.getIntExtra("position", -1);
                                    tempMax = intent.getIntExtra("tempMax", 5);
                                    // byte 0 holds the temperature, bytes 1 and 2 the start and end time slots
                                    this.value = (value >> 0) & 0xff;
                                    int startTime = (value >> 8) & 0xff;
                                    int endTime = (value >> 16) & 0xff;
                                    // Each time byte is a slot count, split as slot / 2 for the
                                    // hour and slot % 2 for the minute picker index. For example,
                                    // slot 13 gives hour 6 and index 1, and slot 34 gives hour 17
                                    // and index 0.
                                    int startHour = startTime / 2;
                                    int startMinute = startTime % 2;
                                    int endHour = endTime / 2;
                                    int endMinute = endTime % 2;
                                    // A zero temperature byte is taken as the minimum, 5.
                                    if (this.value == 0) {
                                        this.value = 5;
                                    }
                                    setupHourPicker((NumberPicker) binding.paramView, startHour);
                                    setupHourPicker((NumberPicker) binding.holidayView, endHour);
                                    setupMinutePicker((NumberPicker) binding.shareView, startMinute);
                                    setupMinutePicker((NumberPicker) binding.messageView, endMinute);
                                    // The selection is clamped into 5..tempMax: with tempMax 30, a
                                    // stored 40 selects 30 and a stored 3 selects 5. When tempMax
                                    // itself is below 5, the cap runs first and the floor then
                                    // lifts the selection back to 5, matching tempMax after it is
                                    // raised to 5.
                                    int selectionMax = tempMax;
                                    int selection = this.value;
                                    if (selection > selectionMax) {
                                        selection = selectionMax;
                                    }
                                    if (selection < 5) {
                                        selection = 5;
                                    }
                                    if (selectionMax < 5) {
                                        tempMax = 5;
                                    }
                                    // Entries are the strings "5" up to tempMax, one per degree,
                                    // so list index = temperature - 5. For example, tempMax 30
                                    // gives 26 entries, index 0 to 25, and temperature 22 sits at
                                    // index 17.
                                    ArrayList<String> data = new ArrayList<>();
                                    for (int i = 0; i < tempMax - 5 + 1; i++) {
                                        data.add(String.valueOf(5 + i));
                                    }
                                    ((CustomHorizontalPicker) binding.devInfoView).setData(data);
                                    ((CustomHorizontalPicker) binding.devInfoView).setCurrentIndex(selection - 5);
                                    ((CustomHorizontalPicker) binding.devInfoView).setOnValueChangeListener(new DispatchHandler(this, 7));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name form of the missing ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Status bar styling is left to ToolbarHelper, given this activity, 0 and the toolbar.
     */
    @Override
    public final void onToolbarReady() {
        ToolbarHelper.applyTranslucentStatusBar(this, 0, getToolbar());
    }

}
