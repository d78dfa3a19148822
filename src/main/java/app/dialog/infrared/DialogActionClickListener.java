/*
 * Closes the bottom sheet it was given and then runs one follow-up on the air-conditioner
 * activity, chosen by the action code. Action 0 opens the infrared parameter screen for a result.
 * Action 1 starts remote learning. Actions 2, 3 and any higher value call applyModeValue with 0, 2
 * and 4. The remaining mode values, 1 and 3, are sent by DialogOptionClickListener.
 * TemperatureClickListener shares mode buttons between the two classes.
 */
package app.dialog.infrared;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class DialogActionClickListener implements View.OnClickListener {

    /**
     * 0 opens parameter settings, 1 starts learning, 2 and 3 apply modes 0 and 2, and any other
     * value applies mode 4.
     */
    public final int action;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogActionClickListener(ActivityDeviceInfraredACK5C12 activity, ExpandedBottomSheetDialog alertDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                AppCompatDialog alert = dialog;
                int DEFAULT_VALUE = ActivityDeviceInfraredACK5C12.ZERO;

                Objects.requireNonNull(activityDeviceInfraredACK5C12);
                // The sheet is dismissed before the new screen is started, so it is not left on
                // top when the user returns.
                alert.dismiss();
                Intent intent = new Intent();
                intent.setClass(activityDeviceInfraredACK5C12, ActivityDeviceInfraredParamSetting.class);
                intent.putExtra("type", activityDeviceInfraredACK5C12.device.type);
                // The "bg_cfg" subtree of the last status is passed as JSON text, not as a parsed
                // node.
                intent.putExtra("bg_cfg", activityDeviceInfraredACK5C12.lastStatus.path("bg_cfg").toString());
                // The result arrives in the activity's onActivityResult under request code 161, so
                // that code must match there.
                activityDeviceInfraredACK5C12.startActivityForResult(intent, 161);
                break;
            case 1:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C121 = activity;
                AppCompatDialog alert2 = dialog;
                int DEFAULT_VALUE2 = ActivityDeviceInfraredACK5C12.ZERO;

                Objects.requireNonNull(activityDeviceInfraredACK5C121);
                alert2.dismiss();
                // Only the sheet is closed here; the learning flow itself is run by the activity.
                activityDeviceInfraredACK5C121.startRemoteLearning();
                break;
            case 2:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C122 = activity;
                AppCompatDialog alert3 = dialog;
                int DEFAULT_VALUE3 = ActivityDeviceInfraredACK5C12.ZERO;

                Objects.requireNonNull(activityDeviceInfraredACK5C122);
                alert3.dismiss();
                // The auto mode button in the mode sheet uses this action.
                activityDeviceInfraredACK5C122.applyModeValue(0);
                break;
            case 3:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C123 = activity;
                AppCompatDialog alert4 = dialog;
                int DEFAULT_VALUE4 = ActivityDeviceInfraredACK5C12.ZERO;

                Objects.requireNonNull(activityDeviceInfraredACK5C123);
                alert4.dismiss();
                // The dry mode button in the mode sheet uses this action.
                activityDeviceInfraredACK5C123.applyModeValue(2);
                break;
            default:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C124 = activity;
                AppCompatDialog alert5 = dialog;
                int DEFAULT_VALUE5 = ActivityDeviceInfraredACK5C12.ZERO;

                Objects.requireNonNull(activityDeviceInfraredACK5C124);
                alert5.dismiss();
                // Any action above 3 lands here. The heat mode button uses action 4.
                activityDeviceInfraredACK5C124.applyModeValue(4);
                break;
        }
    }
}
