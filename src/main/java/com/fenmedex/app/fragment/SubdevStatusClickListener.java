/*
 * Handles clicks on the curtain pop-up's controls, with the mode chosen at construction. Mode 0
 * dismisses the fragment, 1 sends subdev_conf 0x00, 2 sends 0x11, and any other mode sends 0x12.
 * The fragment wires these to closePop, buttonStop, buttonOpen1 and buttonClose1, and the low
 * nibble of each value sent equals the status code on which applyStatus selects that button.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import java.util.Objects;

import app.device.ui.SubdevStatusFragment;
import app.json.JsonUtils;

public final class SubdevStatusClickListener implements View.OnClickListener {
    public final int mode;
    public final DoubleTrackCurtainFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    // Dismisses without sending any request.
                    fragment.dismiss();
                    break;
                }
            case 1:
                {
                    SubdevStatusFragment fragment = this.fragment;
                    Objects.requireNonNull(fragment);
                    fragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0x00));
                    break;
                }
            case 2:
                {
                    SubdevStatusFragment fragment = this.fragment;
                    Objects.requireNonNull(fragment);
                    // 0x11 and 0x12 differ from the first-track values 0x01 and 0x02 only in the
                    // high nibble, which applyStatus reads for the second set of buttons.
                    fragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0x11));
                    break;
                }
            default:
                {
                    SubdevStatusFragment fragment = this.fragment;
                    Objects.requireNonNull(fragment);
                    fragment.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", 0x12));
                }
        }
    }

    public SubdevStatusClickListener(DoubleTrackCurtainFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }
}
