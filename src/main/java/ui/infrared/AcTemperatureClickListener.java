/*
 * Drives the temperature and mode controls of the KD7P2 AC screen, picked by flag. Flags 0 and 1
 * step activity.targetTemp down or up by one and send it packed into the low nibble of the mode
 * word, keeping the other bits from activity.lastStatus. Any other flag opens a bottom-sheet mode
 * dialog. Its buttons are enabled from activity.powerOn and the modes in activity.modeData, and a
 * shortcut banner page appears only when cooling is supported.
 */
package ui.infrared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import app.binding.DialogViewsBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;

public final class AcTemperatureClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final int flag;

    public AcTemperatureClickListener(ActivityDeviceInfraredACKD7P2 activity, int flag) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int temp;
        switch (flag) {
            case 0:
                // Lowering stops at 16; at 16 the value stays 16 and the nibble is sent as 0.
                temp = Math.max(activity.targetTemp - 1, 16);
                // The low nibble of mode stores temp - 16. For example, 25 stepped up gives
                // 26, so nibble 10; mode 0x99 becomes 0x9A.
                activity.sendSet(JsonUtils.newObjectNode().put("mode", (activity.lastStatus.path("mode").asInt(0) & 0xFFF0) | (temp - 16)));
                // temp is kept within 16..31. Outside that range temp - 16 would set bits above
                // the nibble, because the OR is not masked.
                break;
            case 1:
                // Raising stops at 31, the largest value whose offset, 15, still fits the nibble.
                temp = Math.min(activity.targetTemp + 1, 31);
                activity.sendSet(JsonUtils.newObjectNode().put("mode", (activity.lastStatus.path("mode").asInt(0) & 0xFFF0) | (temp - 16)));
                break;
            default:
                // The dialog is shown before its buttons are configured; the enable checks pair
                // gifView with auto, toolbar with cool, buttonSecondary with dry, buttonPrimary
                // with wind and imageView with heat.
                DialogViewsBinding binding = DialogViewsBinding.inflateModeSet(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // hasCool records "cool" support. It drives both the cool button and the banner
                // below.
                boolean hasCool = false;
                // With modeData null, the buttons keep their layout state and the banner stays
                // empty.
                if (activity.modeData != null) {
                    if (activity.modeData.has("cool")) {
                        hasCool = true;
                    }
                    // Each mode button is enabled only when the AC is on and its mode key exists,
                    // so with power off all five are disabled.
                    boolean hasHeat = activity.modeData.has("heat");
                    ((Button) binding.gifView).setEnabled(activity.powerOn && activity.modeData.has("auto"));
                    ((Button) binding.toolbar).setEnabled(activity.powerOn && hasCool);
                    ((Button) binding.buttonSecondary).setEnabled(activity.powerOn && activity.modeData.has("dry"));
                    ((Button) binding.buttonPrimary).setEnabled(activity.powerOn && activity.modeData.has("wind"));
                    ((Button) binding.imageView).setEnabled(activity.powerOn && hasHeat);
                }

                // The banner gets one summer fast-mode page when cooling is supported.
                ArrayList<Integer> bannerData = new ArrayList<>();
                if (hasCool) {
                    bannerData.add(Integer.valueOf(R.layout.view_thermostat_fast_mode_summer));
                }
                // With no pages the tip row is hidden, though the banner is still set up and
                // started; then auto, dry and heat get ModeSelectListener with 2, 3 and 4, and
                // cool and wind get TimerDialogListener with 2 and 3.
                if (bannerData.size() == 0) {
                    ((LinearLayout) binding.textTip).setVisibility(View.GONE);
                }
                ((Banner) binding.pickerOrBanner).setIndicator(new com.youth.banner.indicator.CircleIndicator(binding.pickerOrBanner.getContext()));
                ((Banner) binding.pickerOrBanner).isAutoLoop(false);
                ((Banner) binding.pickerOrBanner).setAdapter(new ShortcutButtonBinder(activity, dialog));
                ((Banner) binding.pickerOrBanner).setDatas(bannerData);
                ((Banner) binding.pickerOrBanner).start();
                ((Button) binding.gifView).setOnClickListener(new ModeSelectListener(activity, dialog, 2));
                ((Button) binding.toolbar).setOnClickListener(new TimerDialogListener(activity, dialog, 2));
                ((Button) binding.buttonSecondary).setOnClickListener(new ModeSelectListener(activity, dialog, 3));
                ((Button) binding.buttonPrimary).setOnClickListener(new TimerDialogListener(activity, dialog, 3));
                ((Button) binding.imageView).setOnClickListener(new ModeSelectListener(activity, dialog, 4));
                break;
        }
    }
}
