/*
 * Handles the temperature down, temperature up and mode-selection controls of the air-conditioner
 * screen, chosen by the action code. The temperature actions write a new setpoint into the low
 * four bits of the last status "mode" number, keep the other bits, and pass it to sendSet. The
 * mode action opens a sheet. Its five buttons are enabled from modeData, and its quick-mode pages
 * are ordered by the current month. Each mode button is wired to DialogActionClickListener or
 * DialogOptionClickListener.
 */
package app.dialog.infrared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.binding.DialogViewsBinding;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import helper.ViewFinder;

public final class TemperatureClickListener implements View.OnClickListener {

    /**
     * 0 lowers the temperature, 1 raises it, and any other value opens the mode sheet.
     */
    public final int action;
    public final ActivityDeviceInfraredACK5C12 activity;

    public TemperatureClickListener(ActivityDeviceInfraredACK5C12 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;

                // The setpoint is stored as degrees minus 16 in four bits (0 to 15). For example,
                // a target of 25 gives 25 - 1 - 16 = 8. At a target of 16 the result is -1, so
                // nothing is sent.
                int temperatureI = activityDeviceInfraredACK5C12.targetTemperature - 1 - 16;
                if (temperatureI < 0) {
                    break;
                }
                ViewFinder modeHelper = activityDeviceInfraredACK5C12.modeHelper;
                int modeValue = activityDeviceInfraredACK5C12.lastStatus.path("mode").asInt(0);
                Objects.requireNonNull(modeHelper);

                ObjectNode payloadSet1 = JsonUtils.newObjectNode();
                // The mask keeps bits 4 through 15 of the old value and replaces the low nibble.
                // For example, mode 0x0035 with setpoint 8 becomes 0x0030 | 8 = 0x0038.
                payloadSet1.put("mode", temperatureI | (modeValue & 0xFFF0));

                activityDeviceInfraredACK5C12.sendSet(payloadSet1);

                break;
            case 1:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C121 = activity;
                // For example, a target of 30 gives 15, the highest value that fits. A target of
                // 31 gives 16, which exceeds 15, so nothing is sent.
                int temperatureI2 = activityDeviceInfraredACK5C121.targetTemperature + 1 - 16;
                if (temperatureI2 > 15) {
                    break;
                }
                ViewFinder modeHelper2 = activityDeviceInfraredACK5C121.modeHelper;
                int modeValue2 = activityDeviceInfraredACK5C121.lastStatus.path("mode").asInt(0);
                Objects.requireNonNull(modeHelper2);
                ObjectNode payloadSet2 = JsonUtils.newObjectNode();
                // The same low-nibble replacement as the down action, using the raised setpoint.
                payloadSet2.put("mode", temperatureI2 | (modeValue2 & 0xFFF0));
                activityDeviceInfraredACK5C121.sendSet(payloadSet2);
                break;
            default:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C122 = activity;

                int DEFAULT_VALUE = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C122);

                DialogViewsBinding dialogViewsBinding = DialogViewsBinding.inflateModeSet(LayoutInflater.from(activityDeviceInfraredACK5C122));

                ExpandedBottomSheetDialog alertDialog = new ExpandedBottomSheetDialog(activityDeviceInfraredACK5C122);
                alertDialog.setContentView(dialogViewsBinding.getRoot());
                alertDialog.makeBackgroundTransparent();
                alertDialog.show();

                // MONTH is zero-based, so adding 1 gives 1 to 12.
                int monthOfYear = Calendar.getInstance().get(Calendar.MONTH) + 1;
                boolean hasCool = false;
                boolean hasHeat = false;
                // Without modeData, hasCool and hasHeat stay false. The page list then stays empty
                // and the mode buttons keep their layout enabled state.
                if (activityDeviceInfraredACK5C122.modeData != null) {
                    hasCool = activityDeviceInfraredACK5C122.modeData.has("cool");
                    hasHeat = activityDeviceInfraredACK5C122.modeData.has("heat");
                    ((Button) dialogViewsBinding.gifView).setEnabled(activityDeviceInfraredACK5C122.modeData.has("auto"));
                    ((Button) dialogViewsBinding.toolbar).setEnabled(hasCool);
                    ((Button) dialogViewsBinding.buttonSecondary).setEnabled(activityDeviceInfraredACK5C122.modeData.has("dry"));
                    ((Button) dialogViewsBinding.buttonPrimary).setEnabled(activityDeviceInfraredACK5C122.modeData.has("wind"));
                    ((Button) dialogViewsBinding.imageView).setEnabled(hasHeat);
                }
                List<Integer> list = new ArrayList<>();
                // Months 3 to 10 list the summer page first, and the other months list the winter
                // page first. Only pages for modes present in modeData are added. For example, in
                // December with both modes, winter comes first and summer second.
                if (monthOfYear < 11 && monthOfYear > 2) {
                    if (hasCool) {
                        list.add(R.layout.view_thermostat_fast_mode_summer);
                    }
                    if (hasHeat) {
                        list.add(R.layout.view_thermostat_fast_mode_winter);
                    }
                } else {
                    if (hasHeat) {
                        list.add(R.layout.view_thermostat_fast_mode_winter);
                    }
                    if (hasCool) {
                        list.add(R.layout.view_thermostat_fast_mode_summer);
                    }
                }
                // With no quick-mode pages, the tip row is hidden.
                if (list.size() == 0) {
                    ((LinearLayout) dialogViewsBinding.textTip).setVisibility(View.GONE);
                }
                Banner banner = (Banner) dialogViewsBinding.pickerOrBanner;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                // Looping is off, so the pages do not rotate on their own. The adapter gets the
                // sheet so a page can act on it.
                banner.setAdapter(new ShortcutPanel(activityDeviceInfraredACK5C122, alertDialog));
                banner.setDatas(list);
                ((Banner) dialogViewsBinding.pickerOrBanner).start();
                //自动
                ((Button) dialogViewsBinding.gifView).setOnClickListener(new DialogActionClickListener(activityDeviceInfraredACK5C122, alertDialog, 2));

                //制冷
                ((Button) dialogViewsBinding.toolbar).setOnClickListener(new DialogOptionClickListener(activityDeviceInfraredACK5C122, alertDialog, 3));

                //除湿
                ((Button) dialogViewsBinding.buttonSecondary).setOnClickListener(new DialogActionClickListener(activityDeviceInfraredACK5C122, alertDialog, 3));

                //送风
                ((Button) dialogViewsBinding.buttonPrimary).setOnClickListener(new DialogOptionClickListener(activityDeviceInfraredACK5C122, alertDialog, 4));

                //制热
                ((Button) dialogViewsBinding.imageView).setOnClickListener(new DialogActionClickListener(activityDeviceInfraredACK5C122, alertDialog, 4));
                // The mode buttons are split across two classes by action number. Auto, dry and
                // heat use DialogActionClickListener 2, 3 and 4. Cool and wind use
                // DialogOptionClickListener 3 and 4.
                break;
        }
    }
}
