/*
 * Handles clicks on the balcony door control screen, with the action picked by kind. Kind 0 opens
 * the door parameter activity and kind 1 the door timer activity; each gets the fragment's index
 * and device as extras and is started for a result. Any other kind sends a subdevice request
 * through the fragment.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.view.View;

import app.device.ui.SubdevStatusFragment;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import app.json.JsonUtils;

import java.util.Objects;

public final class DoorSetClickListener implements View.OnClickListener {
    public final int kind;
    public final BalconyDoorControlFragment fragment;

    public DoorSetClickListener(BalconyDoorControlFragment balconyDoorControlFragment, int i) {
        this.kind = i;
        this.fragment = balconyDoorControlFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BalconyDoorControlFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.class);
                intent.putExtra("index", fragment.index);
                intent.putExtra("device", fragment.device);
                // Request codes 162 here and 161 below let the fragment's result handling tell
                // which activity returned.
                fragment.startActivityForResult(intent, 162);
                return;
            case 1:
                BalconyDoorControlFragment fragment2 = this.fragment;
                Objects.requireNonNull(fragment2);
                Intent intent2 = new Intent(fragment2.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class);
                intent2.putExtra("device", fragment2.device);
                intent2.putExtra("index", fragment2.index);
                fragment2.startActivityForResult(intent2, 161);
                return;
            default:
                // The default branch casts the owning fragment to SubdevStatusFragment, so that
                // cast must hold for any kind other than 0 or 1.
                SubdevStatusFragment fragment3 = (SubdevStatusFragment) this.fragment;
                Objects.requireNonNull(fragment3);
                // The payload is a one-field JSON object with kgkz set to 0.
                ObjectNode payload = JsonUtils.newObjectNode();
                payload.put("kgkz", 0);

                fragment3.sendSubdevRequest(payload);
                return;
        }
    }
}
