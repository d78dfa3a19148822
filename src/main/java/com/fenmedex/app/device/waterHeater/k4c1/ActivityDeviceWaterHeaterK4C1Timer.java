/*
 * Lets the user choose start and end times on two 24-hour TimePickers, each paired with a switch.
 * onCreate looks up six required views, wraps them in a WeekConfigDialogBinding and wires
 * listeners for the ok button and both switches. It then presets each picker from the intent's
 * start and end extras, which use the same minutes-of-day encoding as the device screen, with
 * 0xFFFF meaning no time. A set value fills and shows the picker and checks its switch, while
 * 0xFFFF fills the picker with the current time, makes it invisible and unchecks the switch.
 */
package com.fenmedex.app.device.waterHeater.k4c1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.handlers.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.melnonor.listeners.FanCheckedChangeListener;

import app.binding.WeekConfigDialogBinding;

import java.util.Calendar;

import app.json.ViewUtils;

import androidx.core.content.ContextCompat;

import views.ViewFinder;

import toolbar.ToolbarHelper;

public class ActivityDeviceWaterHeaterK4C1Timer extends BaseActivity {

    /**
     * The binding's own field names are used throughout: extraView is the start picker with switch
     * frameRoot, and titleText is the end picker with switch messageText.
     */
    public WeekConfigDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // Unlike the device screen, this passes the activity's own toolbar to the shared setup.
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_timer_k4c1, null, false);
        // id follows each lookup, so the throw at the end names whichever required view was
        // missing.
        int id = R.id.button_ok;
        Button button_ok = (Button) ViewFinder.findChildViewById(inflate, R.id.button_ok);
        if (button_ok != null) {
            id = R.id.switchPowerOff;
            SwitchCompat switchPowerOff = (SwitchCompat) ViewFinder.findChildViewById(inflate, R.id.switchPowerOff);
            if (switchPowerOff != null) {
                id = R.id.switchPowerOn;
                SwitchCompat switchPowerOn = (SwitchCompat) ViewFinder.findChildViewById(inflate, R.id.switchPowerOn);
                if (switchPowerOn != null) {
                    id = R.id.timePickerEnd;
                    TimePicker timePickerEnd = (TimePicker) ViewFinder.findChildViewById(inflate, R.id.timePickerEnd);
                    if (timePickerEnd != null) {
                        id = R.id.timePickerStart;
                        TimePicker timePickerStart = (TimePicker) ViewFinder.findChildViewById(inflate, R.id.timePickerStart);
                        if (timePickerStart != null) {
                            id = R.id.toolbar;
                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(inflate, R.id.toolbar);
                            if (materialToolbar != null) {
                                // Arguments must follow WeekConfigDialogBinding's constructor
                                // order; the trailing 8 is passed through as given.
                                binding = new WeekConfigDialogBinding((LinearLayout) inflate, button_ok, switchPowerOff, switchPowerOn, timePickerEnd, timePickerStart, materialToolbar, 8);
                                setContentView(this.binding.getRootLinear());
                                ((Button) binding.groupView).setOnClickListener(new ClickDispatcher(this, 15));
                                ((TimePicker) binding.extraView).setIs24HourView(Boolean.TRUE);
                                ((TimePicker) binding.titleText).setIs24HourView(Boolean.TRUE);
                                ((SwitchCompat) binding.frameRoot).setOnCheckedChangeListener(new FanCheckedChangeListener(this, 4));
                                ((SwitchCompat) binding.messageText).setOnCheckedChangeListener(new CheckedChangeHandler(this, 7));
                                // 393216 = FOCUS_BLOCK_DESCENDANTS, keeps the pickers from opening the keyboard
                                ((TimePicker) binding.extraView).setDescendantFocusability(393216);
                                // Focus blocking and the theme-coloured dividers are applied first
                                // to the start picker, and the same pair of steps is repeated for
                                // the end picker below.
                                ViewUtils.setTimePickerDividerColors((TimePicker) binding.extraView, ContextCompat.getColor(this, R.color.theme_color_primary));
                                ((TimePicker) binding.titleText).setDescendantFocusability(393216);
                                ViewUtils.setTimePickerDividerColors((TimePicker) binding.titleText, ContextCompat.getColor(this, R.color.theme_color_primary));
                                setTitle(getString(R.string.title_timer_setting));
                                Intent intent = getIntent();
                                // These extras default to 0, not 0xFFFF. With no extras, both
                                // pickers therefore show 00:00 with their switches checked.
                                int start = intent.getIntExtra("start", 0);
                                int end = intent.getIntExtra("end", 0);
                                // Read only when a time is 0xFFFF. Fields 11 and 12 are
                                // Calendar.HOUR_OF_DAY and Calendar.MINUTE.
                                Calendar instance = Calendar.getInstance();
                                // For start 1320, (1320 / 60) % 24 = 22 and 1320 % 60 = 0, so the
                                // picker shows 22:00. INVISIBLE in the other branch keeps the
                                // picker's layout space.
                                if (start != 0xFFFF) {
                                    ((TimePicker) binding.extraView).setCurrentHour((start / 60) % 24);
                                    ((TimePicker) binding.extraView).setCurrentMinute(start % 60);
                                    ((TimePicker) binding.extraView).setVisibility(View.VISIBLE);
                                    ((SwitchCompat) binding.frameRoot).setChecked(true);
                                } else {
                                    ((TimePicker) binding.extraView).setCurrentHour(instance.get(11));
                                    ((TimePicker) binding.extraView).setCurrentMinute(instance.get(12));
                                    ((TimePicker) binding.extraView).setVisibility(View.INVISIBLE);
                                    ((SwitchCompat) binding.frameRoot).setChecked(false);
                                }
                                // Mirrors the start block, using the end picker and its switch.
                                if (end != 0xFFFF) {
                                    ((TimePicker) binding.titleText).setCurrentHour((end / 60) % 24);
                                    ((TimePicker) binding.titleText).setCurrentMinute(end % 60);
                                    ((TimePicker) binding.titleText).setVisibility(View.VISIBLE);
                                    ((SwitchCompat) binding.messageText).setChecked(true);
                                } else {
                                    ((TimePicker) binding.titleText).setCurrentHour(instance.get(11));
                                    ((TimePicker) binding.titleText).setCurrentMinute(instance.get(12));
                                    ((TimePicker) binding.titleText).setVisibility(View.INVISIBLE);
                                    ((SwitchCompat) binding.messageText).setChecked(false);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message carries the resource name of
        // the id that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

}
