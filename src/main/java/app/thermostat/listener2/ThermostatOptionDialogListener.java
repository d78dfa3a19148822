/*
 * Handles two controls on the KP1C1900 screen. Case 0 sends a k_close command built from the
 * activity's powerState, and any other caseIndex opens the mode-set bottom sheet. The sheet shows
 * a Banner pager of two fast-mode layout ids, ordered by the current month. Its four buttons are
 * wired to ThermostatModeDialogListener and ThermostatFanDialogListener, which send the chosen
 * mode and close this sheet.
 */
package app.thermostat.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.binding.DialogViewsBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public final class ThermostatOptionDialogListener implements View.OnClickListener {
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C1900 activity;

    public ThermostatOptionDialogListener(ActivityDeviceThermostatKP1C1900 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                // powerState must hold a non-null Boolean or the unboxing throws. k_close receives
                // the negation of inverted, which equals the current powerState value, so it sends
                // true when powerState is true.
                boolean inverted = !((Boolean) this.activity.powerState.getValue()).booleanValue();
                this.activity.sendSet(JsonUtils.newObjectNode().put("k_close", !inverted));
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                // Before the sheet is shown, the gif view is hidden (8 is View.GONE) and the
                // primary button is relabelled with the fan text.
                DialogViewsBinding viewsBinding = DialogViewsBinding.inflateModeSet(LayoutInflater.from(activity));
                ((Button) viewsBinding.gifView).setVisibility(8);
                ((Button) viewsBinding.buttonPrimary).setText(activity.getString(R.string.text_ac_fan));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(viewsBinding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // Calendar.get(2) is the zero-based MONTH field, so adding 1 gives 1 for January
                // through 12 for December; December, for example, gives 12, which puts the winter
                // layout first.
                int month = Calendar.getInstance().get(2) + 1;
                ArrayList arrayList = new ArrayList();
                Integer summerLayout = Integer.valueOf(R.layout.view_thermostat_fast_mode_summer);
                Integer winterLayout = Integer.valueOf(R.layout.view_thermostat_fast_mode_winter);
                // winter layout first from November to February
                if (month >= 11 || month <= 2) {
                    arrayList.add(winterLayout);
                    arrayList.add(summerLayout);
                } else {
                    arrayList.add(summerLayout);
                    arrayList.add(winterLayout);
                }
                if (arrayList.size() == 0) {
                    ((LinearLayout) viewsBinding.textTip).setVisibility(8);
                }
                Banner banner = (Banner) viewsBinding.pickerOrBanner;
                banner.setIndicator(new com.youth.banner.indicator.CircleIndicator(banner.getContext()));
                banner.isAutoLoop(false);
                // The adapter receives both the activity and this sheet, and the data set on the
                // next line is the two-element list of layout ids.
                banner.setAdapter(new FastModeShortcutAdapter(activity, dialog));
                banner.setDatas(arrayList);
                ((Banner) viewsBinding.pickerOrBanner).start();
                ((Button) viewsBinding.toolbar).setOnClickListener(new ThermostatModeDialogListener(activity, dialog, 5));
                ((Button) viewsBinding.imageView).setOnClickListener(new ThermostatFanDialogListener(activity, dialog, 3));
                ((Button) viewsBinding.buttonPrimary).setOnClickListener(new ThermostatModeDialogListener(activity, dialog, 6));
                ((Button) viewsBinding.buttonSecondary).setOnClickListener(new ThermostatFanDialogListener(activity, dialog, 4));
                return;
            }
        }
    }
}
