/*
 * Handles taps in the socket device's "more" menu, and kind chooses the action; every branch
 * dismisses the menu sheet. Kind 0 opens alarm settings prefilled from the device's last status, 1
 * opens energy statistics for the device, and any other kind opens a delay-shutdown picker. The
 * picker sheet's confirm button is a SocketMenuClickListener whose default branch sends
 * socket.timerEndTime, so this class resets that field each time the picker opens.
 */
package socket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import app.json.ViewUtils;
import app.chart2.PickerFormatter;
import app.ui.handlers.DialogDismissClickListener;
import app.binding.MultiLayoutBinding;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * 用于处理设备界面更多菜单的点击事件，如告警设置、用电统计等
 */
public final class SocketMoreMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceSocket socket;

    public final ExpandedBottomSheetDialog dialog;


    public SocketMoreMenuClickListener(ActivityDeviceSocket socket, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.socket = socket;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(socket, ActivityDeviceAlarmSetting.class);
                // The array is positional, holding max_I, min_V, max_P, max_temp_i and std_type in
                // that order, each 0 when unreadable; a missing max_temp_i is sent as -1 instead
                // of 0, so it stays distinct from a stored 0.
                int[] data = new int[]{
                        // 电流报警值
                        socket.lastStatus.path("max_I").asInt(0),
                        // 电压报警值
                        socket.lastStatus.path("min_V").asInt(0),
                        // 功率报警值
                        socket.lastStatus.path("max_P").asInt(0),
                        // 温度报警值
                        socket.lastStatus.has("max_temp_i") ? socket.lastStatus.path("max_temp_i").asInt(0) : -1,
                        socket.lastStatus.path("std_type").asInt(0)
                };
                intent.putExtra("data", data);
                // Request code 7 marks the alarm-settings result, distinct from the 8 used for the
                // alarm list.
                socket.startActivityForResult(intent, 7);
                dialog.dismiss();
                break;

            case 1:
                // 用电数据统计
                Intent statisticsIntent = new Intent(socket, ActivityDeviceEnergyDataStatistics.class);
                statisticsIntent.putExtra("device", socket.device);
                socket.startActivity(statisticsIntent);
                dialog.dismiss();
                break;

            default:
                // 延时断电
                dialog.dismiss();
                // The menu sheet is closed before the picker sheet is built, so only one sheet is
                // shown.
                MultiLayoutBinding binding =
                        MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(socket));
                ExpandedBottomSheetDialog loadDialog = new ExpandedBottomSheetDialog(socket);
                loadDialog.setContentView(binding.getRoot());
                loadDialog.show();
                ((NumberPicker) binding.messageView).setMaxValue(60);
                ((NumberPicker) binding.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // The picker runs from the default minimum 0 to 60, with labels from
                // PickerFormatter kind 24, and blocking descendant focus keeps its inner text
                // field from taking focus.
                ViewUtils.removeInputFilters((NumberPicker) binding.messageView);
                ((NumberPicker) binding.messageView).setFormatter(new PickerFormatter(socket, 24));
                // Each opening starts clean: timerEndTime is zeroed, the text is cleared and the
                // picker is set to 0 before ValueChangeHandler kind 17 is attached, so the reset
                // is not reported to it and an earlier opening's time is not sent; confirm reaches
                // SocketMenuClickListener's default branch with this picker sheet.
                socket.timerEndTime = 0;
                ((TextView) binding.shareView).setText("");
                ((NumberPicker) binding.messageView).setValue(0);
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(socket, binding, 17));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(loadDialog, 1));
                ((Button) binding.holidayView).setOnClickListener(new SocketMenuClickListener(socket, loadDialog, 3));
                break;
        }
    }
}
