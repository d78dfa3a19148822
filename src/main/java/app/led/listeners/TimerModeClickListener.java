/*
 * Switches the timer detail screen between its start-time tab (type 0) and its colour tab (any
 * other type). Each branch calls AppUtils.disableClickBriefly on its tab, sets the hint text,
 * shows one editing area and leaves one of the four tab indicators visible. TimerTabClickListener
 * does the same for the week and end tabs. Across these two listeners, each tab branch ends with
 * exactly one indicator shown.
 */
package app.led.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.app.widget.MyColorSeekBar;

import app.common.AppUtils;

public final class TimerModeClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceLedK12C1SetTimerDetail activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1SetTimerDetail activity = this.activity;
                // "s" marks the pickers as editing the start time. It is set before the stored
                // startHour and startMinute are loaded into them.
                activity.timeType = "s";
                AppUtils.disableClickBriefly(activity.binding.tabStart);
                // Visibility 0 is VISIBLE, 4 INVISIBLE and 8 GONE. The week area is only made
                // invisible, keeping its space, while the colour bar is removed. The pickers are
                // then filled from startHour and startMinute.
                activity.binding.textHint.setText("距离时间：");
                ((MyColorSeekBar) activity.binding.seekBarColor).setVisibility(8);
                ((LinearLayout) activity.binding.layoutTime).setVisibility(0);
                ((LinearLayout) activity.binding.layoutWeek).setVisibility(4);
                ((NumberPicker) activity.binding.pickerHour).setValue(activity.startHour);
                ((NumberPicker) activity.binding.pickerMinute).setValue(activity.startMinute);
                ((ImageView) activity.binding.imageWeekIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageStartIndicator).setVisibility(0);
                ((ImageView) activity.binding.imageEndIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageColorIndicator).setVisibility(4);
                return;
            }
            default: {
                // timeType is not touched here, so it keeps whatever value the last time tab set.
                ActivityDeviceLedK12C1SetTimerDetail activity = this.activity;
                AppUtils.disableClickBriefly(activity.binding.tabColor);
                // Here the time area is GONE and the colour bar VISIBLE, the reverse of the start
                // tab. Only the colour indicator stays shown.
                activity.binding.textHint.setText("左右滑动选择颜色");
                ((MyColorSeekBar) activity.binding.seekBarColor).setVisibility(0);
                ((LinearLayout) activity.binding.layoutTime).setVisibility(8);
                ((LinearLayout) activity.binding.layoutWeek).setVisibility(4);
                ((ImageView) activity.binding.imageWeekIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageStartIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageEndIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageColorIndicator).setVisibility(0);
                return;
            }
        }
    }

    public TimerModeClickListener(ActivityDeviceLedK12C1SetTimerDetail activityDeviceLedK12C1SetTimerDetail, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1SetTimerDetail;
    }
}
