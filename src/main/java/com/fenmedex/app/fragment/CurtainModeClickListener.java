/*
 * Sends a fixed subdev_conf command through the curtain popup's sendSubdevRequest when a button is
 * tapped: action 0 sends 2 and any other action sends 0. SubdevCurtainPopup attaches action 0 to
 * one of its buttons and action 1 to another.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import app.json.JsonUtils;
import app.device.ui.SubdevStatusFragment;

import java.util.Objects;

public final class CurtainModeClickListener implements View.OnClickListener {
    public final int action;
    public final SubdevCurtainPopup popup;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SubdevStatusFragment subdevStatusFragment = this.popup;
                // Throws NullPointerException if the listener was built without a popup.
                Objects.requireNonNull(subdevStatusFragment);
                subdevStatusFragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 2));
                return;
            default:
                SubdevStatusFragment subdevStatusFragment2 = this.popup;
                Objects.requireNonNull(subdevStatusFragment2);
                subdevStatusFragment2.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0));
                return;
        }
    }

    public CurtainModeClickListener(SubdevCurtainPopup subdevCurtainPopup, int action) {
        this.action = action;
        this.popup = subdevCurtainPopup;
    }
}
