package ui.infrared;

import android.view.View;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;

/**
 * Each instance handles one remote key, chosen by flag. Unknown flags fall back to opening TV
 * setup.
 */
public final class RemoteKeyClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredACD7P2ControlType activity;
    public final int flag;

    public RemoteKeyClickListener(ActivityDeviceInfraredACD7P2ControlType activity, int index) {
        this.flag = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (flag) {
            case 0:
                // An STB key is only sent once an STB remote is configured; otherwise the tap opens
                // STB setup instead.
                if (activity.hasStbInfo()) {
                    activity.sendStbKey("power");
                } else {
                    activity.openStbActivity();
                }
                break;
            case 1:
                if (activity.hasStbInfo()) {
                    activity.sendStbKey("ch+");
                } else {
                    activity.openStbActivity();
                }
                break;
            case 2:
                activity.openStbActivity();
                break;
            case 3:
                // A selected key button means the key is learned (RemoteStateConsumer sets it from
                // "valid"). An unlearned key opens learning instead of sending.
                if (!activity.binding.key2Button.isSelected()) {
                    activity.openKeyLearning();
                } else {
                    // Channel digits are split across two listeners; this one sends 1 and 3,
                    // RemoteButtonClickListener sends 0 and 2.
                    activity.sendChannelNumber(1);
                }
                break;
            case 4:
                if (!activity.binding.key4Button.isSelected()) {
                    activity.openKeyLearning();
                } else {
                    activity.sendChannelNumber(3);
                }
                break;
            case 5:
                activity.handleTemperatureClick(activity.coolMinTemperature, true);
                break;
            case 6:
                activity.handleTemperatureClick(activity.coolTemperatureTo, false);
                break;
            case 7:
                if (activity.hasTvInfo()) {
                    activity.sendTvKey("power");
                } else {
                    activity.openTvActivity();
                }
                break;
            case 8:
                if (activity.hasTvInfo()) {
                    activity.sendTvKey("vol+");
                } else {
                    activity.openTvActivity();
                }
                break;
            default:
                activity.openTvActivity();
                break;
        }
    }
}
