/*
 * Sends a scene_mode together with a season for two scene buttons on a quick-mode page, then
 * closes the sheet. Action 0 sends scene_mode 1 and any other action sends scene_mode 3. Both
 * branches work out the season from the layout of the page the button was built on.
 */
package ui.thermostat.kp1c11;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModeSceneAltClickListener implements View.OnClickListener {
    public final int action;
    public final FastModePagerAdapter host;
    /**
     * Layout id of the page this button sits on, compared against the winter layout to pick the
     * season.
     */
    public final int resId;
    public final ExpandedBottomSheetDialog dialog;

    public FastModeSceneAltClickListener(FastModePagerAdapter host, int resId, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.host = host;
        this.resId = resId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FastModePagerAdapter fastModePagerAdapter = host;
                ExpandedBottomSheetDialog bottomSheetDialog = dialog;
                // The winter page sets season 1, the summer page season 0
                int season = resId == R.layout.view_thermostat_set_fast_mode_winter ? 1 : 0;
                // Season and scene go out in one object through a single sendSet, so the device
                // receives them together.
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("season", season);
                objectNode.put("scene_mode", 1);
                DeviceBaseActivity activity = fastModePagerAdapter.activity;
                activity.sendSet(objectNode);
                bottomSheetDialog.dismiss();
                return;
            }
            default: {
                FastModePagerAdapter fastModePagerAdapter = host;
                ExpandedBottomSheetDialog bottomSheetDialog = dialog;
                // The same test as in the first branch, written the other way round. A summer page
                // gives 0 and a winter page 1, and any other layout id also gives 0.
                int season = resId != R.layout.view_thermostat_set_fast_mode_winter ? 0 : 1;
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("season", season);
                objectNode.put("scene_mode", 3);
                DeviceBaseActivity activity = fastModePagerAdapter.activity;
                activity.sendSet(objectNode);
                // The adapter shares one dialog across both pages, so dismissing here closes the
                // whole sheet.
                bottomSheetDialog.dismiss();
                return;
            }
        }
    }
}
