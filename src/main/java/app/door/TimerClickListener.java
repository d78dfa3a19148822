/*
 * Handles the two clicks of the door timer screen: kind 0 opens a bottom popup for adding a timer,
 * and any other kind closes the activity. The add path refuses once the timer list holds 16
 * entries. It dims the window while the popup is up and relies on TimerDismissListener kind 0 to
 * undim it. The popup's confirm button hands the activity, the picker binding and the popup to
 * DialogActionListener kind 2.
 */
package app.door;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import app.config.DalleRaDayBinding;
import app.device.listener2.ActionClickListener;
import app.dialog.infrared.DialogActionListener;
import app.json.ViewUtils;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.oure.R;

public final class TimerClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer timer;
    public final int kind;

    public TimerClickListener(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, int i) {
        this.kind = i;
        this.timer = activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer = this.timer;
                // Sixteen entries is also the count of values that the four low slot bits written
                // by TimerConfirmListener can hold. With 15 entries the popup still opens; with 16
                // the toast appears instead.
                if (activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerList.size() >= 16) {
                    ToastUtil.show(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.getString(R.string.text_count_up_to_limit));
                    return;
                }
                // The number picker offers two values, 0 and 1, labelled by the activity's
                // clickHandler formatter. In TimerConfirmListener a picker value of 1 sets bit 30.
                // Its input filters are removed and descendant focus is blocked (393216 is
                // FOCUS_BLOCK_DESCENDANTS), so values are scrolled, not typed. The time picker
                // uses a 24-hour clock.
                DalleRaDayBinding inflate = DalleRaDayBinding.inflate(LayoutInflater.from(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer));
                ((NumberPicker) inflate.fourthView).setMinValue(0);
                ((NumberPicker) inflate.fourthView).setMaxValue(1);
                ((NumberPicker) inflate.fourthView).setValue(0);
                ((NumberPicker) inflate.fourthView).setFormatter(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.clickHandler);
                ViewUtils.removeInputFilters((NumberPicker) inflate.fourthView);
                ((NumberPicker) inflate.fourthView).setDescendantFocusability(393216);
                ((TimePicker) inflate.fifthView).setIs24HourView(Boolean.TRUE);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The final true makes
                // the popup focusable, so it takes input before the activity.
                PopupWindow popupWindow = new PopupWindow(inflate.getRoot(), -1, -2, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
                popupWindow.setOnDismissListener(new TimerDismissListener(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 0));
                // Gravity 80 is BOTTOM, so the popup sits along the lower edge of the screen; the
                // list view only supplies the window to attach to.
                popupWindow.showAtLocation((ListView) activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.binding.timerListView, 80, 0, 0);
                // Alpha 0.5 dims the activity behind the popup. Without the dismiss listener set
                // above, the window would stay dim after the popup closes.
                ViewUtils.setWindowAlpha(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 0.5f);
                ((ImageButton) inflate.secondView).setOnClickListener(new ActionClickListener(popupWindow, 28));
                ((ImageButton) inflate.thirdView).setOnClickListener(new DialogActionListener(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, inflate, popupWindow, 2));
                return;
            // Any kind other than 0 finishes the activity directly.
            default:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer2 = this.timer;
                int defaultValue = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
                activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer2.finish();
                return;
        }
    }
}
