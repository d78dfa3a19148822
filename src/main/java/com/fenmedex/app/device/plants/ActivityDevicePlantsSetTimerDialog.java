/*
 * Edits one timer's start and end time with two 24-hour pickers, showing only the one chosen by
 * the radio group. onCreate reads the row index and the timer's JSON array from the intent. It
 * takes elements 0 to 3 as start minute, start hour, end minute and end hour and loads them into
 * the pickers. The parsed array and the index are kept in fields, and the cancel and confirm
 * buttons get listeners built with this activity.
 */
package com.fenmedex.app.device.plants;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.camera.ActionClickListener;
import androidx.core.content.ContextCompat;
import app.device.dispatch.DeviceClickDispatcher;
import app.binding.MultiLayoutBinding;
import app.json.JsonUtils;
import app.json.ViewUtils;
import views.ViewFinder;

public class ActivityDevicePlantsSetTimerDialog extends BaseActivity {

    public MultiLayoutBinding binding;

    /**
     * Row position sent by the caller, or -1 when the extra is missing.
     */
    public int timerIndex;
    /**
     * This activity's own copy of the timer array, made with deepCopy.
     */
    public ArrayNode timerData;

    /**
     * Value used for an element that is missing or not a number.
     */
    public static final int defaultMode = 0;

    /**
     * 根据参数名称，设置结束时间上的时间
     *
     * @param timeOfHour   将要设置的小时
     * @param timeOfMinute 将要设置的分钟
     */
    public final void setEndTime(int timeOfHour, int timeOfMinute) {
        ((TimePicker) binding.holidayView).setIs24HourView(true);
        ((TimePicker) binding.holidayView).setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // Colours the picker with the theme's primary colour; blocking descendant focus above
        // keeps the picker's inner fields from taking keyboard focus.
        ViewUtils.setTimePickerColor((TimePicker) binding.holidayView, ContextCompat.getColor(this, R.color.theme_color_primary));
        ((TimePicker) binding.holidayView).setCurrentHour(timeOfHour);
        ((TimePicker) binding.holidayView).setCurrentMinute(timeOfMinute);
    }

    /**
     * 根据参数名称，设置起始时间部件上的时间
     *
     * @param timeOfHour   将要设置的小时
     * @param timeOfMinute 将要设置的分钟
     */
    public final void setStartTime(int timeOfHour, int timeOfMinute) {
        ((TimePicker) binding.smartView).setIs24HourView(true);
        ((TimePicker) binding.smartView).setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // Same setup as the end picker, applied to the start picker.
        ViewUtils.setTimePickerColor((TimePicker) binding.smartView, ContextCompat.getColor(this, R.color.theme_color_primary));
        ((TimePicker) binding.smartView).setCurrentHour(timeOfHour);
        ((TimePicker) binding.smartView).setCurrentMinute(timeOfMinute);
    }

    /**
     * Any checked id other than the two radio buttons leaves both pickers as they are.
     */
    public final RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Hiding either picker uses GONE and frees its space.
            if (checkedId == R.id.radioStart) {
                ((TimePicker) binding.smartView).setVisibility(View.VISIBLE);
                ((TimePicker) binding.holidayView).setVisibility(View.GONE);
            } else if (checkedId == R.id.radioEnd) {
                ((TimePicker) binding.holidayView).setVisibility(View.VISIBLE);
                ((TimePicker) binding.smartView).setVisibility(View.GONE);
            }
        }
    };

    // Looks up a required child view and fails with its resource name when it is absent
    private static View requireView(View root, int id) {
        View found = ViewFinder.findChildView(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_plants_set_timer_dialog, null, false);
        Button buttonCancel = (Button) requireView(root, R.id.buttonCancel);
        Button buttonOk = (Button) requireView(root, R.id.buttonOk);
        TimePicker endTimePicker = (TimePicker) requireView(root, R.id.endTimePicker);
        RadioButton radioEnd = (RadioButton) requireView(root, R.id.radioEnd);
        RadioGroup radioGroup = (RadioGroup) requireView(root, R.id.radioGroup);
        RadioButton radioStart = (RadioButton) requireView(root, R.id.radioStart);
        TimePicker startTimePicker = (TimePicker) requireView(root, R.id.startTimePicker);
        binding = new MultiLayoutBinding((LinearLayout) root, buttonCancel, buttonOk, endTimePicker, radioEnd,
                radioGroup, radioStart, startTimePicker, 6);
        setContentView(binding.getRoot());
        ((RadioGroup) binding.paramView).setOnCheckedChangeListener(radioListener);

        ((Button) binding.cancelButton).setOnClickListener(new DeviceClickDispatcher(this, 7));
        ((Button) binding.devInfoView).setOnClickListener(new ActionClickListener(this, 27));

        Intent intent = getIntent();

        // This index and the timer string are the extras set by the list screen's row click.
        timerIndex = intent.getIntExtra("number", -1);
        String timer = intent.getStringExtra("timer");

        try {
            timerData = (ArrayNode) JsonUtils.readTree(timer).deepCopy();

            // Missing elements fall back to 0, so "[15, 8]" gives a start of 08:15 and an end of
            // 00:00.
            int startMinute = timerData.path(0).asInt(defaultMode);
            int startHour = timerData.path(1).asInt(defaultMode);
            int endMinute = timerData.path(2).asInt(defaultMode);
            int endHour = timerData.path(3).asInt(defaultMode);
            setStartTime(startHour, startMinute);
            setEndTime(endHour, endMinute);

        } catch (JsonProcessingException ex) {
            // If parsing throws, the pickers are not set and timerData stays null.
            ex.printStackTrace();
        }
        // Places the activity's window in the centre of the screen.
        getWindow().setGravity(Gravity.CENTER);
    }
}
