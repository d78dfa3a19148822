/*
 * Supplies the voice-box remote's buttons by overriding createButtonList from
 * DeviceInfraredTypeBaseActivity with five OptionItems of key, label and icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import app.device.config.OptionItem;

public class ActivityDeviceInfraredVoiceBox extends DeviceInfraredTypeBaseActivity {
    @Override
    public final List<OptionItem> createButtonList() {
        List<OptionItem> ll = new ArrayList<>();
        ll.add(new OptionItem("vol-", getString(R.string.text_volume_reduce_2), R.drawable.device_button_reduce_2));
        ll.add(new OptionItem("power", getString(R.string.button_power), R.drawable.device_button_power));
        ll.add(new OptionItem("vol+", getString(R.string.text_volume_add_2), R.drawable.device_button_add_2));
        ll.add(new OptionItem("switch", getString(R.string.text_switch), R.drawable.infrared_type_button_switch));
        ll.add(new OptionItem("mute", getString(R.string.text_mute), R.drawable.infrared_type_button_mute));
        return ll;
    }
}
