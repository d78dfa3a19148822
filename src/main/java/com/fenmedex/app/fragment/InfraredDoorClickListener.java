/*
 * Handles clicks on PatioDoorControlFragment controls, with kind choosing the action. Kind 0
 * dismisses the popup, kind 1 sends kgkz 100, and kind 2 sends a toggled dskz value. Any other
 * kind clears the unread flag and opens the message screen for the current subdevice.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;

import java.util.Objects;

import app.json.JsonUtils;
import app.update2.AppUtils;

public final class InfraredDoorClickListener implements View.OnClickListener {
    public final int kind;
    public final PatioDoorControlFragment fragment;

    public InfraredDoorClickListener(PatioDoorControlFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.dismiss();
                break;
            case 1:
                final PatioDoorControlFragment thisRef1 = this.fragment;
                Objects.requireNonNull(thisRef1);
                thisRef1.sendSubdevRequest(JsonUtils.newObjectNode().put("kgkz", 100));
                break;
            case 2:
                final PatioDoorControlFragment thisRef2 = this.fragment;
                Objects.requireNonNull(thisRef2);
                ObjectNode data = JsonUtils.newObjectNode();
                // Sends the inverse of the button's current selection: a selected button sends 0
                // and an unselected one sends 1. This listener does not change the button state
                // itself.
                data.put("dskz", (!((Button) thisRef2.binding.firstView).isSelected()) ? 1 : 0);
                thisRef2.sendSubdevRequest(data);
                break;
            default:
                final PatioDoorControlFragment thisRef3 = this.fragment;
                // Messages are marked read before the screen opens, and the message icon is
                // cleared immediately to match instead of waiting for the next status render.
                AppUtils.markProtectMsgRead(thisRef3.requireContext(), thisRef3.device.deviceId, thisRef3.ieeeAddr);
                final boolean hasMessage = false;
                ((ImageView) thisRef3.binding.sixthView).setSelected(hasMessage);
                // The message screen receives the device and address under the "device" and
                // "iEEEAddr" extras.
                final Intent myIntent = new Intent(thisRef3.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.class);
                myIntent.putExtra("device", thisRef3.device);
                myIntent.putExtra("iEEEAddr", thisRef3.ieeeAddr);
                thisRef3.startActivity(myIntent);
                break;
        }
    }
}
