/*
 * Dispatches clicks on the patio door screen: two actions open the parameter or the timer activity
 * for the current sub-device, and the default sends a sub-device command directly. The fragment's
 * index and device are passed as extras, so the opened screen receives the same sub-device the
 * fragment shows.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.view.View;

import app.device.ui.SubdevStatusFragment;
import app.json.JsonUtils;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

public final class DoorSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final PatioDoorControlFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PatioDoorControlFragment paramFragment = this.fragment;
                Intent intent = new Intent(paramFragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.class);
                intent.putExtra("index", paramFragment.index);
                intent.putExtra("device", paramFragment.device);
                // The request code differs from the timer screen's 161, so results arriving back
                // at the fragment can be told apart by code.
                paramFragment.startActivityForResult(intent, 162);
                return;
            case 1:
                PatioDoorControlFragment timerFragment = this.fragment;
                Intent intent2 = new Intent(timerFragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class);
                intent2.putExtra("device", timerFragment.device);
                intent2.putExtra("index", timerFragment.index);
                timerFragment.startActivityForResult(intent2, 161);
                return;
            default:
                SubdevStatusFragment statusFragment = this.fragment;
                // Uses the fragment through its SubdevStatusFragment type to send a one-field JSON
                // object with kgkz set to 0.
                statusFragment.sendSubdevRequest(JsonUtils.newObjectNode().put("kgkz", 0));
                return;
        }
    }

    public DoorSettingsClickListener(PatioDoorControlFragment doorFragment, int action) {
        this.action = action;
        this.fragment = doorFragment;
    }
}
