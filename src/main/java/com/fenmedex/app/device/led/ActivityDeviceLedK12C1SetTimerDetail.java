package com.fenmedex.app.device.led;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.callback.CallbackDispatcher;
import app.led.listeners.TimerModeClickListener;
import app.led.listeners.TimerTabClickListener;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.fenmedex.oure.R;

import devicelisteners.DeviceValueChangeListener;
import devicelisteners.ValueChangeDispatcher;

/**
 * One timer of the K12C1 LED: tabs for the start time (TimerModeClickListener kind 0), the end
 * time (TimerTabClickListener kind 1), the week days (kind 0) and the colour (TimerModeClickListener
 * kind 1). The hour and minute pickers edit the time that {@link #timeType} names ("s" start, "e"
 * end) through ValueChangeDispatcher and DeviceValueChangeListener; the colour bar tints the colour
 * text (CallbackDispatcher).
 */
public class ActivityDeviceLedK12C1SetTimerDetail extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View tabStart;
        public View tabEnd;
        public View tabWeek;
        public View tabColor;
        public TextView textHint;
        public TextView startTimeText;
        public TextView endTimeText;
        public TextView textColor;
        public View seekBarColor;
        public View layoutTime;
        public View layoutWeek;
        public View pickerHour;
        public View pickerMinute;
        public View imageStartIndicator;
        public View imageEndIndicator;
        public View imageWeekIndicator;
        public View imageColorIndicator;
    }

    public final Binding binding = new Binding();

    /**
     * "s" while the pickers edit the start time, "e" for the end time.
     */
    public String timeType = "s";

    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_led_k12c1_set_timer_detail);

        binding.tabStart = findViewById(R.id.tabStart);
        binding.tabEnd = findViewById(R.id.tabEnd);
        binding.tabWeek = findViewById(R.id.tabWeek);
        binding.tabColor = findViewById(R.id.tabColor);
        binding.textHint = findViewById(R.id.textHint);
        binding.startTimeText = findViewById(R.id.startTimeText);
        binding.endTimeText = findViewById(R.id.endTimeText);
        binding.textColor = findViewById(R.id.textColor);
        binding.seekBarColor = findViewById(R.id.seekBarColor);
        binding.layoutTime = findViewById(R.id.layoutTime);
        binding.layoutWeek = findViewById(R.id.layoutWeek);
        binding.pickerHour = findViewById(R.id.pickerHour);
        binding.pickerMinute = findViewById(R.id.pickerMinute);
        binding.imageStartIndicator = findViewById(R.id.imageStartIndicator);
        binding.imageEndIndicator = findViewById(R.id.imageEndIndicator);
        binding.imageWeekIndicator = findViewById(R.id.imageWeekIndicator);
        binding.imageColorIndicator = findViewById(R.id.imageColorIndicator);

        NumberPicker pickerHour = (NumberPicker) binding.pickerHour;
        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(23);
        NumberPicker pickerMinute = (NumberPicker) binding.pickerMinute;
        pickerMinute.setMinValue(0);
        pickerMinute.setMaxValue(59);
        // Kind 4 and kind 3 are the listeners' last cases: the hour and the minute of this screen.
        pickerHour.setOnValueChangedListener(new ValueChangeDispatcher(this, 4));
        pickerMinute.setOnValueChangedListener(new DeviceValueChangeListener(this, 3));
        ((MyColorSeekBar) binding.seekBarColor).setOnValueChangeListener(new CallbackDispatcher(this, 0));

        binding.tabStart.setOnClickListener(new TimerModeClickListener(this, 0));
        binding.tabEnd.setOnClickListener(new TimerTabClickListener(this, 1));
        binding.tabWeek.setOnClickListener(new TimerTabClickListener(this, 0));
        binding.tabColor.setOnClickListener(new TimerModeClickListener(this, 1));

        binding.tabStart.performClick();
    }
}
