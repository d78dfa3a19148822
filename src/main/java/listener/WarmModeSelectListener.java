/*
 * Click handler for buttons in the water heater's mode sheets, keyed by kind. Kind 0 calls
 * activity.openDeviceInfo. Kinds 1 to 4 send warm_mode 2, 3, 12 and 14, and any other kind sends
 * bath_mode 3, each through activity.sendSet with a one-key JSON object. Every branch then
 * dismisses the bound dialog. WaterHeaterModeListener builds kinds 1 to 4 for the heat-mode sheet,
 * and WaterHeaterTempListener builds kind 5 for the old-man shower button.
 */
package listener;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;

import java.util.Objects;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class WarmModeSelectListener implements View.OnClickListener {

    // which action runs before the dialog closes
    public final int kind;
    /**
     * Target of every branch. A null value ends in NullPointerException: from requireNonNull in
     * kinds 1 and up, and from the openDeviceInfo call in kind 0.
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
                // Kind 0 sends no setting; it only hands over to the activity before closing the
                // sheet.
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                // Each send builds a fresh ObjectNode with a single field, so no other device
                // setting is part of the request.
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 2));
                dialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 3));
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 12));
                dialog.dismiss();
                return;
            }
            case 4: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("warm_mode", 14));
                dialog.dismiss();
                return;
            }
            // Kind 5, the old-man shower button, lands here and sends bath_mode 3; any other
            // unlisted kind does the same.
            default: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("bath_mode", 3));
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Same argument order as BathModeSelectListener, so either one can be bound to a button with
     * only the class and kind changed.
     */
    public WarmModeSelectListener(ActivityDeviceWaterHeaterK4C2 activity, ExpandedBottomSheetDialog dialog, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
