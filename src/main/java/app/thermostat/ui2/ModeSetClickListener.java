/*
 * Provides the thermostat's power toggle and its mode-selection sheet. Selector 0 flips power by
 * sending k_close through the activity's sendSet. Any other selector inflates the mode layout,
 * checks each required child by id and shows the layout in a transparent bottom sheet. It then
 * fills a banner with two preset layouts ordered by the current month and wires the heat, cool and
 * aeration buttons to listeners that send a mode and dismiss the sheet.
 */
package app.thermostat.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.JsonUtils;
import views.ViewFinder;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public final class ModeSetClickListener implements View.OnClickListener {

    /**
     * 0 selects the power toggle; every other value opens the mode sheet.
     */
    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;

    public ModeSetClickListener(ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP01C5610;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Selectors handed to the button listeners. 4 makes ThermostatOptionListener send mode 0
        // for heat. 5 makes FanSpeedClickListener send mode 1 for cool, and makes
        // ThermostatOptionListener send mode 2 for aeration.
        int i2 = 4;
        int i3 = 5;
        ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610 = this.activity;
        switch (i) {
            case 0:
                // Toggle the power state; "k_close" is true when switching off
                boolean turnOn = !(Boolean) activityDeviceThermostatKP01C5610.powerOn.getValue();
                // powerOn.getValue() is unboxed, so it must not be null. Example: powerOn true
                // gives turnOn false and k_close true, while powerOn false gives k_close false.
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("k_close", !turnOn);
                // The toggle only sends the request; powerOn itself is not written here.
                activityDeviceThermostatKP01C5610.sendSet(node);
                return;
            default:
                int i4 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                View inflate = LayoutInflater.from(activityDeviceThermostatKP01C5610).inflate(R.layout.view_kp01c5610_mode_set, null, false);
                // i5 holds the id of the child being looked up, so when a lookup returns null the
                // exception below names the missing view.
                int i5 = R.id.banner;
                Banner banner = (Banner) ViewFinder.findChildViewById(inflate, R.id.banner);
                if (banner != null) {
                    i5 = R.id.button_ac_aeration;
                    View aerationButton = (Button) ViewFinder.findChildViewById(inflate, R.id.button_ac_aeration);
                    if (aerationButton != null) {
                        i5 = R.id.button_ac_cool;
                        View coolButton = (Button) ViewFinder.findChildViewById(inflate, R.id.button_ac_cool);
                        if (coolButton != null) {
                            i5 = R.id.button_ac_heat;
                            View heatButton = (Button) ViewFinder.findChildViewById(inflate, R.id.button_ac_heat);
                            if (heatButton != null) {
                                i5 = R.id.layout_fast_mode;
                                // These two lookups only verify that the children exist. A missing
                                // one still aborts the sheet with the exception below.
                                if (((LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_fast_mode)) != null) {
                                    i5 = R.id.text_tips;
                                    if (((TextView) ViewFinder.findChildViewById(inflate, R.id.text_tips)) != null) {
                                        // The root of the inflated layout is cast to LinearLayout;
                                        // any other root type would throw ClassCastException here.
                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                        ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceThermostatKP01C5610);
                                        expandedBottomSheetDialog.setContentView(linearLayout);
                                        expandedBottomSheetDialog.makeBackgroundTransparent();
                                        expandedBottomSheetDialog.show();
                                        // Calendar field 2 is MONTH, which is zero-based, so
                                        // adding 1 gives 1..12.
                                        int i6 = Calendar.getInstance().get(2) + 1;
                                        ArrayList arrayList = new ArrayList();
                                        // November through February put the winter preset first.
                                        // December gives 12 >= 11 and February gives 2 <= 2, while
                                        // March (3) takes the summer-first order.
                                        if (i6 >= 11 || i6 <= 2) {
                                            arrayList.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_winter));
                                            arrayList.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                                        } else {
                                            arrayList.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                                            arrayList.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_winter));
                                        }
                                        banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                                        // Auto-looping is turned off before the adapter and data
                                        // are set; start() then begins the banner with the list
                                        // built above.
                                        banner.isAutoLoop(false);
                                        banner.setAdapter(new PresetShortcutAdapter(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog));
                                        banner.setDatas(arrayList);
                                        banner.start();
                                        heatButton.setOnClickListener(new ThermostatOptionListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i2));
                                        coolButton.setOnClickListener(new FanSpeedClickListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i3));
                                        aerationButton.setOnClickListener(new ThermostatOptionListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i3));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the six lookups returns null. getResourceName turns the
                // id held in i5 into a readable resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i5)));
        }
    }
}
