/*
 * Rx consumer for the thermostat temperature statistics screen. In mode 0 it reacts to a tab
 * selection by building the chart fragment for that tab and swapping it into the fragment
 * container. Every fragment gets one arguments bundle holding the device, with show_average,
 * show_max and show_min set to true. Every other mode treats the value as a Throwable and toasts
 * its message. The fragment choice depends only on the tab's position, not on any state kept here.
 */
package thermostat;

import com.jakewharton.rxbinding4.material.TabLayoutSelectionEvent;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chart.ThermostatDayFragment;
import app.chart.ThermostatHourFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class StatisticsFragmentSwitcher implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatTempDataStatistics owner;

    @Override
    public final void accept(Object obj) {
        Fragment fragment;
        int i = this.mode;
        // Bounds for the position checks below: 2 selects the month fragment and 3 the year
        // fragment.
        int i2 = 2;
        int i3 = 3;
        switch (i) {
            case 0:
                ActivityDeviceThermostatTempDataStatistics activityDeviceThermostatTempDataStatistics = this.owner;
                TabLayoutSelectionEvent event = (TabLayoutSelectionEvent) obj;
                int i4 = ActivityDeviceThermostatTempDataStatistics.DEFAULT_VALUE;
                // Throws NullPointerException if the owning activity is null.
                Objects.requireNonNull(activityDeviceThermostatTempDataStatistics);
                int i5 = event.getTab().getPosition();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", activityDeviceThermostatTempDataStatistics.device);
                bundle.putBoolean("show_average", true);
                bundle.putBoolean("show_max", true);
                bundle.putBoolean("show_min", true);
                // 0..3 selects the hour, day, month or year chart
                if (i5 == 0) {
                    // The hour fragment is the only one built by its constructor plus
                    // setArguments; the others take the bundle through newInstance.
                    fragment = new ThermostatHourFragment();
                    fragment.setArguments(bundle);
                } else if (i5 == 1) {
                    fragment = ThermostatDayFragment.newInstance(bundle);
                } else if (i5 != i2) {
                    // Any position other than 0 to 3 produces no fragment.
                    fragment = i5 != i3 ? null : ThermostatYearFragment.newInstance(bundle);
                } else {
                    fragment = ThermostatShowTempMonthFragment.newInstance(bundle);
                }
                // With no fragment, the current one stays in place and nothing is committed.
                if (fragment != null) {
                    FragmentManager fragmentManager = activityDeviceThermostatTempDataStatistics.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace removes whatever fragment the container holds, so only the chart for
                    // the selected tab remains. The null tag means the fragment cannot be found by
                    // tag later.
                    transaction.replace(R.id.fragmentContainer, fragment, null);
                    // commit schedules the transaction to run later on the main thread rather than
                    // executing it at once.
                    transaction.commit();
                    return;
                }
                return;
            default:
                ActivityDeviceThermostatTempDataStatistics activityDeviceThermostatTempDataStatistics2 = this.owner;
                // Reached by any mode other than 0; the value must be a Throwable or the cast
                // fails.
                Throwable th = (Throwable) obj;
                int i6 = ActivityDeviceThermostatTempDataStatistics.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatTempDataStatistics2);
                ToastUtil.show(activityDeviceThermostatTempDataStatistics2, th.getLocalizedMessage());
                return;
        }
    }

    public StatisticsFragmentSwitcher(ActivityDeviceThermostatTempDataStatistics activityDeviceThermostatTempDataStatistics, int i) {
        this.mode = i;
        this.owner = activityDeviceThermostatTempDataStatistics;
    }
}
