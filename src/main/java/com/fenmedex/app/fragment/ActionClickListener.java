/*
 * Handles clicks for the balcony door control fragment and picks one of four actions from the kind
 * set at construction. It can close the fragment, send a subdevice request that sets kgkz to 100,
 * toggle the timer through dskz, or open the door message screen.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;

import app.device.ui.SubdevStatusFragment;
import app.json.JsonUtils;
import app.update2.AppUtils;

public final class ActionClickListener implements View.OnClickListener {
    
    public final BalconyDoorControlFragment fragment;
    public final int kind;
    public ActionClickListener(BalconyDoorControlFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        // Kinds 0, 1 and 2 have their own cases; every other value, 3 for example, falls to the
        // message-screen branch.
        switch (kind) {
            case 0:
                this.fragment.dismiss();
                return;
            case 1:
                {
                    final SubdevStatusFragment f = fragment;
                    f.sendSubdevRequest(JsonUtils.newObjectNode().put("kgkz", 100));
                    return;
                }
            case 2:
                {
                    final BalconyDoorControlFragment f = fragment;
                    // Sends the opposite of the timer button's selection: a selected button sends
                    // dskz 0, and an unselected one sends 1.
                    f.sendSubdevRequest(JsonUtils.newObjectNode().put("dskz", ((Button) f.binding.buttonTimer).isSelected() ? 0 : 1));
                    return;
                }
            default:
                {
                    final BalconyDoorControlFragment f = fragment;
                    // Marks this subdevice's messages read and clears the icon's selected state
                    // before the device and its address are handed to the message activity.
                    AppUtils.markProtectMsgRead(f.requireContext(), f.device.deviceId, f.iEEEAddr);
                    ((ImageView) f.binding.imageMessage).setSelected(false);
                    final Intent intent = new Intent(f.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.class);
                    intent.putExtra("device", f.device);
                    intent.putExtra("iEEEAddr", f.iEEEAddr);
                    f.startActivity(intent);
                    return;
                }
        }
    }
}
