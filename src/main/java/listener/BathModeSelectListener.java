/*
 * Click handler for mode buttons in the water heater's bottom-sheet pickers. Each instance holds
 * one activity, one dialog and a kind. On click it sends a single-key JSON setting through
 * activity.sendSet and then dismisses the dialog. Kinds 0 to 2 send warm_mode 1, 11 and 13, kind 3
 * sends bath_mode 2, and any other kind sends bath_mode 1. WaterHeaterModeListener builds kinds 0
 * to 2 for the heat-mode sheet, and WaterHeaterTempListener builds kinds 3 and 4 for the
 * shower-mode sheet.
 */
package listener;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;

import java.util.Objects;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class BathModeSelectListener implements View.OnClickListener {

    // which mode value is sent before the dialog closes
    public final int kind;
    /**
     * Receives the setting through sendSet; requireNonNull in each branch makes a null activity
     * fail with NullPointerException before any JSON is built.
     */
    public final ActivityDeviceWaterHeaterK4C2 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                // The setting is sent before dismiss, so if sendSet throws, the sheet stays open.
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 1));
                dialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 11));
                dialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 13));
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("bath_mode", 2));
                dialog.dismiss();
                return;
            }
            // Kind 4 lands here, from the shower-mode sheet's children button, as does any kind
            // above 4; all of them send bath_mode 1.
            default: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("bath_mode", 1));
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Arguments come in activity, dialog, kind order. The dialog passed is the sheet that holds
     * the clicked button, so one click both sets the mode and closes that sheet.
     */
    public BathModeSelectListener(ActivityDeviceWaterHeaterK4C2 activity, ExpandedBottomSheetDialog dialog, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
