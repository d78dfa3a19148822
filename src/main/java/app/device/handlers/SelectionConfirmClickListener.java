package app.device.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;

import java.util.ArrayList;

/**
 * OK of the electricity price screen's region sheet (kind 1): the region picked on the three
 * levels (activity.selectedMode / selectedTab / selectedStep, set by
 * ElectricityPriceSetClickListener; -1 = that level not picked) becomes the device address text
 * (binding.sixthView, where the screen shows dev_addr), and the sheet closes. With a level not
 * picked the sheet stays open.
 */
public final class SelectionConfirmClickListener implements View.OnClickListener {

    public final ActivityDeviceElectricityPriceSet activity;
    public final ArrayList<String> provinces;
    public final ArrayList<String> cities;
    public final ArrayList<String> areas;
    public final Dialog dialog;
    public final int kind;

    public SelectionConfirmClickListener(ActivityDeviceElectricityPriceSet activity, ArrayList<String> provinces,
                                         ArrayList<String> cities, ArrayList<String> areas, Dialog dialog, int kind) {
        this.activity = activity;
        this.provinces = provinces;
        this.cities = cities;
        this.areas = areas;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedMode < 0 || activity.selectedTab < 0 || activity.selectedStep < 0) {
            return;
        }
        String address = provinces.get(activity.selectedMode) + cities.get(activity.selectedTab) + areas.get(activity.selectedStep);
        ((TextView) activity.binding.sixthView).setText(address);
        dialog.dismiss();
    }
}
