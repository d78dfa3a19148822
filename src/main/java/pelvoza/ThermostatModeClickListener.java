/*
 * Handles the power button (caseId 0) and the mode bottom sheet (any other caseId). The sheet
 * holds a banner with a single scene page chosen by season and built by SceneBannerAdapter with
 * this dialog. It also holds three work mode buttons that send work_mode 0, 1 and 2; the last also
 * raises fan_mode from 0 to 1.
 */
package pelvoza;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.util.ArrayList;

import app.binding.ThermostatPopupBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/** Click handlers of the KP1C12 thermostat: power switch and mode dialog. */
public final class ThermostatModeClickListener implements View.OnClickListener {

    public final int caseId;
    public final ActivityDeviceThermostatKP1C12 activity;

    public ThermostatModeClickListener(ActivityDeviceThermostatKP1C12 activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                // A selected power button means on, so isOn is the target state and k_close is its
                // negation. A selected button sends k_close true, and an unselected one sends
                // false.
                boolean isOn = !activity.binding.buttonPower.isSelected();
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", !isOn));
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ThermostatPopupBinding binding = ThermostatPopupBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.expand();
                dialog.show();
                // A missing season reads as 0.
                int season = activity.lastStatus.path("season").asInt(0);
                ArrayList list = new ArrayList<>();
                // Only season 1 picks the winter page. Season 0, a missing value or any other
                // number picks summer.
                if (season == 1) {
                    list.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_winter));
                } else {
                    list.add(Integer.valueOf(R.layout.view_thermostat_set_fast_mode_summer));
                }
                Banner banner = (Banner) binding.relativeLayoutView6;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                // With auto loop off, the banner does not move between pages by itself.
                banner.isAutoLoop(false);
                // The adapter gets this dialog so the scene buttons can close it after sending.
                banner.setAdapter(new SceneBannerAdapter(activity, dialog));
                // The list holds layout ids, which the adapter casts back to Integer and inflates
                // as pages.
                banner.setDatas(list);
                ((Banner) binding.relativeLayoutView6).start();
                ((Button) binding.buttonWorkMode0).setOnClickListener(new ThermostatDialogActionListener(activity, dialog, 2));
                ((Button) binding.buttonWorkMode1).setOnClickListener(new ThermostatDialogClickListener(activity, dialog, 2));
                ((Button) binding.buttonWorkMode2).setOnClickListener(new ThermostatDialogActionListener(activity, dialog, 3));
                // All three work mode listeners share this dialog and dismiss it after sending.
                return;
            }
        }
    }
}
