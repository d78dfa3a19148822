/*
 * Reacts to radio-group changes on several screens, with mode choosing which type the owner is
 * cast to and what the change does. Depending on mode it swaps chart fragments and recolors period
 * buttons, or reloads door-message or alarm lists filtered by state. Other modes flip between two
 * color-selection views, set a thermostat work mode and reload schedules, or show the matching
 * electricity-price inputs. The listener stores nothing itself and writes straight into its
 * owner's fields and views, so owner and mode must be paired correctly or the cast throws
 * ClassCastException.
 */
package listeners;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.led.listeners.ForwardFlipAnimatorListener;
import app.led.listeners.ReverseFlipAnimatorListener;
import app.chart.DalleRaDayFragment;
import app.chart.DalleRaHourFragment;
import app.chart.DalleRaMonthFragment;
import app.chart.WeekChartFragment;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3ShowData;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.fragment.AlarmFragment;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    // selects which screen's radio group this listener serves
    public final int mode;
    /**
     * Held as Object because each mode expects a different owner type; it is cast on every
     * callback.
     */
    public final Object owner;

    public RadioCheckListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shared scratch value: case 0 uses it as a loop index, while case 1 and the default case
        // use it as a filter code whose starting 0 means normal.
        int value = 0;
        switch (this.mode) {
            case 0:
                ActivityDeviceMelnoNorSystemK9C3ShowData activityDeviceMelnoNorSystemK9C3ShowData = (ActivityDeviceMelnoNorSystemK9C3ShowData) this.owner;
                int showDataInit = ActivityDeviceMelnoNorSystemK9C3ShowData.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK9C3ShowData);
                // The fragment is chosen from the group's current checked id, while the recoloring
                // below compares against checkedId.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", activityDeviceMelnoNorSystemK9C3ShowData.device);
                bundle.putString("key", activityDeviceMelnoNorSystemK9C3ShowData.dataKey);
                // Every fragment gets the same bundle, holding the device and the screen's
                // dataKey.
                if (checkedRadioButtonId == R.id.buttonHour) {
                    DalleRaHourFragment dalleRaHourFragment = new DalleRaHourFragment();
                    dalleRaHourFragment.setArguments(bundle);
                    activityDeviceMelnoNorSystemK9C3ShowData.binding2 = dalleRaHourFragment;
                } else if (checkedRadioButtonId == R.id.buttonDay) {
                    DalleRaDayFragment dalleRaDayFragment = new DalleRaDayFragment();
                    dalleRaDayFragment.setArguments(bundle);
                    activityDeviceMelnoNorSystemK9C3ShowData.binding2 = dalleRaDayFragment;
                } else if (checkedRadioButtonId == R.id.buttonMonth) {
                    WeekChartFragment weekChartFragment = new WeekChartFragment();
                    weekChartFragment.setArguments(bundle);
                    activityDeviceMelnoNorSystemK9C3ShowData.binding2 = weekChartFragment;
                } else if (checkedRadioButtonId == R.id.buttonYear) {
                    DalleRaMonthFragment dalleRaMonthFragment = new DalleRaMonthFragment();
                    dalleRaMonthFragment.setArguments(bundle);
                    activityDeviceMelnoNorSystemK9C3ShowData.binding2 = dalleRaMonthFragment;
                }
                // If no id matched, binding2 keeps whatever fragment it held before and that
                // fragment is placed again; it stays null only if nothing was ever chosen.
                if (activityDeviceMelnoNorSystemK9C3ShowData.binding2 != null) {
                    FragmentManager fragmentManager = activityDeviceMelnoNorSystemK9C3ShowData.getSupportFragmentManager();
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    // replace swaps out whatever is in frameShow; no back-stack entry is added, so
                    // Back does not return to the previous period.
                    backStackRecord.replace(R.id.frameShow, activityDeviceMelnoNorSystemK9C3ShowData.binding2, null);
                    backStackRecord.commit();
                }
                // highlight the checked period button
                if (activityDeviceMelnoNorSystemK9C3ShowData.periodButtons.size() != 0) {
                    // periodButtons and periodButtonIds are parallel lists: entry i of the ids
                    // must belong to button i, and the ids list must be at least as long as the
                    // buttons list.
                    while (value < activityDeviceMelnoNorSystemK9C3ShowData.periodButtons.size()) {
                        if (activityDeviceMelnoNorSystemK9C3ShowData.periodButtonIds.get(value).intValue() == checkedId) {
                            // Only the checked button turns white; every other button gets the
                            // fixed blue.
                            activityDeviceMelnoNorSystemK9C3ShowData.periodButtons.get(value).setTextColor(activityDeviceMelnoNorSystemK9C3ShowData.getResources().getColor(R.color.theme_color_white));
                        } else {
                            activityDeviceMelnoNorSystemK9C3ShowData.periodButtons.get(value).setTextColor(Color.parseColor("#00a5f0"));
                        }
                        value++;
                    }
                    return;
                }
                return;
            case 1:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage activityDeviceInfraredGatewayKP5C3SubDevDoorMessage = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage) this.owner;
                // alarm: 1, normal: 0, anything else: -1
                if (checkedId == R.id.radioButtonAlarm) {
                    value = 1;
                } else if (checkedId != R.id.radioButtonNormal) {
                    value = -1;
                }
                // The filter code and the screen's ieeeAddr are passed to loadMessages, and the
                // adapter's list is replaced with its result; checking normal keeps value at its
                // starting 0.
                activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.messageAdapter.updateList(activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.loadMessages(activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.ieeeAddr, value));
                return;
            case 2:
                ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor = (ActivityDeviceLedK12C1SelectColor) this.owner;
                int selectColorInit = ActivityDeviceLedK12C1SelectColor.DEFAULT_INDEX;
                Objects.requireNonNull(activityDeviceLedK12C1SelectColor);
                // flip the visible view away, then flip the other one in
                if (checkedId == R.id.radioColorRing) {
                    // Color ring chosen: the picture view turns from 0 to 90 degrees, edge-on, and
                    // the ring view's animator is set to turn from -90 back to 0, so the pair
                    // reads as one flip.
                    ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(activityDeviceLedK12C1SelectColor.binding.pictureView, "rotationY", 0.0f, 90.0f).setDuration(500L);
                    hideAnimator.setRepeatCount(0);
                    // Mode 1 is ValueAnimator.RESTART; with a repeat count of 0 it has no visible
                    // effect.
                    hideAnimator.setRepeatMode(1);
                    hideAnimator.start();
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(activityDeviceLedK12C1SelectColor.binding.colorRingView, "rotationY", -90.0f, 0.0f).setDuration(500L);
                    showAnimator.setRepeatCount(0);
                    showAnimator.setRepeatMode(1);
                    // showAnimator is not started here; it is handed, with the activity, to the
                    // listener attached to hideAnimator.
                    hideAnimator.addListener(new ReverseFlipAnimatorListener(activityDeviceLedK12C1SelectColor, showAnimator));
                    return;
                } else if (checkedId == R.id.radioPicture) {
                    // Picture chosen: the mirror of the branch above, turning the ring to -90 and
                    // the picture in from 90, with ForwardFlipAnimatorListener instead.
                    ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(activityDeviceLedK12C1SelectColor.binding.colorRingView, "rotationY", 0.0f, -90.0f).setDuration(500L);
                    hideAnimator.setRepeatCount(0);
                    hideAnimator.setRepeatMode(1);
                    hideAnimator.start();
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(activityDeviceLedK12C1SelectColor.binding.pictureView, "rotationY", 90.0f, 0.0f).setDuration(500L);
                    showAnimator.setRepeatCount(0);
                    showAnimator.setRepeatMode(1);
                    hideAnimator.addListener(new ForwardFlipAnimatorListener(activityDeviceLedK12C1SelectColor, showAnimator));
                    return;
                } else {
                    return;
                }
            case 3:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = (ActivityDeviceThermostatSmartConfig) this.owner;
                int smartConfigInit = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                // Work modes are numbered 0 to 4 in the order heat, cool, aeration, floor heat,
                // all heat; an unknown id leaves workMode unchanged, yet schedules are still
                // reloaded.
                if (checkedId == R.id.radioAcHeat) {
                    activityDeviceThermostatSmartConfig.workMode = 0;
                } else if (checkedId == R.id.radioAcCool) {
                    activityDeviceThermostatSmartConfig.workMode = 1;
                } else if (checkedId == R.id.radioAcAeration) {
                    activityDeviceThermostatSmartConfig.workMode = 2;
                } else if (checkedId == R.id.radioFloorHeat) {
                    activityDeviceThermostatSmartConfig.workMode = 3;
                } else if (checkedId == R.id.radioAllHeat) {
                    activityDeviceThermostatSmartConfig.workMode = 4;
                }
                // Runs after workMode is updated, so any use of workMode inside it sees the new
                // value.
                activityDeviceThermostatSmartConfig.loadSchedules();
                return;
            case 4:
                ActivityDeviceElectricityPriceConfig activityDeviceElectricityPriceConfig = (ActivityDeviceElectricityPriceConfig) this.owner;
                int priceConfigInit = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(activityDeviceElectricityPriceConfig);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. Flat hides the segment layout
                // and shows only the flat price field. Peak and valley show the segment layout
                // with their own price field and load a segment list into the adapter.
                if (checkedId != R.id.radioButtonFlatOther) {
                    if (checkedId != R.id.radioButtonPeakOther) {
                        if (checkedId == R.id.radioButtonValleyOther) {
                            // The adapter receives new data before the visibility changes.
                            activityDeviceElectricityPriceConfig.otherAdapter.setNewData(activityDeviceElectricityPriceConfig.otherSegments);
                            activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setVisibility(8);
                            activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setVisibility(0);
                            activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setVisibility(8);
                            activityDeviceElectricityPriceConfig.binding.layoutSegments.setVisibility(0);
                            return;
                        }
                        // Any id matching none of the three radios returns with the views as they
                        // were.
                        return;
                    }
                    activityDeviceElectricityPriceConfig.otherAdapter.setNewData(activityDeviceElectricityPriceConfig.valleySegments);
                    activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setVisibility(0);
                    activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setVisibility(8);
                    activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setVisibility(8);
                    activityDeviceElectricityPriceConfig.binding.layoutSegments.setVisibility(0);
                    return;
                }
                activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setVisibility(8);
                activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setVisibility(8);
                activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setVisibility(0);
                activityDeviceElectricityPriceConfig.binding.layoutSegments.setVisibility(8);
                return;
            default:
                // Any mode other than 0 to 4 lands here, so the owner must be an AlarmFragment.
                AlarmFragment alarmFragment = (AlarmFragment) this.owner;
                // all: -1, alarm: 1, normal: 0, anything else: -1
                if (checkedId == R.id.radioButtonAll) {
                    value = -1;
                } else if (checkedId == R.id.radioButtonAlarm) {
                    value = 1;
                } else if (checkedId != R.id.radioButtonNormal) {
                    value = -1;
                }
                // Same filtering as the door-message case, but radioButtonAll is handled
                // explicitly and yields the same -1 as an unrecognized id.
                alarmFragment.adapter.updateList(alarmFragment.loadAlarms(alarmFragment.ieeeAddr, value));
                return;
        }
    }
}
