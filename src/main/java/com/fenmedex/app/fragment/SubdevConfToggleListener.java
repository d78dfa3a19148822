/*
 * Sends a "subdev_conf" request that flips one of the panel's two switches. The switch's current
 * selected state decides the new value.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import app.json.JsonUtils;

public final class SubdevConfToggleListener implements View.OnClickListener {
    public final int kind;
    public final DeviceSwitchPanelFragment fragment;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                DeviceSwitchPanelFragment panel = this.fragment;
                // Inverts the state: an unselected switch sends 1, and a selected one sends 0.
                int value = !((RelativeLayout)panel.binding.firstView).isSelected() ? 1 : 0;
                panel.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", value));
                return;
            }
            default: {
                DeviceSwitchPanelFragment panel = this.fragment;
                // Bit 0x20 marks the second switch
                int value = (!((RelativeLayout)panel.binding.sixthView).isSelected() ? 1 : 0) | 0x20;
                panel.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", value));
                return;
            }
        }
    }


    public SubdevConfToggleListener(DeviceSwitchPanelFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
