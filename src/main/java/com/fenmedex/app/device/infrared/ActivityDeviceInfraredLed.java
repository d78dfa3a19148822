/*
 * Light remote screen: supplies the base activity with five buttons, in order brightness down,
 * power, brightness up, color temperature down and color temperature up. Each is an OptionItem
 * holding a key string, label and icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import app.device.config.OptionItem;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceInfraredLed extends DeviceInfraredTypeBaseActivity {


    @Override
    public final List<OptionItem> createButtonList() {
        ArrayList<OptionItem> data=new ArrayList<>();
        data.add(new OptionItem("light-",getString(R.string.text_light_reduce), R.drawable.device_button_reduce_2));
        data.add(new OptionItem("power",getString(R.string.button_power), R.drawable.device_button_power));
        data.add(new OptionItem("light+",getString( R.string.text_light_add), R.drawable.device_button_add_2));
        data.add(new OptionItem("color_temp-", getString(R.string.text_color_temp_reduce), R.drawable.device_button_reduce_2));
        data.add(new OptionItem("color_temp+", getString(R.string.text_color_temp_add), R.drawable.device_button_add_2));
        return data;
    }
}
