/*
 * Supplies the water-heater remote's five buttons by overriding createButtonList from
 * DeviceInfraredTypeBaseActivity.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import app.device.config.OptionItem;

public class ActivityDeviceInfraredWaterHeater extends DeviceInfraredTypeBaseActivity {
    @Override
    public final List<OptionItem> createButtonList() {
        List<OptionItem> ll = new ArrayList<>();
        ll.add(new OptionItem("temp-", getString(R.string.text_temp_reduce), R.drawable.device_button_reduce_2));
        ll.add(new OptionItem("power", getString(R.string.button_power), R.drawable.device_button_power));
        ll.add(new OptionItem("temp+", getString(R.string.text_temp_add), R.drawable.device_button_add_2));
        ll.add(new OptionItem("level", getString(R.string.text_gear), R.drawable.infrared_type_button_gear));
        ll.add(new OptionItem("timer", getString(R.string.title_timer), R.drawable.device_button_timer));
        return ll;
    }
}
