/*
 * Handles clicks on the thermostat activity. Mode 0 sends the power command; any other mode opens
 * the fast-mode bottom sheet. That sheet holds a banner of the summer and winter preset layouts,
 * ordered by the current month and rendered by FastModeBannerAdapter. It also holds three buttons
 * that set work_mode through the menu listeners.
 */
package app.thermostat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import app.binding.ThermostatPopupBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ThermostatFastModeClickListener implements View.OnClickListener
{
    public final int mode;
    public final ActivityDeviceThermostatKP1C4 activity;

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                // k_close is sent equal to the power button's selected state, so a selected button
                // sends true.
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", activity.binding.buttonPower.isSelected()));
                break;
            }
            default: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // The fifth and sixth views are set to GONE (8) before the sheet is shown.
                final ThermostatPopupBinding inflateModeSet = ThermostatPopupBinding.inflateModeSet(LayoutInflater.from(activity));
                ((Button)inflateModeSet.sixthView).setVisibility(8);
                ((Button)inflateModeSet.fifthView).setVisibility(8);
                final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(inflateModeSet.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // Calendar field 2 is MONTH, which is zero-based, so adding 1 gives a value from 1
                // to 12.
                final int value = Calendar.getInstance().get(2) + 1;
                final ArrayList<Integer> list = new ArrayList<Integer>();
                final Integer value2 = R.layout.view_thermostat_set_fast_mode_summer;
                final Integer value3 = R.layout.view_thermostat_set_fast_mode_winter;
                // Months 3 to 10 put the summer page first; months 11, 12, 1 and 2 put winter
                // first. For example, May gives 5 and shows summer first, while December gives 12
                // and shows winter first.
                if (value < 11 && value > 2) {
                    list.add(value2);
                    list.add(value3);
                }
                else {
                    list.add(value3);
                    list.add(value2);
                }
                final Banner banner = (Banner)inflateModeSet.secondView;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                // With auto-loop off, pages do not advance on their own. The adapter gets the
                // dialog so that its preset buttons can close it.
                banner.isAutoLoop(false);
                banner.setAdapter(new FastModeBannerAdapter(activity, dialog));
                // setDatas receives the layout ids that FastModeBannerAdapter unboxes as each
                // page's layout. Below, fourthView sets work_mode 0 (item mode 3), thirdView sets
                // work_mode 1 (menu mode 2) and button sets work_mode 2 (item mode 4).
                banner.setDatas(list);
                ((Banner)inflateModeSet.secondView).start();
                ((Button)inflateModeSet.fourthView).setOnClickListener((View.OnClickListener)new ThermostatMenuItemClickListener(activity, dialog, 3));
                ((Button)inflateModeSet.thirdView).setOnClickListener((View.OnClickListener)new ThermostatMenuClickListener(activity, dialog, 2));
                ((Button)inflateModeSet.button).setOnClickListener((View.OnClickListener)new ThermostatMenuItemClickListener(activity, dialog, 4));
                break;
            }
        }
    }

    public ThermostatFastModeClickListener(ActivityDeviceThermostatKP1C4 activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
