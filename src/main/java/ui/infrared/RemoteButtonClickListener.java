/*
 * Maps each remote-screen button on the control-type activity to an action by flag. Buttons for
 * AC, set-top box and TV send a command only when that device is configured, and otherwise open
 * its setup screen. Custom keys send their channel only when learned.
 */
package ui.infrared;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;

import app.json.JsonUtils;

/**
 * Each instance handles one remote button, chosen by flag. Unknown flags act as the TV
 * volume-down key.
 */
public final class RemoteButtonClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredACD7P2ControlType activity;
    public final int flag;

    public RemoteButtonClickListener(ActivityDeviceInfraredACD7P2ControlType activity, int index) {
        this.flag = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (flag) {
            case 0:
                // The power command mirrors the AC screen: k_close gets the current selected
                // state, or a fixed shutdown value is sent when getShutdownState marks the model
                // as special.
                if (activity.hasAcRemote()) {
                    boolean next = !activity.binding.powerButton.isSelected();
                    ObjectNode node = JsonUtils.newObjectNode();
                    if (!(activity.getShutdownState().first).booleanValue()) {
                        node.put("k_close", !next);
                    } else {
                        node.put("shutdown", (activity.getShutdownState().second).intValue());
                    }
                    activity.sendSet(node);
                } else {
                    activity.openAcActivity();
                }
                break;
            case 1:
                if (activity.hasStbInfo()) {
                    activity.sendStbKey("mute");
                } else {
                    activity.openStbActivity();
                }
                break;
            case 2:
                if (activity.hasStbInfo()) {
                    activity.sendStbKey("ch-");
                } else {
                    activity.openStbActivity();
                }
                break;
            case 3:
                // The selected state marks a learned key; key 1 sends channel 0 and key 3 sends
                // channel 2, one below the key number.
                if (!activity.binding.key1Button.isSelected()) {
                    activity.openKeyLearning();
                } else {
                    activity.sendChannelNumber(0);
                }
                break;
            case 4:
                if (!activity.binding.key3Button.isSelected()) {
                    activity.openKeyLearning();
                } else {
                    activity.sendChannelNumber(2);
                }
                break;
            case 5:
                // Flag 5 always opens key learning, without checking any key.
                activity.openKeyLearning();
                break;
            case 6:
                // Passes coolTemperatureFrom with false, while RemoteKeyClickListener passes
                // coolMinTemperature with true and coolTemperatureTo with false.
                activity.handleTemperatureClick(activity.coolTemperatureFrom, false);
                break;
            case 7:
                activity.openAcActivity();
                break;
            case 8:
                // Flag 8 sends the OK key and any unlisted flag sends vol-, both only when TV info
                // exists.
                if (activity.hasTvInfo()) {
                    activity.sendTvKey("OK");
                } else {
                    activity.openTvActivity();
                }
                break;
            default:
                if (activity.hasTvInfo()) {
                    activity.sendTvKey("vol-");
                } else {
                    activity.openTvActivity();
                }
                break;
        }
    }
}
