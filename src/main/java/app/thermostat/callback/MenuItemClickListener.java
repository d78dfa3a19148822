/*
 * Performs the actions for items of the thermostat screen's bottom-sheet dialogs, picked by kind,
 * and then dismisses that dialog. Kinds 0 to 3 open pricing, energy statistics, timer and
 * peak/valley screens for the activity's device. Kinds 4, 5 and any other value send a single
 * "mode" field through sendSet. It pairs with DialogMenuClickListener, which covers the remaining
 * mode values, so together the two give the mode dialog its five settings.
 */
package app.thermostat.callback;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.io.Serializable;
import java.util.Objects;

import app.json.JsonUtils;

public final class MenuItemClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; every value above 5 takes the default branch.
     */
    public final int kind;
    public final KD5P602Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public MenuItemClickListener(KD5P602Activity activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Intent intent = new Intent(activity, ActivityDeviceElectricityPriceSet.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                // The dialog is closed only after the screen is requested; if startActivity
                // throws, dismiss is skipped and the dialog stays open.
                dialog.dismiss();
                return;
            }
            case 1: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                // Kinds 1 and 2 build the intent with setClass instead of the constructor, which
                // gives the same explicit intent aimed at one screen.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 2: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 3: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDevicePeakValleySwitch.class);
                intent.putExtra("device", activity.device);
                // Passes the current hasPowerData value. The cast selects the Serializable
                // overload, so a null value is stored as a null extra.
                intent.putExtra("has_power_data", (Serializable) activity.hasPowerData.getValue());
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 4: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                // Mode values sent from this class are 0 for kind 4, 2 for kind 5 and 4 for the
                // default. ActionClickListener binds them to the manual, go out and comfortable
                // buttons.
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 0));
                dialog.dismiss();
                return;
            }
            case 5: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 2));
                dialog.dismiss();
                return;
            }
            default: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 4));
                dialog.dismiss();
            }
        }
    }
}
