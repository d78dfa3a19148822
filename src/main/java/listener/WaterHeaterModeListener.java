/*
 * Click handler for three controls on the water heater screen, chosen by kind. Kind 0 sends
 * k_close from the power button's selected state. Kind 1 inflates the heat-mode sheet and shows
 * the row of modes that fits the device's reported brand. It then wires each mode button to a
 * WarmModeSelectListener or BathModeSelectListener that shares the sheet. Any other kind opens the
 * timer screen with the current timer value and device. Reads come from activity.lastStatus or the
 * activity's views, and settings go out through activity.sendSet.
 */
package listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2SetTimer;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;
import app.util.ViewUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

public final class WaterHeaterModeListener implements View.OnClickListener {

    // 0: toggle k_close, 1: pick the heat mode, otherwise: open the timer screen
    public final int kind;
    /**
     * Supplies the binding, lastStatus, device and sendSet that the branches use; it is also the
     * context for inflation, toasts and startActivity.
     */
    public final ActivityDeviceWaterHeaterK4C2 activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                // k_close ends up equal to the power button's selected state: a selected button
                // sends true, an unselected one sends false.
                final boolean isSmartType = !activity.binding.buttonPower.isSelected();
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", !isSmartType));
                return;
            }
            case 1: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                final int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                // Inflated without a parent so that the layout's root can become the dialog's
                // content view below.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.view_water_heater_k4c2_select_heat_mode, null, false);
                // id of the view that is checked, reported if it is missing
                int id = R.id.button3DHeat;
                // Each lookup sets id before it runs, so if a view is absent, the exception below
                // names the first missing one; for example, a layout without buttonModeSpring
                // reports that id.
                Button button = (Button) ViewFinder.findView(inflate, R.id.button3DHeat);
                if (button != null) {
                    id = R.id.buttonModeAutumn;
                    Button button2 = (Button) ViewFinder.findView(inflate, R.id.buttonModeAutumn);
                    if (button2 != null) {
                        id = R.id.buttonModeSpring;
                        Button button3 = (Button) ViewFinder.findView(inflate, R.id.buttonModeSpring);
                        if (button3 != null) {
                            id = R.id.buttonModeSummer;
                            Button button4 = (Button) ViewFinder.findView(inflate, R.id.buttonModeSummer);
                            if (button4 != null) {
                                id = R.id.buttonModeWinter;
                                Button button5 = (Button) ViewFinder.findView(inflate, R.id.buttonModeWinter);
                                if (button5 != null) {
                                    id = R.id.buttonSaveMode;
                                    Button button6 = (Button) ViewFinder.findView(inflate, R.id.buttonSaveMode);
                                    if (button6 != null) {
                                        id = R.id.buttonSmartMode;
                                        Button button7 = (Button) ViewFinder.findView(inflate, R.id.buttonSmartMode);
                                        if (button7 != null) {
                                            id = R.id.layoutMode1;
                                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.layoutMode1);
                                            if (linearLayout != null) {
                                                id = R.id.layoutMode2;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(inflate, R.id.layoutMode2);
                                                if (linearLayout2 != null) {
                                                    LinearLayout linearLayout3 = (LinearLayout) inflate;
                                                    // the brand decides which row of modes is shown
                                                    int asInt = activity.lastStatus.path("brand").asInt(0);
                                                    if (asInt == 2) {
                                                        // 8 is View.GONE: brand 2 hides the first row so
                                                        // only layoutMode2 takes space, and brand 1 does the
                                                        // reverse.
                                                        linearLayout.setVisibility(8);
                                                        linearLayout2.setVisibility(View.VISIBLE);
                                                    } else if (asInt == 1) {
                                                        linearLayout.setVisibility(View.VISIBLE);
                                                        linearLayout2.setVisibility(8);
                                                    } else {
                                                        // Any brand other than 1 or 2 shows a toast and
                                                        // returns before a dialog is made, so no listener is
                                                        // attached.
                                                        ToastUtil.show(activity, activity.getString(R.string.text_brand_unknown));
                                                        return;
                                                    }
                                                    // The sheet is shown before the buttons get
                                                    // listeners; both steps happen in this one click
                                                    // handler, so no button can be tapped in between.
                                                    final ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                                                    bottomSheetDialog.setContentView(linearLayout3);
                                                    bottomSheetDialog.show();
                                                    // 3D heat sends warm_mode 2, smart 3, save 1, spring
                                                    // 11, summer 12, autumn 13 and winter 14, and every
                                                    // one of these listeners closes this same sheet.
                                                    button.setOnClickListener(new WarmModeSelectListener(activity, bottomSheetDialog, 1));
                                                    button6.setOnClickListener(new BathModeSelectListener(activity, bottomSheetDialog, 0));
                                                    button7.setOnClickListener(new WarmModeSelectListener(activity, bottomSheetDialog, 2));
                                                    button3.setOnClickListener(new BathModeSelectListener(activity, bottomSheetDialog, 1));
                                                    button4.setOnClickListener(new WarmModeSelectListener(activity, bottomSheetDialog, 3));
                                                    button2.setOnClickListener(new BathModeSelectListener(activity, bottomSheetDialog, 2));
                                                    button5.setOnClickListener(new WarmModeSelectListener(activity, bottomSheetDialog, 4));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null, with id holding that view's id.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            }
            default: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;

                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDeviceWaterHeaterK4C2SetTimer.class);
                // Copies timer_set from the last status into the intent under the same key,
                // through ViewUtils.putIntFromPath with 0 as its third argument; activity.device
                // goes along as the device extra.
                ViewUtils.putIntFromPath(activity.lastStatus, "timer_set", 0, intent, "timer_set");
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Kind 0 is power, 1 the heat-mode sheet and anything else the timer; no dialog is passed
     * because kind 1 creates its own.
     */
    public WaterHeaterModeListener(ActivityDeviceWaterHeaterK4C2 activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
