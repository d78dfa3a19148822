/*
 * Click handler for a subdevice curtain popup. Mode 0 dismisses the popup, and any other mode
 * sends a subdevice request whose JSON body sets subdev_conf to 1.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import app.json.JsonUtils;

public final class ConfigClickListener implements View.OnClickListener {

    public final int mode;
    public final SubdevCurtainPopup target;

    public ConfigClickListener(SubdevCurtainPopup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:
                this.target.dismiss();
                break;
            default:
                this.target.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 1));
                break;
        }
    }
}
