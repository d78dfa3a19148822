/*
 * Handles taps on the switch panel: action 0 dismisses DeviceSwitchPanelFragment, and any other
 * action sends a subdev_conf command built from the current selected state of one of its views.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import app.json.JsonUtils;

public final class SubdevConfigToggleClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceSwitchPanelFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.dismiss();
                return;
            default:
                DeviceSwitchPanelFragment deviceSwitchPanelFragment = this.fragment;
                // Bit 16 is always set and the low bit is the inverse of the selection, so a
                // selected view sends 16 and an unselected one sends 17.
                deviceSwitchPanelFragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", (((RelativeLayout) deviceSwitchPanelFragment.binding.fifthView).isSelected() ? 0 : 1) | 16));
                return;
        }
    }

    public SubdevConfigToggleClickListener(DeviceSwitchPanelFragment deviceSwitchPanelFragment, int action) {
        this.action = action;
        this.fragment = deviceSwitchPanelFragment;
    }
}
