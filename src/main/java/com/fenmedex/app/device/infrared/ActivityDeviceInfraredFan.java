/*
 * Fan remote screen: supplies the base activity with five buttons, in order speed down, power,
 * speed up, swing and timer. Each button is an OptionItem holding a key string, a localized label
 * and an icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import app.device.config.OptionItem;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceInfraredFan extends DeviceInfraredTypeBaseActivity {


    /**
     * A new list is built on each call. The key strings are passed exactly as written.
     */
    @Override
    public final List<OptionItem> createButtonList() {
        ArrayList<OptionItem> data=new ArrayList<>();
        data.add(new OptionItem("fan-", getString(R.string.text_wind_speed_reduce), R.drawable.device_button_reduce_2));
        data.add(new OptionItem("power",getString( R.string.button_power), R.drawable.device_button_power));
        data.add(new OptionItem("fan+", getString(R.string.text_wind_speed_add), R.drawable.device_button_add_2));
        data.add(new OptionItem("rotate",getString( R.string.text_swing_head), R.drawable.air_conditioner_button_swing));
        data.add(new OptionItem("timer", getString(R.string.button_timer), R.drawable.device_button_timer));

        return data;
    }
}
