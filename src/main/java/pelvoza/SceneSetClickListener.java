/*
 * Click listener that writes scene_mode to the adapter's activity and then dismisses the bottom
 * sheet. A caseId of 0 writes 0, and any other value writes 2.
 */
package pelvoza;

import android.view.View;

import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

import app.ui.widget.ExpandedBottomSheetDialog;

/** Sets scene mode 0 (case 0) or 2 and closes the dialog. */
public final class SceneSetClickListener implements View.OnClickListener {

    /**
     * Only 0 is tested, so every other value, including negative ones, selects the default branch.
     */
    public final int caseId;
    public final SceneBannerAdapter adapter;
    public final ExpandedBottomSheetDialog dialog;

    public SceneSetClickListener(SceneBannerAdapter adapter, ExpandedBottomSheetDialog dialog, int caseId) {
        this.caseId = caseId;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                SceneBannerAdapter adapter = this.adapter;
                ExpandedBottomSheetDialog dialog = this.dialog;
                ActivityDeviceThermostatKP1C12 activity = adapter.activity;
                // The value 0 goes to the sleep button, which the adapter builds with caseId 0.
                activity.putIntParam("scene_mode", 0);
                dialog.dismiss();
                return;
            }
            default: {
                SceneBannerAdapter adapter = this.adapter;
                ExpandedBottomSheetDialog dialog = this.dialog;
                ActivityDeviceThermostatKP1C12 activity = adapter.activity;
                // The comfortable button reaches this branch with caseId 1.
                activity.putIntParam("scene_mode", 2);
                dialog.dismiss();
                return;
            }
        }
    }
}
