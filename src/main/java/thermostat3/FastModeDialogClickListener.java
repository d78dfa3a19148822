/*
 * Handles two taps on the thermostat screen, chosen by the kind code: kind 0 sends a power
 * command, and any other kind opens the mode-selection bottom sheet. The sheet holds a non-looping
 * two-page carousel of fast-mode layouts, filled by FastModePagerAdapter. It also holds five
 * work-mode buttons whose dialog listeners send work_mode 0 to 4 and close the sheet.
 */
package thermostat3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.binding.ThermostatPopupBinding;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public final class FastModeDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatKP1C3 activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP1C3 activity = this.activity;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Sends k_close equal to the power button's selected state as it is shown now;
                // this listener does not change that state itself.
                activity.sendSet(JsonUtils.newObjectNode()
                        .put("k_close", ((ImageButton) activity.binding.buttonPower).isSelected()));
                return;
            }
            default: {
                final ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                ThermostatPopupBinding binding = ThermostatPopupBinding.inflateModeSet(LayoutInflater.from(thisActivity));
                ExpandedBottomSheetDialog sheetDialog = new ExpandedBottomSheetDialog(thisActivity);
                sheetDialog.setContentView(binding.getRoot());
                sheetDialog.makeBackgroundTransparent();
                sheetDialog.show();
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. November through
                // February (11, 12, 1, 2) put the winter page first: month 1 gives [winter,
                // summer], and month 6 gives [summer, winter].
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                List<Integer> layouts = new ArrayList<>();
                if (month >= 11 || month <= 2) {
                    layouts.add(R.layout.view_thermostat_set_fast_mode_winter);
                    layouts.add(R.layout.view_thermostat_set_fast_mode_summer);
                } else {
                    layouts.add(R.layout.view_thermostat_set_fast_mode_summer);
                    layouts.add(R.layout.view_thermostat_set_fast_mode_winter);
                }
                Banner banner = (Banner) binding.secondView;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                // The adapter gets the sheet so the preset buttons on each page can dismiss it.
                banner.setAdapter(new FastModePagerAdapter(thisActivity, sheetDialog));
                // Each list entry is a layout id that the adapter inflates as a page. After the
                // carousel starts, fourthView, thirdView, button, sixthView and fifthView are
                // wired to send work_mode 0, 1, 2, 3 and 4 through the two dialog listeners.
                banner.setDatas(layouts);
                ((Banner) binding.secondView).start();

                ((Button) binding.fourthView).setOnClickListener(new DialogSettingClickListener(thisActivity, sheetDialog, 3));
                ((Button) binding.thirdView).setOnClickListener(new DialogActionClickListener(thisActivity, sheetDialog, 3));
                ((Button) binding.button).setOnClickListener(new DialogSettingClickListener(thisActivity, sheetDialog, 4));
                ((Button) binding.sixthView).setOnClickListener(new DialogActionClickListener(thisActivity, sheetDialog, 4));
                ((Button) binding.fifthView).setOnClickListener(new DialogSettingClickListener(thisActivity, sheetDialog, 5));
            }
        }
    }

    public FastModeDialogClickListener(ActivityDeviceThermostatKP1C3 activity, int i2) {
        this.kind = i2;
        this.activity = activity;
    }
}
