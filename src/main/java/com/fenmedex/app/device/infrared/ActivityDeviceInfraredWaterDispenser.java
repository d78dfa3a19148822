/*
 * Supplies the water-dispenser remote's four buttons by overriding createButtonList from
 * DeviceInfraredTypeBaseActivity.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import app.device.config.OptionItem;

public class ActivityDeviceInfraredWaterDispenser extends DeviceInfraredTypeBaseActivity {
    @Override
    public final List<OptionItem> createButtonList() {
        List<OptionItem> ll = new ArrayList<>();
        ll.add(new OptionItem("heat", getString(R.string.text_heating_2), R.drawable.infrared_type_button_heating));
        ll.add(new OptionItem("power", getString(R.string.button_power), R.drawable.device_button_power));
        ll.add(new OptionItem("keep_warm", getString(R.string.text_insulation), R.drawable.infrared_type_button_keep_warm));
        ll.add(new OptionItem("water", getString(R.string.text_water_intake), R.drawable.infrared_type_button_water_intake));
        return ll;
    }
}
