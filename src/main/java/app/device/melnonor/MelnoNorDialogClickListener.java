/*
 * Handles taps inside bottom sheets on the main control screen, with the action number set at
 * construction choosing the behaviour: 0 opens the parameter screen, 1 opens the timer screen, 2
 * sends mode 2, and any other value sends the delay-shutdown time held in the activity. Screens
 * are started with the activity's device attached, and every branch ends by dismissing the sheet
 * held in dialog. Action 0 pairs with ParamSetClickListener, whose save branch returns the edited
 * values as the result of this launch.
 */
package app.device.melnonor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;

import java.io.Serializable;
import java.util.Objects;

import extras.IntentExtras;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class MelnoNorDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;
    public final ExpandedBottomSheetDialog dialog;

    public MelnoNorDialogClickListener(ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500 = this.activity;
                AppCompatDialog menuDialog = this.dialog;
                int i = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500);
                Intent intent = new Intent(activityDeviceMelnoNorSystemK01C0500, ActivityDeviceMelnoNorSystemK01C0500ParamSet.class);
                // The bk_light_off and main_data values from lastStatus go through IntentExtras
                // with false and 0 as their fallbacks. The parameter screen sends these same keys
                // back, along with time_zone, when it saves.
                IntentExtras.putBooleanExtra(activityDeviceMelnoNorSystemK01C0500.lastStatus, "bk_light_off", false, intent, "bk_light_off");
                IntentExtras.putIntExtra(activityDeviceMelnoNorSystemK01C0500.lastStatus, "main_data", 0, intent, "main_data");
                // The current value of sensorKeyModel is cast to Serializable so that it fits
                // putExtra. It must hold a Serializable object, or the cast throws
                // ClassCastException.
                intent.putExtra("keys", (Serializable) activityDeviceMelnoNorSystemK01C0500.sensorKeyModel.getValue());
                intent.putExtra("device", activityDeviceMelnoNorSystemK01C0500.device);
                // Request code 178 lets the activity tell this screen's result apart from the
                // sensor screen's result, which uses 177.
                activityDeviceMelnoNorSystemK01C0500.startActivityForResult(intent, 178);
                menuDialog.dismiss();
                return;
            case 1:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C05002 = this.activity;
                AppCompatDialog menuDialog2 = this.dialog;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C05002);
                Intent intent2 = new Intent(activityDeviceMelnoNorSystemK01C05002, ActivityDeviceTimerV2.class);
                intent2.putExtra("device", activityDeviceMelnoNorSystemK01C05002.device);
                // The timer screen is started with startActivity rather than
                // startActivityForResult, so no result from it is delivered back to this activity.
                activityDeviceMelnoNorSystemK01C05002.startActivity(intent2);
                menuDialog2.dismiss();
                return;
            case 2:
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog menuDialog3 = this.dialog;
                int i3 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(deviceBaseActivity);
                // This branch is reached from the auto button of the set-mode sheet built in
                // MelnoNorControlClickListener.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("mode", 2));
                menuDialog3.dismiss();
                return;
            default:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C05003 = this.activity;
                AppCompatDialog menuDialog4 = this.dialog;
                int i4 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C05003);
                // Sends the value left by the picker from MelnoNorSwitchClickListener action 1,
                // which resets it to 0 each time it opens.
                activityDeviceMelnoNorSystemK01C05003.sendSet(JsonUtils.newObjectNode().put("delay_shutdown", activityDeviceMelnoNorSystemK01C05003.lastUpdateTime));
                menuDialog4.dismiss();
                return;
        }
    }
}
