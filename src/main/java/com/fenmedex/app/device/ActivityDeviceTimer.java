/*
 * Shows and edits two daily power schedules, one for switching on and one for switching off, each
 * made of an enabled flag, an hour, a minute and seven weekday flags. onCreate finds the required
 * views, fills both schedules from intent extras and renders them through updatePowerOnView and
 * updatePowerOffView. The switches write straight into the enabled fields. Time and days arrive
 * through onActivityResult, under request code 177 for power-on and 178 for power-off. The row and
 * button click handlers receive this activity and can read the schedule fields.
 */
package com.fenmedex.app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.PopMenuDeviceThermostatBinding;
import app.chart.ClickHandler;
import app.common.WeekdayLabels;
import com.fenmedex.app.component.BaseActivity;
import app.device.listener2.TimerClickListener;
import views.ViewFinder;
import com.fenmedex.oure.R;

import java.util.Locale;

@SuppressLint("DefaultLocale")
public class ActivityDeviceTimer extends BaseActivity {
    public static final int ZERO = 0;

    public PopMenuDeviceThermostatBinding binding;

    /**
     * Power-on schedule state, filled from the power_on_* extras in onCreate and replaced, except
     * the flag, by results with request code 177.
     */
    public boolean powerOnEnabled;
    public int powerOnHour;
    public int powerOnMinute;
    public boolean[] powerOnDays;

    /**
     * Power-off schedule state, mirroring the power-on fields with the power_off_* extras and
     * request code 178.
     */
    public boolean powerOffEnabled;
    public int powerOffHour;
    public int powerOffMinute;
    public boolean[] powerOffDays;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions get a
        // half-transparent status bar colour instead of dark icons on a transparent bar.
        // setSystemUiVisibility here replaces any other visibility flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // fitsSystemWindows makes the toolbar take the system window insets as padding.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Only stores the flag; the switch already shows the new state, so no view update follows.
     */
    public final CompoundButton.OnCheckedChangeListener powerOnSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            powerOnEnabled = isChecked;
        }
    };

    public final CompoundButton.OnCheckedChangeListener powerOffSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            powerOffEnabled = isChecked;
        }
    };

    /**
     * Renders the power-on schedule: the time as zero-padded HH:mm, so hour 7 and minute 5 give
     * "07:05", the days through formatShortWeekdays, and the switch state. setChecked calls the
     * attached listener only on a change, and that listener writes the same flag back.
     */
    public final void updatePowerOnView(int hour, int minute, boolean[] days, boolean enabled) {
        ((TextView) binding.textParam).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
        ((TextView) binding.textStatistics).setText(WeekdayLabels.formatShortWeekdays(days));
        ((SwitchCompat) binding.textMessage).setChecked(enabled);
    }

    /**
     * Same rendering for the power-off schedule, into its own three views.
     */
    public final void updatePowerOffView(int hour, int minute, boolean[] days, boolean enabled) {
        ((TextView) binding.textSmart).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
        ((TextView) binding.textPriceSet).setText(WeekdayLabels.formatShortWeekdays(days));
        ((SwitchCompat) binding.textDeviceInfo).setChecked(enabled);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or one without data leaves both schedules unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (null == data) {
            return;
        }

        // Hour and minute default to 0 when absent from the result. The enabled flag is not part
        // of the result, so the current switch state is passed on unchanged.
        if (requestCode == 177) {
            powerOnHour = data.getIntExtra("hour", 0);
            powerOnMinute = data.getIntExtra("minute", 0);
            powerOnDays = data.getBooleanArrayExtra("day");
            updatePowerOnView(powerOnHour, powerOnMinute, powerOnDays, powerOnEnabled);
        } else if (requestCode == 178) {
            powerOffHour = data.getIntExtra("hour", 0);
            powerOffMinute = data.getIntExtra("minute", 0);
            powerOffDays = data.getBooleanArrayExtra("day");
            updatePowerOffView(powerOffHour, powerOffMinute, powerOffDays, powerOffEnabled);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer, null, false);
        // missingId tracks the view about to be looked up, so the exception at the end names the
        // first one missing.
        int missingId = R.id.buttonDone;
        Button buttonDone = (Button) ViewFinder.findChildViewById(view, R.id.buttonDone);
        if (buttonDone != null) {
            missingId = R.id.switchPowerOffTimer;
            SwitchCompat switchPowerOff = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchPowerOffTimer);
            if (switchPowerOff != null) {
                missingId = R.id.switchPowerOnTimer;
                SwitchCompat switchPowerOn = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchPowerOnTimer);
                if (switchPowerOn != null) {
                    missingId = R.id.textViewPowerOffDay;
                    TextView powerOffDayView = (TextView) ViewFinder.findChildViewById(view, R.id.textViewPowerOffDay);
                    if (powerOffDayView != null) {
                        missingId = R.id.textViewPowerOffTime;
                        TextView powerOffTimeView = (TextView) ViewFinder.findChildViewById(view, R.id.textViewPowerOffTime);
                        if (powerOffTimeView != null) {
                            missingId = R.id.textViewPowerOnDay;
                            TextView powerOnDayView = (TextView) ViewFinder.findChildViewById(view, R.id.textViewPowerOnDay);
                            if (powerOnDayView != null) {
                                missingId = R.id.textViewPowerOnTime;
                                TextView powerOnTimeView = (TextView) ViewFinder.findChildViewById(view, R.id.textViewPowerOnTime);
                                if (powerOnTimeView != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        missingId = R.id.viewTimerPowerOff;
                                        LinearLayout powerOffLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.viewTimerPowerOff);
                                        if (powerOffLayout != null) {
                                            missingId = R.id.viewTimerPowerOn;
                                            LinearLayout powerOnLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.viewTimerPowerOn);
                                            if (powerOnLayout != null) {
                                                // The inflated root is a FrameLayout and serves as
                                                // both the binding root and the content view.
                                                FrameLayout root = (FrameLayout) view;
                                                binding = new PopMenuDeviceThermostatBinding(root, buttonDone, switchPowerOff,
                                                        switchPowerOn, powerOffDayView, powerOffTimeView, powerOnDayView,
                                                        powerOnTimeView, toolbar, powerOffLayout, powerOnLayout);
                                                setContentView(root);

                                                ((SwitchCompat) binding.textMessage).setOnCheckedChangeListener(powerOnSwitchListener);
                                                ((SwitchCompat) binding.textDeviceInfo).setOnCheckedChangeListener(powerOffSwitchListener);
                                                ((LinearLayout) binding.textPowerDataStatistics).setOnClickListener(new TimerClickListener(this, 0));
                                                ((LinearLayout) binding.textPeakValleySwitch).setOnClickListener(new ClickHandler(this, 24));
                                                ((Button) binding.textCancel).setOnClickListener(new TimerClickListener(this, 1));

                                                // Absent extras give a disabled schedule at 00:00. A
                                                // missing day array becomes seven false flags, so
                                                // the weekday formatter is handed an array here.
                                                Intent intent = getIntent();
                                                powerOnEnabled = intent.getBooleanExtra("power_on_enabled", false);
                                                powerOnHour = intent.getIntExtra("power_on_hour", 0);
                                                powerOnMinute = intent.getIntExtra("power_on_minute", 0);
                                                powerOnDays = intent.getBooleanArrayExtra("power_on_day");
                                                if (null == powerOnDays) {
                                                    powerOnDays = new boolean[7];
                                                }
                                                updatePowerOnView(powerOnHour, powerOnMinute, powerOnDays, powerOnEnabled);

                                                powerOffEnabled = intent.getBooleanExtra("power_off_enabled", false);
                                                powerOffHour = intent.getIntExtra("power_off_hour", 0);
                                                powerOffMinute = intent.getIntExtra("power_off_minute", 0);
                                                powerOffDays = intent.getBooleanArrayExtra("power_off_day");
                                                if (null == powerOffDays) {
                                                    powerOffDays = new boolean[7];
                                                }
                                                updatePowerOffView(powerOffHour, powerOffMinute, powerOffDays, powerOffEnabled);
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
        // Reached only when a lookup returned null; the message carries the full resource name of
        // that ID.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
