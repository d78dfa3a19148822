/*
 * Shows and controls a smart socket device screen. refreshStatus decodes each status JSON into the
 * relay state, a delay-shutdown value and two packed timers, one for power-on and one for
 * power-off. For status whose version is below 2 it picks which timer, if any, is still due today
 * and shows it in the message view; for newer versions it requests timers through DeviceApi.
 * onActivityResult turns values returned by settings screens back into status fields, either
 * stored in pendingSetNode or sent with sendSet. The options menu builds a bottom sheet whose
 * entries depend on keys in lastStatus, and onResume starts a per-second tick stream and shows
 * signal strength.
 */
package com.fenmedex.app.device.socket;

import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.ui.handlers.ClickDispatcher;
import app.ui.handlers.DialogDismissClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.binding.MultiLayoutBinding;
import databinding.HorizontalPickerBinding;
import app.common.SignalIconSet;
import app.common.TimezoneSchedule;
import app.api.DeviceApi;
import app.device.callback.CallbackDispatcher;
import app.device.dispatch.DeviceClickDispatcher;
import socket.DelayShutdownClickListener;
import socket.ErrorMessageCallback;
import socket.PowerOffMemoryClickListener;
import socket.PowerOnTimerCallback;
import app.infrared.remote.ListenerDispatcher;
import app.json.JsonUtils;
import app.json.RxAdapters;
import com.orhanobut.logger.Logger;
import extras.IntentExtras;
import toolbar.ToolbarHelper;
import app.ui.widget.ExpandedBottomSheetDialog;




import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;


public class ActivityDeviceSocketKD7P1 extends DeviceBaseActivity {
    public static final int REQUEST_CODE_NONE = 0x00;
    /**
     * Matched in onActivityResult for the alarm threshold result; the timer result is matched by
     * the literal 1 instead.
     */
    private static final int REQUEST_CODE_ALARM_SETTING = 0x07;
    private static final int REQUEST_CODE_HOLIDAY_SETTING = 0x08;
    public MultiLayoutBinding binding;
    public boolean powerOnEnabled;
    public int powerOnHour;
    public int powerOnMinute;
    /**
     * Day mask from bits 8 to 15 of timer_open; 0 means no repeat day, which refreshStatus counts
     * as due whenever the time is still ahead today.
     */
    public int powerOnDayBits;
    /**
     * Built by TimezoneSchedule.maskToShiftedDays and indexed with Calendar.DAY_OF_WEEK minus 1,
     * so it must hold at least 7 entries.
     */
    public boolean[] powerOnDays;
    public boolean powerOffEnabled;
    public int powerOffHour;
    public int powerOffMinute;
    public int powerOffDayBits;
    public boolean[] powerOffDays;
    public int powerClickSoundId;
    /**
     * Negation of the k_close status key, so k_close true means the relay is off.
     */
    public boolean isRelayOn;
    /**
     * Read from relay_delay_shutdown, 0 when the key is absent.
     */
    public int delayShutdownSeconds;

    public SignalIconSet signalIndicator;

    //================================================================================
    // Toolbar
    //================================================================================

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    //================================================================================
    // Status
    //================================================================================
    @Override
    public final void refreshStatus(JsonNode status) {

        // The result is inverted because the status key reports the closed state rather than the
        // on state.
        isRelayOn = !IntentExtras.getBoolean("alarm refreshStatus status = ", status, "k_close", true);

        binding.cancelButton.setEnabled(true);

        // Selected state of both views mirrors the relay, so the drawable can switch between on
        // and off looks.
        binding.cancelButton.setSelected(isRelayOn);

        binding.paramView.setSelected(isRelayOn);

        // asInt(0) leaves 0 when the device sends no relay_delay_shutdown key.
        delayShutdownSeconds = status.path("relay_delay_shutdown").asInt(0);

        if (status.has("rssi")) {
            Logger.d("onStart " + status.path("rssi").asInt(0));
        }

        {
            // timer_open packs minute of day in bits 16 and up, the day mask in bits 8 to 15 and
            // the enabled flag in bits 0 to 7; for 0x01E47F01 this gives minute 484, so 8:04, mask
            // 0x7F and enabled.
            int timerOpen = status.path("timer_open").asInt(0);

            int minuteOfDay = timerOpen >> 16;
            // The % 24 wraps a minute count of 1440 or more back into a single day.
            int hourOfDay = minuteOfDay / 60 % 24;
            int minuteOfHour = minuteOfDay % 60;
            int dayBits = (timerOpen & 0xff00) >> 8;
            boolean enabled = (timerOpen & 0xff) != 0;

            // Built with 1 here and 0 in onActivityResult, where values are packed back; the
            // fields take the hour and minute the schedule returns, not the raw decoded ones.
            TimezoneSchedule schedule = new TimezoneSchedule(hourOfDay, minuteOfHour, 1);
            powerOnHour = schedule.getHour();
            powerOnMinute = schedule.getMinute();
            powerOnDayBits = dayBits;
            powerOnEnabled = enabled;

            powerOnDays = schedule.maskToShiftedDays(dayBits);
        }

        {
            // Same packed layout as timer_open, decoded the same way into the power-off fields.
            int timerClose = status.path("timer_close").asInt(0);

            int minuteOfDay = timerClose >> 16;
            int hourOfDay = minuteOfDay / 60 % 24;
            int minuteOfHour = minuteOfDay % 60;
            int dayBits = (timerClose & 0xff00) >> 8;
            boolean enabled = (timerClose & 0xff) != 0;

            TimezoneSchedule schedule = new TimezoneSchedule(hourOfDay, minuteOfHour, 1);
            powerOffHour = schedule.getHour();
            powerOffMinute = schedule.getMinute();
            powerOffDayBits = dayBits;
            powerOffEnabled = enabled;

            powerOffDays = schedule.maskToShiftedDays(dayBits);

        }

        // This branch reads the timer fields decoded just above from this status.
        if (lastStatus.path("version").asInt(0) < 2) {
            // Calendar gives 1 for Sunday through 7 for Saturday, so day minus 1 indexes 0 to 6 in
            // the day arrays.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (powerOnEnabled && powerOffEnabled) {
                //在设置了开机定时和关机定时的时候
                int onMinutes = minutesUntil(powerOnHour, powerOnMinute);
                boolean onToday = powerOnDays[day - 1];
                // A timer is pending either with no repeat days and a time still ahead today, or
                // when today is a selected day and the time is still ahead.
                boolean satisfyRepeat0 = (powerOnDayBits == 0) && onMinutes > 0;
                boolean satisfyRepeatX = onToday && onMinutes > 0;

                int offMinutes = minutesUntil(powerOffHour, powerOffMinute);
                boolean offToday = powerOffDays[day - 1];
                boolean satisfyRepeat0_1 = (powerOffDayBits == 0) && offMinutes > 0;
                boolean satisfyRepeatX_1 = offToday && offMinutes > 0;

                // With both timers pending the sooner one is shown; at 10:00 with on at 18:00 (480
                // minutes) and off at 12:00 (120 minutes), 480 minus 120 is positive, so the off
                // time is shown.
                if (satisfyRepeatX && satisfyRepeatX_1 || (satisfyRepeat0 && satisfyRepeat0_1)) {
                    if (onMinutes - offMinutes > 0) {
                        showPowerOffTime();
                    } else {
                        showPowerOnTime();
                    }
                } else if (satisfyRepeatX && satisfyRepeat0_1 || satisfyRepeat0 && satisfyRepeatX_1) {
                    if (onMinutes - offMinutes > 0) {
                        showPowerOffTime();
                    } else {
                        showPowerOnTime();
                    }
                } else if (!satisfyRepeatX && (satisfyRepeat0_1 || satisfyRepeatX_1)) {
                    showPowerOffTime();
                } else if (!satisfyRepeatX_1 && (satisfyRepeat0 || satisfyRepeatX)) {
                    showPowerOnTime();
                } else {
                    // Neither timer falls later today, so the message is hidden but keeps its
                    // space in the layout.
                    binding.messageView.setVisibility(View.INVISIBLE);
                }
            } else if (powerOnEnabled) {
                // Same pending test as the two-timer case, applied to the power-on timer alone.
                int m = minutesUntil(powerOnHour, powerOnMinute);
                boolean s = this.powerOnDays[day - 1];
                if ((powerOnDayBits == 0 && m > 0) || (s && m > 0)) {
                    showPowerOnTime();
                } else {
                    binding.messageView.setVisibility(View.INVISIBLE);
                }
            } else if (powerOffEnabled) {
                // Same pending test applied to the power-off timer alone.
                int m = minutesUntil(powerOffHour, powerOffMinute);
                boolean s = this.powerOffDays[day - 1];
                if ((powerOffDayBits == 0 && m > 0) || (s && m > 0)) {
                    showPowerOffTime();
                } else {
                    binding.messageView.setVisibility(View.INVISIBLE);
                }
            } else {
                binding.messageView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Version 2 and above fetch timers from the server; the result goes to
            // PowerOnTimerCallback with code 0 and failures to ErrorMessageCallback, and the
            // subscription is bound to this activity through RxAdapters.autoDispose.
            Maybe timersRequest = DeviceApi.getTimers(device.deviceId);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(timersRequest))
                    .subscribe(new PowerOnTimerCallback(this, 0), new ErrorMessageCallback(this, 0));
        }
    }

    /**
     * Works only within the current day: at 23:30 (1410) a target of 0:15 (15) gives minus 1395,
     * so a time after midnight never counts as still ahead.
     */
    public final int minutesUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int currentMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int targetMinutes = hour * 60 + minute;
        return targetMinutes - currentMinutes;
    }

    public final void showPowerOffTime() {
        // Only the minute is zero-padded; hour 8 and minute 5 give "8:05", hour 14 and minute 30
        // give "14:30".
        String formattedTime = powerOffMinute < 10 ? powerOffHour + ":0" + powerOffMinute : powerOffHour + ":" + powerOffMinute;
        binding.messageView.setVisibility(View.VISIBLE);
        ((TextView) binding.messageView).setText(getString(R.string.text_device_power_off, formattedTime));
    }

    public final void showPowerOnTime() {
        // Same formatting as the power-off text, filled into the power-on string resource.
        String formattedTime = powerOnMinute < 10 ? powerOnHour + ":0" + powerOnMinute : powerOnHour + ":" + powerOnMinute;
        binding.messageView.setVisibility(View.VISIBLE);
        ((TextView) binding.messageView).setText(getString(R.string.text_device_will_power_on, formattedTime));
    }

    //================================================================================
    // Activity
    //================================================================================

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing; only RESULT_OK with a non-null intent is handled.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (data == null) {
            return;
        }

        // 定时设置
        if (requestCode == 1) {
            // Request code 1 returns both timers at once, each packed and compared separately
            // below.
            int hourOfDay = data.getIntExtra("power_on_hour", 0);
            int minuteOfHour = data.getIntExtra("power_on_minute", 0);
            boolean[] days = data.getBooleanArrayExtra("power_on_day");
            boolean enabled = data.getBooleanExtra("power_on_enabled", false);

            // Built with 0 here; getMinutesOfDay and toMask give the values packed into the device
            // format.
            TimezoneSchedule schedule = new TimezoneSchedule(hourOfDay, minuteOfHour, 0);
            int timeOfDay = schedule.getMinutesOfDay();
            int dayBits = schedule.toMask(days);

            // & binds tighter than |, so the masks apply to the day bits only; 8:04 (484) with
            // mask 0x7F gives 0x01E40000 | 0x7F00, then bit 0 is set when enabled, giving
            // 0x01E47F01, which refreshStatus decodes back.
            int timerOpen = timeOfDay << 16 | (dayBits << 8 & 0x0000ff00) & 0x0000ffff;
            timerOpen &= 0xfffffffe; // 最后一位置 0
            if (enabled) {//判断是否打开定时功能
                timerOpen |= 0x00000001;// 最后一位置 1
            }

            int hourOfDay2 = data.getIntExtra("power_off_hour", 0);
            int minuteOfHour2 = data.getIntExtra("power_off_minute", 0);
            boolean[] days2 = data.getBooleanArrayExtra("power_off_day");
            boolean enabled2 = data.getBooleanExtra("power_off_enabled", false);

            TimezoneSchedule schedule2 = new TimezoneSchedule(hourOfDay2, minuteOfHour2, 0);
            int timeOfDay2 = schedule2.getMinutesOfDay();
            // Unlike the power-on side, the mask is kept in powerOffDayBits, so this field changes
            // before any new status arrives.
            powerOffDayBits = schedule2.toMask(days2);
            Logger.d("powerOffDayBinaryUTC = " + powerOffDayBits);
            int dayBits2 = (powerOffDayBits << 8 & 0x0000ff00) & 0x0000ffff;

            // Same layout as timerOpen: minute of day above bit 16, day mask in bits 8 to 15.
            int timerClose = timeOfDay2 << 16 | dayBits2;

            timerClose &= 0xfffffffe;
            if (enabled2) {
                timerClose = timerClose | 0x00000001; // 最后一位置 1
            }

            ObjectNode setNode = JsonUtils.newObjectNode();

            // Only fields that differ from the last reported status go into the set node.
            int originalTimerOpen = lastStatus.path("timer_open").asInt(0);
            if (originalTimerOpen != timerOpen) {
                setNode.put("timer_open", timerOpen);
            }

            int originalTimerClose = lastStatus.path("timer_close").asInt(0);
            if (originalTimerClose != timerClose) {
                setNode.put("timer_close", timerClose);
            }

            // If neither timer changed, pendingSetNode keeps whatever it held before; nothing is
            // sent from this method for timers.
            if (setNode.size() > 0) {
                pendingSetNode = setNode;
            }
        }

        if (requestCode == REQUEST_CODE_ALARM_SETTING) {
            // Order is max_I, min_V, max_P, then max_temp_i, so the array needs 3 entries, or 4
            // when the device reports max_temp_i.
            int[] list = data.getIntArrayExtra("data");
            if (list == null) {
                return;
            }
            ObjectNode setNode = JsonUtils.newObjectNode();
            setNode.put("max_I", list[0]);
            setNode.put("min_V", list[1]);
            setNode.put("max_P", list[2]);

            // max_temp_i is only sent to devices whose status already has that key.
            if (lastStatus.has("max_temp_i")) {
                setNode.put("max_temp_i", list[3]);
            }
            sendSet(setNode);
        }

        if (requestCode == REQUEST_CODE_HOLIDAY_SETTING) {
            // A missing extra gives -1; only mode 0 is sent, other values are ignored.
            int mode = data.getIntExtra("h_s", -1);
            if (mode == 0) {
                ObjectNode setNode = JsonUtils.newObjectNode();
                setNode.put("h_s", 0);
                sendSet(setNode);
            }
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then each required view is looked up in turn; i tracks the ID
        // being looked up so the exception names the first one missing.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kd7p1, null, false);
        int i = R.id.buttonLayout;
        LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.buttonLayout);
        if (buttonLayout != null) {
            i = R.id.buttonPower;
            Button buttonPower = (Button) ViewBindings.findChildViewById(root, R.id.buttonPower);
            if (buttonPower != null) {
                i = R.id.buttonTime;
                Button buttonTime = (Button) ViewBindings.findChildViewById(root, R.id.buttonTime);
                if (buttonTime != null) {
                    i = R.id.imageSocket;
                    ImageView imageSocket = (ImageView) ViewBindings.findChildViewById(root, R.id.imageSocket);
                    if (imageSocket != null) {
                        i = R.id.text_delay_shutdown;
                        TextView textDelayShutdown = (TextView) ViewBindings.findChildViewById(root, R.id.text_delay_shutdown);
                        if (textDelayShutdown != null) {
                            i = R.id.textViewMsg;
                            TextView textViewMsg = (TextView) ViewBindings.findChildViewById(root, R.id.textViewMsg);
                            if (textViewMsg != null) {
                                i = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                                if (toolbar != null) {
                                    this.binding = new MultiLayoutBinding((LinearLayout) root, buttonLayout, buttonPower, buttonTime, imageSocket, textDelayShutdown, textViewMsg, toolbar);
                                    setContentView(this.binding.getRoot());

                                    this.binding.cancelButton.setOnClickListener(new DeviceClickDispatcher(this, 16));
                                    this.binding.holidayView.setOnClickListener(new ClickDispatcher(this, 3));
                                    // The system click sound is turned off for this button;
                                    // powerClickSoundId keeps the id loadSound returns for
                                    // R.raw.socket_power_click.
                                    this.binding.cancelButton.setSoundEffectsEnabled(false);
                                    this.binding.cancelButton.setEnabled(true);
                                    this.powerClickSoundId = loadSound(R.raw.socket_power_click);

                                    // Reused in onResume to render the rssi value.
                                    this.signalIndicator = new SignalIconSet();

                                    // 界面UI初始化
                                    setTitle(device.name);
                                    // Returning here skips the throw below, which runs only if a
                                    // lookup returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the tracked ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item opens the bottom sheet; entry visibility follows keys present in
        // lastStatus when the menu is tapped.
        if (item.getItemId() == R.id.select_info_op) {
            View contentView = View.inflate(this, R.layout.view_pop_device_socket_menu, null);
            TextView deviceInfo = contentView.findViewById(R.id.textDeviceInfo);
            TextView timerSetting = contentView.findViewById(R.id.textTimer);
            TextView alarmSetting = contentView.findViewById(R.id.textAlarmSet);
            TextView alarmSettingInfo = contentView.findViewById(R.id.textAlarmMsg);
            TextView powerOffLastStateSetting = contentView.findViewById(R.id.text_power_off_memory);
            TextView cancel = contentView.findViewById(R.id.textCancel);
            TextView delayShutdown = contentView.findViewById(R.id.text_delay_shutdown);
            // A missing recover key gives -1 and hides the power-off memory entry; 0 or more shows
            // it.
            int powerOffStateMemory = lastStatus.path("recover").asInt(-1);

            // The delay-shutdown entry is shown only for devices that report relay_delay_shutdown.
            if (lastStatus.has("relay_delay_shutdown")) {
                delayShutdown.setVisibility(View.VISIBLE);
            } else {
                delayShutdown.setVisibility(View.GONE);
            }

            if (powerOffStateMemory > -1) {
                powerOffLastStateSetting.setVisibility(View.VISIBLE);
            } else {
                powerOffLastStateSetting.setVisibility(View.GONE);
            }

            // The timer and electricity entries are always hidden on this screen.
            timerSetting.setVisibility(View.GONE);

            contentView.findViewById(R.id.textElectricity).setVisibility(View.GONE);


            // All three threshold keys must be present before the alarm entries are shown.
            if (lastStatus.has("max_I") && lastStatus.has("max_P") && lastStatus.has("min_V")) {
                alarmSetting.setVisibility(View.VISIBLE);
                alarmSettingInfo.setVisibility(View.VISIBLE);
            } else {
                alarmSetting.setVisibility(View.GONE);
                alarmSettingInfo.setVisibility(View.GONE);
            }
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(contentView);
            dialog.show();
            // Listeners are attached after show; the same listener classes serve several entries,
            // told apart by the int passed with the dialog.
            deviceInfo.setOnClickListener(new DelayShutdownClickListener(this, dialog, 0));
            alarmSetting.setOnClickListener(new PowerOffMemoryClickListener(this, dialog, 0));
            alarmSettingInfo.setOnClickListener(new DelayShutdownClickListener(this, dialog, 1));
            powerOffLastStateSetting.setOnClickListener(new PowerOffMemoryClickListener(this, dialog, 1));
            delayShutdown.setOnClickListener(new DelayShutdownClickListener(this, dialog, 2));
            cancel.setOnClickListener(new DialogDismissClickListener(dialog, 2));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checks lastStatus as it stands at resume, so the countdown only runs for devices that
        // reported relay_delay_shutdown.
        if (lastStatus.has("relay_delay_shutdown")) {
            binding.shareView.setVisibility(View.VISIBLE);

            // Ticks once per second until the activity pauses
            Observable ticks = Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS);
            // Ticks start after 1 ms and repeat every 1000 ms; each is mapped through
            // CallbackDispatcher, then ListenerDispatcher.
            ObservableMap tickUpdates = new ObservableMap<>(ticks, new CallbackDispatcher(this, 24));
            // Work runs on the io scheduler and results arrive on the main thread, so the
            // subscriber can touch views; the stream is disposed on ON_PAUSE, and each resume
            // starts a new one.
            Observable countdown = new ObservableMap<>(tickUpdates, new ListenerDispatcher(this, 12)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_PAUSE)).apply(countdown))
                    .subscribe(new PowerOnTimerCallback(this, 1), new ErrorMessageCallback(this, 1));
        } else {
            binding.shareView.setVisibility(View.INVISIBLE);
        }
        // Bound again to the same root on every resume to reach the signal views.
        HorizontalPickerBinding viewHorizontalPickerBinding = HorizontalPickerBinding.bind(this.binding.getRoot());
        if (lastStatus.has("rssi")) {
            viewHorizontalPickerBinding.rssiText.setVisibility(View.VISIBLE);
            // SignalIconSet renders the rssi value into rssiText.
            this.signalIndicator.showSignal(lastStatus.path("rssi").asInt(0), viewHorizontalPickerBinding.rssiText);
            Logger.d("onStart " + lastStatus.path("rssi").asInt(0));
        } else {
            // Without rssi the whole container is hidden, not just the text.
            viewHorizontalPickerBinding.rssiContainer.setVisibility(View.GONE);
        }
    }
}
