/*
 * Drives a socket device screen from the status JSON kept by the base activity. refreshStatus
 * decodes the packed timer_open and timer_close ints into hour, minute, weekday-mask and enabled
 * fields. It then shows whichever power-on or power-off time comes next today, or hides that text.
 * onActivityResult packs the times returned by the timer editor back into the same bit layout. It
 * stores only the fields that differ from lastStatus in pendingSetNode. onResume shows the signal
 * strength when the status carries "rssi", and the options menu opens a bottom sheet whose rows
 * depend on lastStatus and device.
 */
package com.fenmedex.app.device.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.PriceSetDateBinding;

import socket.LanPasswordClickListener;

import app.device.dispatch.DeviceClickDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.common.SignalIconSet;
import app.common.TimezoneSchedule;

import app.device.dialog.DismissClickListener;

import java.util.Calendar;

import app.json.JsonUtils;

import databinding.HorizontalPickerBinding;

import app.account.PopupClickListener;

import com.orhanobut.logger.Logger;

import toolbar.ToolbarHelper;

import androidx.viewbinding.ViewBindings;

import app.ui.widget.ExpandedBottomSheetDialog;

public class ActivityDeviceSocketKP8 extends DeviceBaseActivity {

    /**
     * Base for request codes: the timer editor's result is matched as NO_REQUEST + 1, and the
     * value is also passed to ToolbarHelper.
     */
    public static final int NO_REQUEST = 0;

    public PriceSetDateBinding binding;
    public SignalIconSet rssiHelper;

    /**
     * Filled by refreshStatus from timer_open; powerOnDays is indexed by DAY_OF_WEEK - 1, so index
     * 0 is Sunday and it needs seven entries.
     */
    public int powerOnHour;
    public int powerOnMinute;
    public int powerOnMode;
    public boolean[] powerOnDays;
    public boolean powerOnEnabled;

    /**
     * Filled by refreshStatus from timer_close with the same layout as the power-on fields.
     */
    public int powerOffHour;
    public int powerOffMinute;
    public int powerOffMode;
    public boolean[] powerOffDays;
    public boolean powerOffEnabled;

    /**
     * Id returned by loadSound for the power click sound resource.
     */
    public int powerClickSoundId;


    @Override
    public final void refreshStatus(JsonNode newStatus) {

        //变更标志(k_close)   //开为 true  关为false
        boolean k_close = !newStatus.path("k_close").asBoolean(true);

        ((ImageView) binding.buttonComplete).setSelected(k_close);
        ((ImageButton) binding.buttonCancel).setEnabled(true);
        ((ImageButton) binding.buttonCancel).setSelected(k_close);

        /*** 开机定时 **************设定值（timmer_open）*********************************************/

        //设定的开机时间(timmer_open)
        int timmer_open = newStatus.path("timer_open").asInt(0);
        // Bits 16 to 31 hold minutes since midnight; for example 7:30 is stored as 450 << 16, and
        // masking then shifting right by 16 gives 450 back.
        int open_time = (int) (timmer_open & 0xffff0000L) >> 16;

        // 450 / 60 = 7 and 450 % 60 = 30; the % 24 keeps the hour within 0 to 23 even if the
        // stored minutes exceed one day.
        int open_hour = open_time / 60 % 24;
        int open_minute = open_time % 60;
        // 周模式
        powerOnMode = (timmer_open & 0xff00) >> 8;
        powerOnEnabled = (timmer_open & 0x00ff) != 0;

        // refreshStatus passes 1 as the third argument, while onActivityResult passes 0 when
        // packing, so decoded and packed times go through the schedule in opposite directions.
        TimezoneSchedule powerOnSchedule = new TimezoneSchedule(open_hour, open_minute, 1);
        powerOnHour = powerOnSchedule.getHour();
        powerOnMinute = powerOnSchedule.getMinute();
        // Turns the 8-bit mask into the day array that is later indexed by the current weekday.
        powerOnDays = powerOnSchedule.maskToShiftedDays(powerOnMode);


        /*** 关机定时 ***************设定值（timmer_close） */

        //设定的关机时间(timmer_close)
        int timmer_close = newStatus.path("timer_close").asInt(0);
        // timer_close uses exactly the same layout as timer_open.
        int close_time = (int) (timmer_close & 0xffff0000L) >> 16;


        int close_hour = close_time / 60 % 24;
        int close_minute = close_time % 60;
        // 周模式
        powerOffMode = (timmer_close & 0xff00) >> 8;
        powerOffEnabled = (timmer_close & 0x00ff) != 0;

        TimezoneSchedule powerOffSchedule = new TimezoneSchedule(close_hour, close_minute, 1);
        powerOffHour = powerOffSchedule.getHour();
        powerOffMinute = powerOffSchedule.getMinute();
        powerOffDays = powerOffSchedule.maskToShiftedDays(powerOffMode);

        // The rssi value is only logged here; onResume is what displays it.
        if (newStatus.has("rssi")) {
            Logger.d("onStart " + newStatus.path("rssi").asInt(0));
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7, hence the - 1 when indexing the day
        // arrays.
        int mFirst_day = calendar.get(Calendar.DAY_OF_WEEK);

        // For each timer, "current" means a one-shot timer (mode 0) still ahead today, and "next"
        // means today is set in its mask and the time is still ahead; a time equal to the current
        // minute, or one that is only reached after midnight, counts as passed because
        // minutesUntil does not wrap.
        if (powerOnEnabled && powerOffEnabled) {

            // 获取当前距离开机用时
            int powerOnTiming = minutesUntil(powerOnHour, powerOnMinute);
            // 该日期打开状态为true，false
            boolean powerOnDayFlag = powerOnDays[mFirst_day - 1];
            // 当前是否有效定时
            boolean powerOnCurrentTimeFlag = powerOnMode == 0 && powerOnTiming > 0;
            // 下一个有效定时
            boolean powerOnNextTimeFlag = powerOnDayFlag && powerOnTiming > 0;

            // 关机
            int powerOffTiming = minutesUntil(powerOffHour, powerOffMinute);
            boolean powerOffDayFlag = powerOffDays[mFirst_day - 1];
            boolean powerOffCurrentTimeFlag = powerOffMode == 0 && powerOffTiming > 0;
            boolean powerOffNextTimeFlag = powerOffDayFlag && powerOffTiming > 0;

            if ((powerOnNextTimeFlag && powerOffNextTimeFlag) || (powerOnCurrentTimeFlag && powerOffCurrentTimeFlag)) {

                // When both timers qualify, the sooner one wins, with ties going to power-on: at
                // 10:00 with on at 12:00 (120) and off at 11:00 (60), 120 - 60 > 0, so the
                // power-off text is shown.
                if (powerOnTiming - powerOffTiming <= 0) {
                    showPowerOnText();
                } else {
                    showPowerOffText();
                }

            } else if ((powerOnNextTimeFlag && powerOffCurrentTimeFlag) || (powerOffNextTimeFlag && powerOnCurrentTimeFlag)) {

                // Mixed cases, where one timer is a one-shot and the other is weekly, are resolved
                // with the same earlier-wins rule.
                if (powerOnTiming - powerOffTiming <= 0) {
                    showPowerOnText();
                } else {
                    showPowerOffText();
                }

            } else if (!powerOnNextTimeFlag && (powerOffCurrentTimeFlag || powerOffNextTimeFlag)) {
                // The earlier branches have already taken every case where both timers qualify, so
                // here only the power-off timer is pending.
                showPowerOffText();
            } else if (!powerOffNextTimeFlag && (powerOnCurrentTimeFlag || powerOnNextTimeFlag)) {
                // By the same reasoning, only the power-on timer is pending here; the else below
                // covers the case where neither is, and hides the text.
                showPowerOnText();
            } else {
                ((TextView) binding.datePickerEnd).setVisibility(View.INVISIBLE);
            }

        } else if (powerOnEnabled) {
            // With a single timer enabled, the text is shown only while that timer is still ahead
            // today by the same flags.
            int powerOnTiming = minutesUntil(powerOnHour, powerOnMinute);
            boolean powerOnDayFlag = powerOnDays[mFirst_day - 1];
            boolean powerOnCurrentTimeFlag = powerOnMode == 0 && powerOnTiming > 0;
            boolean powerOnNextTimeFlag = powerOnDayFlag && powerOnTiming > 0;

            if (powerOnCurrentTimeFlag || powerOnNextTimeFlag) {
                showPowerOnText();
            } else {
                ((TextView) binding.datePickerEnd).setVisibility(View.INVISIBLE);
            }

        } else if (powerOffEnabled) {
            int powerOffTiming = minutesUntil(powerOffHour, powerOffMinute);
            boolean powerOffDayFlag = powerOffDays[mFirst_day - 1];
            boolean powerOffCurrentTimeFlag = powerOffMode == 0 && powerOffTiming > 0;
            boolean powerOffNextTimeFlag = powerOffDayFlag && powerOffTiming > 0;

            if (powerOffCurrentTimeFlag || powerOffNextTimeFlag) {
                showPowerOffText();
            } else {
                ((TextView) binding.datePickerEnd).setVisibility(View.INVISIBLE);
            }
        } else {
            ((TextView) binding.datePickerEnd).setVisibility(View.INVISIBLE);
        }

    }

    //分钟
    public final int minutesUntil(int hour, int minute) {
        // Returns target minus now in minutes of the day, negative once the time has passed; for
        // example at 23:00 a target of 01:00 gives 60 - 1380 = -1320.
        Calendar now = Calendar.getInstance();
        int nowInMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return hour * 60 + minute - nowInMinutes;
    }

    /**
     * Pads only the minute, so hour 7 and minute 5 display as "7:05" and 12:30 as "12:30".
     */
    public final void showPowerOffText() {
        String show_time;
        if (powerOffMinute < 10) {
            show_time = powerOffHour + ":" + "0" + powerOffMinute;
        } else {
            show_time = powerOffHour + ":" + powerOffMinute;
        }
        ((TextView) binding.datePickerEnd).setVisibility(View.VISIBLE);
        ((TextView) binding.datePickerEnd).setText(getString(R.string.text_device_power_off, show_time));
    }

    /**
     * Same formatting as showPowerOffText, using the power-on time and message.
     */
    public final void showPowerOnText() {
        String show_time;
        if (powerOnMinute < 10) {
            show_time = powerOnHour + ":" + "0" + powerOnMinute;
        } else {
            show_time = powerOnHour + ":" + powerOnMinute;
        }
        ((TextView) binding.datePickerEnd).setVisibility(View.VISIBLE);
        ((TextView) binding.datePickerEnd).setText(getString(R.string.text_device_will_power_on, show_time));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only the timer editor's request code is handled; any other code leaves pendingSetNode
        // untouched.
        if (requestCode == NO_REQUEST + 1) {

            int powerOnHour = data.getIntExtra("power_on_hour", 0);
            int powerOnMinute = data.getIntExtra("power_on_minute", 0);
            boolean[] powerOnDay = data.getBooleanArrayExtra("power_on_day");
            boolean powerOnEnabled = data.getBooleanExtra("power_on_enabled", false);
            // 计算 Mask 值
            TimezoneSchedule powerOnSchedule = new TimezoneSchedule(powerOnHour, powerOnMinute, 0);
            // Packs into the layout refreshStatus decodes: 7:30 with mask m and enabled gives (450
            // << 16) | ((m << 8) & 0xff00) | 1.
            int powerOnTime = (powerOnSchedule.getMinutesOfDay()) << 16;
            int powerOnWeek = powerOnSchedule.toMask(powerOnDay) << 8;
            // Always 0, so the OR below changes nothing and bits 1 to 7 stay clear.
            int powerOnNextDay = 0;
            int powerOnVaild = powerOnWeek & 0xff00;
            powerOnVaild = powerOnVaild | powerOnNextDay;
            // The 0xff00 mask above cuts the day mask to 8 bits so it cannot spill into the time
            // field or the enable bit.
            int newOpen = (powerOnTime & 0xffff0000) | (powerOnVaild & 0xffff);
            // Bit 0 alone carries the enabled state; clearing it leaves the time and the day mask
            // intact.
            if (powerOnEnabled) {
                newOpen = newOpen | 0x01;
            } else {
                newOpen = newOpen & 0xfffffffe;
            }

            int powerOffHour = data.getIntExtra("power_off_hour", 0);
            int powerOffMinute = data.getIntExtra("power_off_minute", 0);
            boolean[] powerOffDay = data.getBooleanArrayExtra("power_off_day");
            boolean powerOffEnabled = data.getBooleanExtra("power_off_enabled", false);
            // Power-off is packed exactly like power-on.
            TimezoneSchedule powerOffSchedule = new TimezoneSchedule(powerOffHour, powerOffMinute, 0);
            int powerOffTime = (powerOffSchedule.getMinutesOfDay()) << 16;
            int powerOffWeek = powerOffSchedule.toMask(powerOffDay) << 8;
            int powerOffNextDay = 0;
            int powerOffVaild = powerOffWeek & 0xff00;
            powerOffVaild = powerOffVaild | powerOffNextDay;
            int newClose = (powerOffTime & 0xffff0000) | (powerOffVaild & 0xffff);

            if (powerOffEnabled) {
                newClose = newClose | 0x01;
            } else {
                newClose = newClose & 0xfffffffe;
            }

            ObjectNode objectNode = JsonUtils.newObjectNode();
            // 判断是否定时
            int tiemr_open = lastStatus.path("timer_open").asInt(0);
            int tiemr_close = lastStatus.path("timer_close").asInt(0);
            if (tiemr_open != newOpen) {
                objectNode.put("timer_open", newOpen);
            }
            if (tiemr_close != newClose) {
                objectNode.put("timer_close", newClose);
            }

            // An edit that matches the current status leaves pendingSetNode as it was rather than
            // clearing it.
            if (objectNode.size() > 0) {
                pendingSetNode = objectNode;
            }

        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; requireView fails with the resource name if any of these ids
        // is missing.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp8, null, false);
        ImageButton buttonPower = (ImageButton) requireView(view, R.id.buttonPower);
        ImageView imageViewPower = (ImageView) requireView(view, R.id.imageViewPower);
        TextView textViewMsg = (TextView) requireView(view, R.id.textViewMsg);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);
        binding = new PriceSetDateBinding((LinearLayout) view, buttonPower, imageViewPower, textViewMsg, toolbar, 7);
        setContentView(binding.getRoot());
        ((ImageButton) binding.buttonCancel).setSoundEffectsEnabled(false);
        ((ImageButton) binding.buttonCancel).setEnabled(true);
        ((ImageButton) binding.buttonCancel).setOnClickListener(new DeviceClickDispatcher(this, 18));
        // The button's default click sound is turned off above, and this resource is loaded
        // separately.
        powerClickSoundId = loadSound(R.raw.socket_power_click);


        rssiHelper = new SignalIconSet();
        // Uses device, which the base activity has to provide before this line runs.
        setTitle(device.name);
    }

    // Looks up a view of the inflated layout and fails when the layout lacks it
    private static View requireView(View root, int id) {
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onToolbarReady() {
        // Delegates the toolbar styling, passing NO_REQUEST and no extra argument.
        ToolbarHelper.applyTranslucent(this, NO_REQUEST, null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebound on each resume from the current root, so the picker views always come from the
        // live layout.
        HorizontalPickerBinding pickerBinding = HorizontalPickerBinding.bind(binding.getRoot());

        // Relies on lastStatus being set by the time the activity resumes; without "rssi", GONE
        // hides the signal row and removes its space.
        if (lastStatus.has("rssi")) {
            ((RelativeLayout) pickerBinding.rssiLayout).setVisibility(View.VISIBLE);
            pickerBinding.rssiText.setVisibility(View.VISIBLE);
            rssiHelper.showSignal(lastStatus.path("rssi").asInt(0), pickerBinding.rssiText);
            Logger.d("onStart " + lastStatus.path("rssi").asInt(0));
        } else {
            ((RelativeLayout) pickerBinding.rssiLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单资源
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Builds a new bottom sheet on every tap; each listener gets the sheet so it can act on
        // it.
        if (item.getItemId() == R.id.select_info_op) {
            View view1 = View.inflate(this, R.layout.view_pop_menu_device_socket_kp8, null);
            TextView textDeviceInfo = view1.findViewById(R.id.textDeviceInfo);
            TextView textTimer = view1.findViewById(R.id.textTimer);
            TextView textNoPwdControl = view1.findViewById(R.id.textNoPwdControl);

            TextView cancelTextView = view1.findViewById(R.id.textCancel);
            ExpandedBottomSheetDialog sheetDialog = new ExpandedBottomSheetDialog(this);
            sheetDialog.setContentView(view1);
            sheetDialog.show();

            // 密码开关
            textNoPwdControl.setVisibility(View.VISIBLE);
            // The row shows the action that would switch the current state, and a missing flag is
            // treated as disabled.
            boolean isLanPwdEnable = lastStatus.path("lan_pwd_enable").asBoolean(false);

            if (isLanPwdEnable) {
                textNoPwdControl.setText(getString(R.string.prohibition_of_password_control));
            } else {
                textNoPwdControl.setText(getString(R.string.allow_password_free_control));
            }

            // When sharedState is 1, the password row stays visible but cannot be tapped.
            if (device.sharedState == 1) {
                textNoPwdControl.setEnabled(false);
            }

            textDeviceInfo.setOnClickListener(new LanPasswordClickListener(this, sheetDialog, 0));
            textTimer.setOnClickListener(new PopupClickListener(this, sheetDialog, 16));
            textNoPwdControl.setOnClickListener(new LanPasswordClickListener(this, sheetDialog, 1));
            cancelTextView.setOnClickListener(new DismissClickListener(sheetDialog, 27));
        }
        // Every item, including the one handled above, still goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
