/*
 * Supplies the button set for the sweeping-machine infrared remote. It overrides createButtonList
 * from DeviceInfraredTypeBaseActivity to return eight OptionItems, each pairing a key string with
 * a localized label and a drawable.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import app.device.config.OptionItem;

public class ActivityDeviceInfraredSweepingMachine extends DeviceInfraredTypeBaseActivity {
    @Override
    public final List<OptionItem> createButtonList() {
        List<OptionItem> ll = new ArrayList<>();
        ll.add(new OptionItem("suction_switch", getString(R.string.text_suction_switch), R.drawable.infrared_type_button_suction_switch));
        ll.add(new OptionItem("up", getString(R.string.text_Front), R.drawable.infrared_type_button_ahead));
        ll.add(new OptionItem("auto_sweep", getString(R.string.text_auto_clean), R.drawable.infrared_type_button_auto_clean));
        ll.add(new OptionItem("left", getString(R.string.text_left), R.drawable.infrared_type_button_left));
        ll.add(new OptionItem("import_sweep", getString(R.string.text_key_clean), R.drawable.infrared_type_button_key_clean));
        ll.add(new OptionItem("right", getString(R.string.text_right), R.drawable.infrared_type_button_right));
        ll.add(new OptionItem("auto_charge", getString(R.string.text_Auto_recharge), R.drawable.infrared_type_button_auto_recharge));
        ll.add(new OptionItem("edge_sweep", getString(R.string.text_clean_along_the_edge), R.drawable.infrared_type_button_clean_edgewise));
        return ll;
    }
}
