/*
 * Handles clicks on the device parameter screen, with kind choosing which setting is edited. Kinds
 * 0 to 6 open the activity's number picker dialog with a range, a starting value read from one of
 * its settings, a title, a formatter and a key naming the parameter. Kind 7 instead builds a
 * bottom sheet with two time pickers for a period packed into one int. Any kind above 7 goes back.
 */
package app.device.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import app.binding.PickerDialogBinding;
import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

// 设备参数设置通用Click监听
public final class ParamClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceParamSetting activity;

    public ParamClickListener(ActivityDeviceParamSetting activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // 温度修正
                activity.showNumberPickerDialog(0, 18,
                                9 + (Integer) activity.bgTemp0.getValue(), activity.getString(R.string.text_temp_correction), activity.defaultModeA, "bg0");
                break;
            // Range 0..9 with a tenths formatter, so a picker value of 5 displays "0.5℃".
            case 1:
                // 温度容差精调
                activity.showNumberPickerDialog(0, 9, (Integer) activity.toleranceF.getValue(), activity.getString(R.string.temp_tolerance_fine_tuning), PickerFormatter2.CELSIUS_TENTHS, "tolr_f");
                break;
            // The three mode temperatures share the range 5..35 and differ only in source value,
            // title, formatter and key.
            case 2:
                // 离家模式温度
                activity.showNumberPickerDialog(5, 35, (Integer) activity.kjModeTempLJ.getValue(), activity.getString(R.string.text_leave_home_mode), TemperatureFormatter.threeFormatter, "kj_mode_temp_LJ");
                break;
            case 3:
                // 儿童模式温度
                activity.showNumberPickerDialog(5, 35, (Integer) activity.kjModeTempET.getValue(), activity.getString(R.string.text_kids_mode), PickerFormatter2.CELSIUS_PLAIN, "kj_mode_temp_ET");
                break;
            case 4:
                // 强力模式温度
                activity.showNumberPickerDialog(5, 35, (Integer) activity.kjModeTempQL.getValue(), activity.getString(R.string.text_strong_mode), PickerFormatter2.CELSIUS_INT_LABEL, "kj_mode_temp_QL");
                break;
            // The lower bound is 0 when the launching Intent carries a "tolr_f" extra and 1
            // otherwise, and a null formatter is passed.
            case 5:
                // 温度容差
                activity.showNumberPickerDialog(activity.getIntent().hasExtra("tolr_f") ? 0 : 1, 9, (Integer) activity.bgTemp1.getValue(), activity.getString(R.string.text_temp_tolerance), null, "bg1");
                break;
            case 6:
                // 屏幕亮度值映射为档位：0~20 为 1，21~30 为 2，31~50 为 3，其余为 0
                int value = (Integer) activity.brightnessOn.getValue();
                int level;
                if ((value >= 0) && (value <= 20)) level = 1;
                else if ((value > 20) && (value <= 30)) level = 2;
                else if ((value > 30) && (value <= 50)) level = 3;
                else level = 0;
                // The picker's 0..3 range matches those levels. For example, a brightness of 25
                // opens at 2, while 60 or a negative value opens at 0.
                activity.showNumberPickerDialog(0, 3, level, activity.getString(R.string.screen_intensity), activity.handler, "bl_on");
                break;
            case 7:
                // 免打扰时间：低 16 位为开始分钟数，高 16 位为结束分钟数
                PickerDialogBinding inflate = PickerDialogBinding.inflateTimePeriod(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(inflate.getRootLayout());
                bottomSheetDialog.show();
                ((TextView) inflate.actionText).setText(activity.getString(R.string.sleep_time));
                int sleepPeriod = (Integer) activity.sleepTimer.getValue();
                // For example, (1380 << 16) | 360 unpacks to a start of 360 minutes (06:00) and an
                // end of 1380 minutes (23:00). The mask after >> 16 drops sign bits left by the
                // arithmetic shift.
                int period1StartTime = sleepPeriod & 0xFFFF;
                int period1EndTime = (sleepPeriod >> 16) & 0xFFFF;
                ((TimePicker) inflate.messageText).setIs24HourView(true);
                ((TimePicker) inflate.messageText).setCurrentHour(period1StartTime / 60);
                ((TimePicker) inflate.messageText).setCurrentMinute(period1StartTime % 60);
                ((TimePicker) inflate.titleText).setIs24HourView(true);
                ((TimePicker) inflate.titleText).setCurrentHour(period1EndTime / 60);
                ((TimePicker) inflate.titleText).setCurrentMinute(period1EndTime % 60);

                ((Button) inflate.closeButton).setOnClickListener(new DismissClickListener(bottomSheetDialog, 25));
                // 确定
                ((Button) inflate.okButton).setOnClickListener(new DialogClickListener(activity, inflate, bottomSheetDialog, 11));
                break;
            // Any kind above 7 acts as the back button.
            default:
                activity.onBackPressed();
        }
    }
}
