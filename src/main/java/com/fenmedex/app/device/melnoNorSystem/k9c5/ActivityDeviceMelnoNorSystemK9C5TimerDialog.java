/*
 * Edits one timer entry. onCreate reads a packed timer int from the Intent extra "data" into a
 * TimerSetting, and a two-byte fan value from "fanValue". It gives a two-value picker, a 24-hour
 * time picker, seven day checkboxes, a switch and two percent seek bars their starting state from
 * these. Only after that does it attach the listeners. From then on, every time change, picker
 * change and day toggle writes straight back into the shared timerSetting, which is the one piece
 * of state they all edit.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import com.jakewharton.rxbinding4.widget.RxCompoundButton;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.camera.ActionClickListener;
import app.binding.MenuAcRecyclerHeadBinding;
import app.chart.SwitchCallback;
import app.common.TimerSetting;
import app.common.TimezoneSchedule;
import app.api.DeviceRequests;
import app.chart2.PickerFormatter;
import com.jakewharton.rxbinding4.InitialValueObservable;
import briletor.PercentSeekBarListener;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import app.json.RxAdapters;
import app.json.ViewUtils;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public class ActivityDeviceMelnoNorSystemK9C5TimerDialog extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * Holds the seven day checkboxes in a fixed order: the box at index i is loaded from bit i + 8
     * of timerSetting.value.
     */
    public ArrayList dayBoxes;
    public MenuAcRecyclerHeadBinding binding;
    /**
     * Taken from the Intent extra "number", and -1 when that extra is absent.
     */
    public int number;
    public TimerSetting timerSetting;

    /**
     * Builds the binding by hand from the inflated layout, seeds every control from the Intent,
     * and only then registers the listeners, so the seeding itself never writes into timerSetting.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k9c5_timer_dialog, null, false);
        LinearLayout root = (LinearLayout) view;
        CheckBox checkBoxFriday = (CheckBox) requireView(view, R.id.checkBoxFriday);
        CheckBox checkBoxMonday = (CheckBox) requireView(view, R.id.checkBoxMonday);
        CheckBox checkBoxSaturday = (CheckBox) requireView(view, R.id.checkBoxSaturday);
        CheckBox checkBoxSunday = (CheckBox) requireView(view, R.id.checkBoxSunday);
        CheckBox checkBoxThursday = (CheckBox) requireView(view, R.id.checkBoxThursday);
        CheckBox checkBoxTuesday = (CheckBox) requireView(view, R.id.checkBoxTuesday);
        CheckBox checkBoxWednesday = (CheckBox) requireView(view, R.id.checkBoxWednesday);
        ImageButton imageButtonComplete = (ImageButton) requireView(view, R.id.imageButtonComplete);
        LinearLayout linearLayout = (LinearLayout) requireView(view, R.id.linearLayout);
        NumberPicker numberPicker = (NumberPicker) requireView(view, R.id.numberPicker);
        SeekBar progressSeekBarExhaust = (SeekBar) requireView(view, R.id.progressSeekBarExhaust);
        SeekBar progressSeekBarSupply = (SeekBar) requireView(view, R.id.progressSeekBarSupply);
        SwitchCompat switchAuto = (SwitchCompat) requireView(view, R.id.switchAuto);
        TextView textExhaust = (TextView) requireView(view, R.id.textexhaust);
        TextView textSupply = (TextView) requireView(view, R.id.textsupply);
        TimePicker timePicker = (TimePicker) requireView(view, R.id.timePicker);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);
        MenuAcRecyclerHeadBinding inflate = new MenuAcRecyclerHeadBinding(root, root, checkBoxFriday,
                checkBoxMonday, checkBoxSaturday, checkBoxSunday, checkBoxThursday, checkBoxTuesday,
                checkBoxWednesday, imageButtonComplete, linearLayout, numberPicker, progressSeekBarExhaust,
                progressSeekBarSupply, switchAuto, textExhaust, textSupply, timePicker, toolbar);
        this.binding = inflate;
        setContentView(inflate.getLinearRoot());
        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
        Intent intent = getIntent();
        // With no "data" extra the default 65280 (0xFF00) has bits 8 to 15 set and bits 0 to 7
        // clear; setEnabledFlag runs before any control reads the setting.
        this.timerSetting = new TimerSetting(intent.getIntExtra("data", 65280));
        this.timerSetting.setEnabledFlag();
        this.number = intent.getIntExtra("number", -1);
        int intExtra = intent.getIntExtra("fanValue", -1);
        // -1 means no fan value was passed, so the switch is on and both bars start at 0; the
        // percent labels are left as the layout has them.
        if (intExtra == -1) {
            ((SwitchCompat) this.binding.lockImage).setChecked(true);
            ((SeekBar) this.binding.filterImage).setProgress(0);
            ((SeekBar) this.binding.alarmImage).setProgress(0);
        } else {
            // The low byte feeds one bar and the second byte the other. For example, fanValue
            // 0x0F0A gives i = 10 and i2 = 15, so progress becomes 5 and 10 and the labels read
            // "5%" and "10%".
            int i = (intExtra & 255);
            int i2 = (intExtra & 65280) >> 8;
            // A byte equal to 4 in either position turns the switch off and zeroes both bars,
            // whatever the other byte holds.
            if (i == 4 || i2 == 4) {
                ((SwitchCompat) this.binding.lockImage).setChecked(false);
                ((SeekBar) this.binding.alarmImage).setProgress(0);
                ((SeekBar) this.binding.filterImage).setProgress(0);
            } else {
                ((SeekBar) this.binding.filterImage).setProgress(i - 5);
                ((SeekBar) this.binding.alarmImage).setProgress(i2 - 5);
                // The labels are filled in here because the PercentSeekBarListeners are only
                // attached at the end of onCreate, so these setProgress calls do not update them.
                this.binding.humText.setText(String.format(Locale.getDefault(), "%d%%", new Object[]{Integer.valueOf(((SeekBar) this.binding.filterImage).getProgress())}));
                this.binding.co2Text.setText(String.format(Locale.getDefault(), "%d%%", new Object[]{Integer.valueOf(((SeekBar) this.binding.alarmImage).getProgress())}));
                ((SwitchCompat) this.binding.lockImage).setChecked(true);
            }
        }
        this.dayBoxes = new ArrayList();
        this.dayBoxes.add((CheckBox) this.binding.comfortableButton);
        this.dayBoxes.add((CheckBox) this.binding.modeButton);
        this.dayBoxes.add((CheckBox) this.binding.powerButton);
        this.dayBoxes.add((CheckBox) this.binding.seasonButton);
        this.dayBoxes.add((CheckBox) this.binding.leaveButton);
        this.dayBoxes.add((CheckBox) this.binding.humTipsText);
        this.dayBoxes.add((CheckBox) this.binding.tempSetButton);
        final PickerFormatter pickerFormatter = new PickerFormatter(this, 9);
        // With the power-off bit clear the picker shows 0 and strongButton is visible. This is the
        // same rule the value-change listener applies later.
        boolean powerOff = this.timerSetting.isPowerOff();
        if (!powerOff) {
            ((LinearLayout) this.binding.strongButton).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) this.binding.strongButton).setVisibility(View.GONE);
        }
        ((NumberPicker) this.binding.xfFanButton).setMaxValue(1);
        ((NumberPicker) this.binding.xfFanButton).setMinValue(0);
        ((NumberPicker) this.binding.xfFanButton).setValue(powerOff ? 1 : 0);
        ((NumberPicker) this.binding.xfFanButton).setFormatter(pickerFormatter);
        ((NumberPicker) this.binding.xfFanButton).setFocusable(false);
        ((NumberPicker) this.binding.xfFanButton).setDescendantFocusability(393216);
        ViewUtils.removeInputFilters((NumberPicker) this.binding.xfFanButton);
        ((TimePicker) this.binding.powerOffMaskImage).setIs24HourView(Boolean.TRUE);
        // The time goes through TimezoneSchedule with 1 before it is shown, while
        // timeChangedListener builds it with 0 on the way back into the setting.
        TimezoneSchedule timezoneSchedule = new TimezoneSchedule(this.timerSetting.getHour(), this.timerSetting.getMinute(), 1);
        int hour = timezoneSchedule.getHour();
        int minute = timezoneSchedule.getMinute();
        // TimePicker.setHour and setMinute exist only from API 23; older devices fall back to
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            ((TimePicker) this.binding.powerOffMaskImage).setHour(hour);
            ((TimePicker) this.binding.powerOffMaskImage).setMinute(minute);
        } else {
            ((TimePicker) this.binding.powerOffMaskImage).setCurrentHour(hour);
            ((TimePicker) this.binding.powerOffMaskImage).setCurrentMinute(minute);
        }
        TimerSetting timer = this.timerSetting;
        Objects.requireNonNull(timer);
        final int[] iArr = new int[7];
        for (int i3 = 0; i3 < 7; i3++) {
            // Extracts day flags from bits 8 to 14. For example, value 0x0300 gives iArr = {1, 1,
            // 0, 0, 0, 0, 0}, so only the first two boxes in dayBoxes end up checked.
            iArr[i3] = (timer.value >> (i3 + 8)) & 1;
        }
        for (int i3 = 0; i3 < 7; i3++) {
            ((CheckBox) this.dayBoxes.get(i3)).setChecked(iArr[i3] == 1);
        }
        ((TimePicker) this.binding.powerOffMaskImage).setOnTimeChangedListener(this.timeChangedListener);
        ((NumberPicker) this.binding.xfFanButton).setOnValueChangedListener(this.valueChangeListener);
        // The listeners are registered after the initial setHour and setChecked calls, which would
        // otherwise fire them and write the seeded values back through TimezoneSchedule and
        // setDayEnabled.
        Iterator<CheckBox> it = this.dayBoxes.iterator();
        while (it.hasNext()) {
            it.next().setOnCheckedChangeListener(this.checkedChangeListener);
        }
        ((ImageButton) this.binding.sleepButton).setOnClickListener(new ActionClickListener(this, 5));
        // checkedChanges emits the switch's current state as soon as it is subscribed, so
        // SwitchCallback sees the state chosen above at once; autoDispose ends the subscription
        // with this activity's lifecycle.
        InitialValueObservable postWithPayload = RxCompoundButton.checkedChanges((SwitchCompat) this.binding.lockImage);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(postWithPayload)).subscribe(new SwitchCallback(this, 27));
        ((SeekBar) this.binding.filterImage).setOnSeekBarChangeListener(new PercentSeekBarListener(this.binding.humText));
        ((SeekBar) this.binding.alarmImage).setOnSeekBarChangeListener(new PercentSeekBarListener(this.binding.co2Text));
    }

    // Finds a required child of the inflated layout, failing the same way generated view bindings do.
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        // Throwing here aborts onCreate, so a layout missing any listed id fails at launch rather
        // than later on a null view.
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Every time change overwrites the stored time: the picked hour and minute are turned into
     * minutes of the day through TimezoneSchedule with 0 and stored with setMinutesOfDay.
     */
    public final TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
            TimerSetting timerSetting = ActivityDeviceMelnoNorSystemK9C5TimerDialog.this.timerSetting;
            TimezoneSchedule timezoneSchedule = new TimezoneSchedule(hour, minute, 0);
            timerSetting.setMinutesOfDay(timezoneSchedule.getMinutesOfDay());
        }
    };

    public final NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Keeps strongButton visible only while the picker is at 0, which is the same rule
            // onCreate applied when seeding.
            if (newVal == 0) {
                ((LinearLayout) binding.strongButton).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) binding.strongButton).setVisibility(View.GONE);
            }
            TimerSetting timerSetting = ActivityDeviceMelnoNorSystemK9C5TimerDialog.this.timerSetting;
            // Bit 0 is first cleared and then set only for value 1, so the picker's 0..1 range
            // maps directly onto bit 0 and any other bits of value are kept.
            timerSetting.value = (timerSetting.value & ~1);
            if (newVal == 1) {
                TimerSetting timerSetting2 = timerSetting;
                timerSetting2.value = (timerSetting2.value | 1);
            }
        }
    };

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Maps each checkbox id to a day index, with Sunday as 0 through Saturday as 6, and
            // passes 1 or 0 to setDayEnabled; a view with any other id changes nothing.
            if (R.id.checkBoxSunday == buttonView.getId()) {
                timerSetting.setDayEnabled(0, isChecked ? 1 : 0);
            } else if (R.id.checkBoxMonday == buttonView.getId()) {
                timerSetting.setDayEnabled(1, isChecked ? 1 : 0);
            } else if (R.id.checkBoxTuesday == buttonView.getId()) {
                timerSetting.setDayEnabled(2, isChecked ? 1 : 0);
            } else if (R.id.checkBoxWednesday == buttonView.getId()) {
                timerSetting.setDayEnabled(3, isChecked ? 1 : 0);
            } else if (R.id.checkBoxThursday == buttonView.getId()) {
                timerSetting.setDayEnabled(4, isChecked ? 1 : 0);
            } else if (R.id.checkBoxFriday == buttonView.getId()) {
                timerSetting.setDayEnabled(5, isChecked ? 1 : 0);
            } else if (R.id.checkBoxSaturday == buttonView.getId()) {
                timerSetting.setDayEnabled(6, isChecked ? 1 : 0);
            }
        }
    };
}
