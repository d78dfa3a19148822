/*
 * Sends a subdev_conf request through the curtain fragment's sendSubdevRequest, with the value
 * picked by mode: 0 sends 0x01, 1 sends 0x02 and any other mode sends 0x10.
 * DoubleTrackCurtainFragment wires these to buttonOpen, buttonClose and buttonStop1, whose
 * selected states applyStatus ties to status codes 1, 2 and 0.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import java.util.Objects;

import app.device.ui.SubdevStatusFragment;
import app.json.JsonUtils;

public final class SubdevModeClickListener implements View.OnClickListener {
    public final int mode;
    public final DoubleTrackCurtainFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    SubdevStatusFragment fragment = this.fragment;
                    Objects.requireNonNull(fragment);
                    // Each click builds a new single-field object node, so no request state is
                    // shared between clicks.
                    fragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0x01));
                    break;
                }
            case 1:
                {
                    SubdevStatusFragment fragment = this.fragment;
                    Objects.requireNonNull(fragment);
                    fragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0x02));
                    break;
                }
            default:
                {
                    SubdevStatusFragment fragment = this.fragment;
                    Objects.requireNonNull(fragment);
                    fragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0x10));
                }
        }
    }

    public SubdevModeClickListener(DoubleTrackCurtainFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }
}
