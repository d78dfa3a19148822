/*
 * Switches the energy statistics screen between its run-time and electricity fragments when a
 * radio button is checked. Each change builds a Bundle carrying the device and sends the captured
 * NavController to the matching destination. The display flags in the bundle come from fixed
 * values or from the Intent that started the activity.
 */
package app.boiler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.navigation.NavController;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class EnergyStatisticsCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics activity;
    public final /* synthetic */ Device device;
    public final /* synthetic */ NavController navController;
    public final /* synthetic */ Intent intent;

    public /* synthetic */ EnergyStatisticsCheckedListener(ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics f,Device device, NavController navController, Intent intent) {
        this.activity = f;
        this.device = device;
        this.navController = navController;
        this.intent = intent;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        Context activity = this.activity;
        Device device = this.device;
        NavController navController = this.navController;
        Intent intent = this.intent;
        int i2 = ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        // A fresh Bundle on every change means flags set for one tab never carry over into the
        // other.
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        if (i == R.id.radio_heat_time) {
            bundle.putBoolean("show_low", true);
            // The title is the start-up time string with "(h)" appended; if that string were "Run
            // time", the title would be "Run time(h)".
            bundle.putString("low_title", String.format("%s(h)", new Object[]{activity.getString(R.string.text_start_up_time)}));
            bundle.putBoolean("show_low_total", true);
            navController.navigate(R.id.fragment_run_time, bundle);
        } else if (i == R.id.radio_electric) {
            // Both flags are copied from the starting Intent and default to false when the extra
            // is absent.
            bundle.putBoolean("e_show_hot", intent.getBooleanExtra("e_show_hot", false));
            bundle.putBoolean("e_show_cool", intent.getBooleanExtra("e_show_cool", false));
            navController.navigate(R.id.fragment_electricity, bundle);
        }
    }
}
