/*
 * Switches the timer detail screen to its week tab (type 0) or end-time tab (type 1); any other
 * type only null-checks the activity. Like TimerModeClickListener, each tab branch calls
 * AppUtils.disableClickBriefly on its tab, sets the hint, shows one editing area and one of the
 * four indicators. The end tab loads endHour and endMinute into the same hour and minute pickers
 * the start tab uses. timeType records which stored time those pickers were last filled from.
 */
package app.led.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.app.widget.MyColorSeekBar;

import app.common.AppUtils;

import java.util.Objects;

public final class TimerTabClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceLedK12C1SetTimerDetail activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1SetTimerDetail activity = this.activity;
                // The week tab leaves timeType as it was. It removes the colour bar and time area
                // (GONE) and shows only the week area and the week indicator.
                AppUtils.disableClickBriefly((LinearLayout) activity.binding.tabWeek);
                activity.binding.textHint.setText("星期");
                ((MyColorSeekBar) activity.binding.seekBarColor).setVisibility(8);
                ((LinearLayout) activity.binding.layoutTime).setVisibility(8);
                ((LinearLayout) activity.binding.layoutWeek).setVisibility(0);
                ((ImageView) activity.binding.imageWeekIndicator).setVisibility(0);
                ((ImageView) activity.binding.imageStartIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageEndIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageColorIndicator).setVisibility(4);
                return;
            }
            case 1: {
                ActivityDeviceLedK12C1SetTimerDetail activity = this.activity;
                // "e" is set before the pickers are filled with endHour and endMinute, mirroring
                // the start tab's "s".
                activity.timeType = "e";
                AppUtils.disableClickBriefly(activity.binding.tabEnd);
                // The week area is INVISIBLE (4) rather than GONE, so it keeps its space while the
                // time area shows.
                activity.binding.textHint.setText("距离时间：");
                ((MyColorSeekBar) activity.binding.seekBarColor).setVisibility(8);
                ((LinearLayout) activity.binding.layoutTime).setVisibility(0);
                ((LinearLayout) activity.binding.layoutWeek).setVisibility(4);
                ((NumberPicker) activity.binding.pickerHour).setValue(activity.endHour);
                ((NumberPicker) activity.binding.pickerMinute).setValue(activity.endMinute);
                ((ImageView) activity.binding.imageWeekIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageStartIndicator).setVisibility(4);
                ((ImageView) activity.binding.imageEndIndicator).setVisibility(0);
                ((ImageView) activity.binding.imageColorIndicator).setVisibility(4);
                return;
            }
            default: {
                ActivityDeviceLedK12C1SetTimerDetail activity = this.activity;
                int i = ActivityDeviceLedK12C1SetTimerDetail.DEFAULT_INDEX;
                // Throws NullPointerException when no activity was given; otherwise nothing
                // happens for this type.
                Objects.requireNonNull(activity);
                return;
            }
        }
    }

    public TimerTabClickListener(ActivityDeviceLedK12C1SetTimerDetail activityDeviceLedK12C1SetTimerDetail, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1SetTimerDetail;
    }
}
