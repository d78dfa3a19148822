/*
 * Handles radio-group selection changes for four screens through one
 * RadioGroup.OnCheckedChangeListener; caseId decides which screen's logic runs and how the stored
 * activity is cast. Each branch maps the checked button id to an action: a fragment index, a work
 * mode, a device mode or which price inputs are shown. Ids the branch does not know are ignored,
 * apart from the smart-config branch, which always reloads its timers.
 */
package app.device.listener2;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.oure.R;

import java.util.Objects;

// Radio group handler shared by several screens; caseId selects which screen's action runs.
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Fixed at construction and chooses the branch, so it must match the concrete type of the
     * activity field.
     */
    public final int caseId;
    /**
     * Stored as BaseActivity and cast in each branch; a mismatched id throws ClassCastException on
     * the first change.
     */
    public final BaseActivity activity;

    public RadioCheckListener(BaseActivity activity, int id) {
        this.caseId = id;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.caseId) {
            case 0:
                ActivityDeviceEnergyDataStatistics activity = (ActivityDeviceEnergyDataStatistics) this.activity;
                int i = ActivityDeviceEnergyDataStatistics.DEFAULT_TAB;
                Objects.requireNonNull(activity);
                // The electric button shows fragment 1, the power button shows fragment 0, and any
                // other id leaves the screen as it is.
                if (checkedId != R.id.radio_electric) {
                    if (checkedId == R.id.radio_power) {
                        activity.showFragment(0);
                        return;
                    }
                    return;
                }
                activity.showFragment(1);
                return;
            case 1:
                ActivityDeviceInfraredACSmartConfig smartConfig = (ActivityDeviceInfraredACSmartConfig) this.activity;
                int i2 = ActivityDeviceInfraredACSmartConfig.DEFAULT_VALUE;
                // Cool sets workMode 1 and heat sets 4. Any other id keeps the previous mode, yet
                // timers are still reloaded for it.
                switch (checkedId) {
                    case R.id.radioAcCool:
                        smartConfig.workMode = 1;
                        break;
                    case R.id.radioAcHeat:
                        smartConfig.workMode = 4;
                        break;
                    default:
                        break;
                }
                // Timers are reloaded after the mode changes because loadTimers reads the current
                // workMode.
                smartConfig.loadTimers();
                return;
            case 2:
                ActivityDeviceDalleRaK1C3 cleaner = (ActivityDeviceDalleRaK1C3) this.activity;
                int i3 = ActivityDeviceDalleRaK1C3.DEFAULT_VALUE;
                Objects.requireNonNull(cleaner);
                // Maps the five mode buttons to modes 1 to 5 in order: strong, quiet, sleep,
                // timer, auto. An unknown id sends nothing.
                if (checkedId == R.id.radioStrong) {
                    cleaner.setMode(1);
                    return;
                } else if (checkedId == R.id.radioQuiet) {
                    cleaner.setMode(2);
                    return;
                } else if (checkedId == R.id.radioSleep) {
                    cleaner.setMode(3);
                    return;
                } else if (checkedId == R.id.radioTimer) {
                    cleaner.setMode(4);
                    return;
                } else if (checkedId == R.id.radioAuto) {
                    cleaner.setMode(5);
                    return;
                } else {
                    return;
                }
            default:
                // Every caseId not matched above ends here, including ids beyond 2.
                ActivityDeviceElectricityPriceConfig config = (ActivityDeviceElectricityPriceConfig) this.activity;
                int i4 = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(config);
                // Flat pricing shows only the flat input and hides the segment list. The peak and
                // valley choices each show their own input plus the list.
                if (checkedId != R.id.radioButtonFlat) {
                    if (checkedId != R.id.radioButtonPeak) {
                        if (checkedId == R.id.radioButtonValley) {
                            // The peak and valley branches share one adapter and swap its data
                            // with setNewData before the list is shown. The flat branch leaves the
                            // adapter data as it was.
                            config.peakAdapter.setNewData(config.peakSegments);
                            ((EditText) config.binding.peakInput).setVisibility(View.GONE);
                            ((EditText) config.binding.valleyInput).setVisibility(View.VISIBLE);
                            ((EditText) config.binding.flatInput).setVisibility(View.GONE);
                            config.binding.segmentList.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    config.peakAdapter.setNewData(config.flatSegments);
                    ((EditText) config.binding.peakInput).setVisibility(View.VISIBLE);
                    ((EditText) config.binding.valleyInput).setVisibility(View.GONE);
                    ((EditText) config.binding.flatInput).setVisibility(View.GONE);
                    config.binding.segmentList.setVisibility(View.VISIBLE);
                    return;
                }
                ((EditText) config.binding.peakInput).setVisibility(View.GONE);
                ((EditText) config.binding.valleyInput).setVisibility(View.GONE);
                ((EditText) config.binding.flatInput).setVisibility(View.VISIBLE);
                config.binding.segmentList.setVisibility(View.GONE);
                return;
        }
    }
}
