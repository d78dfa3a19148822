/*
 * Handles the power button and the button that opens the quick-mode sheet on the thermostat
 * screen. Code 0 sends a k_close flag built from the power button's selection state. Any other
 * code inflates a bottom sheet and fills a non-looping Banner with two page layouts ordered by the
 * current month. It then wires five mode buttons to the dialog listeners, so that each sends one
 * work_mode and closes the sheet.
 */
package ui.thermostat.kp1c11;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.binding.ThermostatPopupBinding;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;

public final class FastModeDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP1C11 activity;

    public FastModeDialogClickListener(ActivityDeviceThermostatKP1C11 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceThermostatKP1C11 activity;
        switch (action) {
            case 0:
                activity = this.activity;
                // The double negation makes k_close equal to the power button's current selected
                // state: a selected button sends true, an unselected one sends false.
                boolean unselected = !activity.binding.buttonPower.isSelected();
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("k_close", !unselected);
                activity.sendSet(objectNode);
                return;
            default:
                activity = this.activity;
                ThermostatPopupBinding thermostatPopupBinding = ThermostatPopupBinding.inflateModeSet(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                expandedBottomSheetDialog.setContentView(thermostatPopupBinding.getRoot());
                expandedBottomSheetDialog.makeBackgroundTransparent();
                ArrayList<Integer> arrayList = new ArrayList<>();
                expandedBottomSheetDialog.show();
                // Calendar.get(2) is the zero-based MONTH field, so adding 1 gives 1 for January
                // through 12 for December. In November the value is 11, so the winter page comes
                // first.
                int month = Calendar.getInstance().get(2) + 1;
                // From March to October the summer page comes first
                if (month < 11 && month > 2) {
                    arrayList.add(R.layout.view_thermostat_set_fast_mode_summer);
                    arrayList.add(R.layout.view_thermostat_set_fast_mode_winter);
                } else {
                    arrayList.add(R.layout.view_thermostat_set_fast_mode_winter);
                    arrayList.add(R.layout.view_thermostat_set_fast_mode_summer);
                }

                Banner banner = (Banner)
                        thermostatPopupBinding.secondView;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                // One adapter is built with this sheet, so a scene button on either page dismisses
                // the whole sheet.
                banner.setAdapter(new FastModePagerAdapter(activity, expandedBottomSheetDialog));
                // The list holds layout resource ids. The adapter casts each one back to Integer
                // and inflates it as a page, in this order.
                banner.setDatas(arrayList);
                ((Banner) thermostatPopupBinding.secondView).start();
                ((Button) thermostatPopupBinding.fourthView).setOnClickListener(
                        new DialogMenuClickListener(activity, expandedBottomSheetDialog, 3));
                ((Button) thermostatPopupBinding.thirdView).setOnClickListener(
                        new DialogActionClickListener(activity, expandedBottomSheetDialog, 3));
                ((Button) thermostatPopupBinding.button).setOnClickListener(
                        new DialogMenuClickListener(activity, expandedBottomSheetDialog, 4));
                ((Button) thermostatPopupBinding.sixthView).setOnClickListener(
                        new DialogActionClickListener(activity, expandedBottomSheetDialog, 4));
                ((Button) thermostatPopupBinding.fifthView).setOnClickListener(
                        new DialogMenuClickListener(activity, expandedBottomSheetDialog, 5));
                // Mode buttons map as follows: fourthView sends work_mode 0, thirdView 1, button 2
                // (plus fan_mode 1 when the fan is on auto), sixthView 3 and fifthView 4. They
                // alternate between the two listener classes because each class owns different
                // codes.
                return;
        }
    }
}
