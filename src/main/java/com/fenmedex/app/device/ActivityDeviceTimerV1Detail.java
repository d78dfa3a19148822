/*
 * Edits one packed timer entry handed over through the launching Intent. onCreate binds the
 * screen, splits the integer extra into time, weekday and power parts, and puts each part into its
 * own ObservableValue. Each state is observed, mapped to display text by a formatter, and
 * subscribed with a TimerDetailTextConsumer under a distinct tag, with disposal routed through the
 * converter from bindUntilDestroy. The click listeners receive the activity itself, and the three
 * states and timerIndex are public fields reachable through that reference. onToolbarReady styles
 * the status bar separately from onCreate.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.chart.SwitchCallback;

import app.binding.ConstraintDialogBinding;



import app.device.listener2.TimerDetailTextConsumer;
import app.device.listener2.TimerV1ActionListener;
import app.device.listener2.TimerV1ClickListener2;

import app.api.MultiFunction;

import app.common.TimezoneSchedule;

import state.ObservableValue;


import androidx.viewbinding.ViewBindings;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceTimerV1Detail extends BaseActivity {

    /**
     * Slot of the timer being edited, read from the "index" extra; stays -1 when the extra is
     * absent.
     */
    public int timerIndex = -1;

    /**
     * Created in onCreate from the decoded value: timeState holds an (hour, minute) Pair,
     * weekState a per-day boolean array, powerState 1 or 0.
     */
    public ObservableValue timeState, weekState, powerState;

    /**
     * Assigned only after every required child view is found, so it is non-null once onCreate
     * returns normally.
     */
    public ConstraintDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and a transparent bar are applied only from API 23 (M);
        // older devices get the half-transparent color resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Lets the toolbar pad itself below the status bar, which is transparent on API 23 and up.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v1_detail, null, false);
        // missingId is advanced before each lookup, so when a lookup returns null the exception at
        // the end names exactly that view.
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(root, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewBindings.findChildViewById(root, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_power;
                ConstraintLayout powerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_power);
                if (powerLayout != null) {
                    missingId = R.id.layout_time;
                    ConstraintLayout timeLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_time);
                    if (timeLayout != null) {
                        missingId = R.id.layout_week;
                        ConstraintLayout weekLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_week);
                        if (weekLayout != null) {
                            missingId = R.id.text_power;
                            TextView powerText = (TextView) ViewBindings.findChildViewById(root, R.id.text_power);
                            if (powerText != null) {
                                missingId = R.id.text_time;
                                TextView timeText = (TextView) ViewBindings.findChildViewById(root, R.id.text_time);
                                if (timeText != null) {
                                    missingId = R.id.text_week;
                                    TextView weekText = (TextView) ViewBindings.findChildViewById(root, R.id.text_week);
                                    if (weekText != null) {
                                        missingId = R.id.toolbar;
                                        // The toolbar only has to exist; it is not passed into the
                                        // binding.
                                        if ((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                                            binding = new ConstraintDialogBinding((LinearLayout) root, cancelButton,
                                                    saveButton, powerLayout, timeLayout, weekLayout, powerText,
                                                    timeText, weekText, 2);
                                            setContentView(binding.getRootLayout());

                                            // The same two listener classes are reused across the
                                            // buttons and panels, each instance told apart by the
                                            // integer passed with the activity.
                                            binding.rightButton.setOnClickListener(new TimerV1ActionListener(this, 0));
                                            binding.leftButton.setOnClickListener(new TimerV1ClickListener2(this, 0));

                                            binding.panelOne.setOnClickListener(new TimerV1ClickListener2(this, 2));
                                            binding.panelTwo.setOnClickListener(new TimerV1ClickListener2(this, 1));
                                            binding.panelThree.setOnClickListener(new TimerV1ActionListener(this, 1));


                                            Intent intent = getIntent();
                                            // Both extras fall back when absent: index to -1,
                                            // value to DEFAULT_VALUE.
                                            timerIndex = intent.getIntExtra("index", -1);
                                            int value = intent.getIntExtra("value", DEFAULT_VALUE);

                                            // bits 0-7: power, bits 8-15: week mask, bits 16 and up: minute of day
                                            boolean powerFlag = (value & 0xff) != 0;
                                            // Masking and shifting pull out the second byte; for
                                            // example 0x01E07F01 gives power on (0x01), mask 0x7F
                                            // and timer 0x1E0 = 480.
                                            int mask = (value & 0xff00) >> 8;
                                            // Clearing the low 16 bits before the shift leaves
                                            // only the minute-of-day field.
                                            int timer = (value & ~0xffff) >> 16;

                                            // Minutes are split into hour and minute, and timer /
                                            // 60 % 24 wraps values past one day, so 480 gives
                                            // 08:00 and 1500 gives 01:00.
                                            TimezoneSchedule schedule = new TimezoneSchedule(timer / 60 % 24, timer % 60, 1);

                                            int hour = schedule.getHour();
                                            int minute = schedule.getMinute();

                                            // Turns the 8-bit week mask into the per-day boolean
                                            // array that seeds weekState.
                                            boolean[] daysOfWeek = schedule.maskToShiftedDays(mask);

                                            // Hour and minute are read back from the schedule
                                            // rather than from the raw split, and seed the time
                                            // state as a Pair.
                                            timeState = new ObservableValue(Pair.create(hour, minute));
                                            Observable timeSource = timeState.observe();
                                            // Each state follows the same chain: observe, map with
                                            // a formatter, wrap with the converter from
                                            // bindUntilDestroy, then subscribe a consumer tagged 0
                                            // for time, 1 for week and 2 for power.
                                            ObservableMap timeTextSource = new ObservableMap<>(timeSource, MultiFunction.TIME_FORMAT);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timeTextSource))
                                                    .subscribe(new TimerDetailTextConsumer(this, 0));


                                            weekState = new ObservableValue(daysOfWeek);
                                            Observable weekSource = weekState.observe();
                                            ObservableMap weekTextSource = new ObservableMap<>(weekSource, MultiFunction.WEEK_FORMAT);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(weekTextSource))
                                                    .subscribe(new TimerDetailTextConsumer(this, 1));


                                            // The power byte collapses to 1 or 0, so any nonzero
                                            // value such as 0x05 becomes 1.
                                            powerState = new ObservableValue(powerFlag ? 1 : 0);
                                            Observable powerSource = powerState.observe();
                                            // Power text uses a SwitchCallback built with this
                                            // activity rather than a MultiFunction formatter.
                                            ObservableMap powerTextSource = new ObservableMap<>(powerSource, new SwitchCallback(this, 25));
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerTextSource))
                                                    .subscribe(new TimerDetailTextConsumer(this, 2));


                                            // Clears the toolbar navigation icon; the return skips
                                            // the missing-view exception below.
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
        // Reached only when a required view was absent; getResourceName turns missingId into a
        // readable name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * With this default the screen opens with power off, a zero week mask and the time 00:00.
     */
    public static final int DEFAULT_VALUE = 0;
}
