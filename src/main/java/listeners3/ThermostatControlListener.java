/*
 * Handles three controls on the thermostat screen, chosen by index: 0 opens a bottom-sheet picker
 * for the target temperature, 1 toggles the key lock, and any other index toggles power. Each
 * branch first checks the screen's sysLock and shows a toast instead of acting when it is locked;
 * power is blocked only at 7, the other two also at 3. Current values are read from the screen's
 * lastStatus JSON, and changes are sent through sendSet as a single-field object. After the picker
 * dialog is shown, its two text views are handed to DialogDismissClickListener and
 * DialogConfirmListener.
 */
package listeners3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.PickerRowBinding;
import thermostat.DialogConfirmListener;
import app.common.AppUtils;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;
import app.ui.handlers.DialogDismissClickListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import views.ViewFinder;

import java.util.ArrayList;

public final class ThermostatControlListener implements View.OnClickListener {
    public final int index;

    public final ActivityDeviceThermostatKP1C7 activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                int value = activity.sysLock;
                // 7: every function is locked; 3: only the power switch may be used
                if (value == 7) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_function_locked);
                    ToastUtil.show(toastContext, msg);

                } else if (value == 3) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_fuction_locked_only_switch);
                    ToastUtil.show(toastContext, msg);

                } else {
                    LinearLayout layout = (LinearLayout) activity.binding.layoutTargetTemp;
                    AppUtils.disableClickBriefly(layout);

                    // The popup layout is inflated without a parent, so it is attached only when
                    // set as the dialog's content.
                    View popupRoot = LayoutInflater.from(activity).inflate(
                            R.layout.view_popupwindow_thermostat_set_temp,
                            null,
                            false
                    );

                    // missingId is advanced before each lookup, so if a view is absent, the
                    // exception below names the first one not found and no further lookups run.
                    int missingId = R.id.horizontal_picker;
                    CustomHorizontalPicker picker = (CustomHorizontalPicker) ViewFinder.findChildViewById(popupRoot,
                            R.id.horizontal_picker);
                    if (picker != null) {
                        missingId = R.id.layoutTargetTemp;
                        if ((LinearLayout) ViewFinder.findChildViewById(popupRoot, R.id.layoutTargetTemp) != null) {
                            missingId = R.id.textCancel;
                            TextView cancelText = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textCancel);
                            if (cancelText != null) {
                                missingId = R.id.textOk;
                                TextView okText = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textOk);
                                if (okText != null) {
                                    // The layout root must be a LinearLayout, or this cast throws
                                    // ClassCastException.
                                    PickerRowBinding binding = new PickerRowBinding((LinearLayout) popupRoot, picker,
                                            cancelText, okText, 1);

                                    // A missing hw_temp_set reads as 0. The clamps below keep
                                    // setTemp between 5 and 40: for example, 0 becomes 2 and then
                                    // 5, and 45 becomes 40.
                                    int setTemp = activity.lastStatus.path("hw_temp_set").asInt(0);
                                    if (setTemp < 2) {
                                        setTemp = 2;
                                    }

                                    int maxVal = 40;
                                    if (setTemp > 40) {
                                        setTemp = 40;
                                    }

                                    int minVal = 5;
                                    if (setTemp < 5) {
                                        setTemp = 5;
                                    }

                                    // When cool_heat is 0, the upper bound comes from bg_cfg[1]
                                    // and the lower bound stays 5. Otherwise the lower bound comes
                                    // from bg_cfg[3] and the upper bound stays 40. A missing entry
                                    // reads as 0.
                                    if (activity.lastStatus.path("cool_heat").asInt(0) == 0) {
                                        maxVal = activity.lastStatus.path("bg_cfg").path(1).asInt(0);
                                    } else {
                                        minVal = activity.lastStatus.path("bg_cfg").path(3).asInt(0);
                                    }

                                    ArrayList<String> dataList = new ArrayList<>();
                                    // Builds the labels from minVal to maxVal inclusive; for
                                    // example, 5 to 35 gives 31 entries, "5" to "35". If maxVal is
                                    // below minVal, the list stays empty.
                                    for (int i = 0; i <= maxVal - minVal; i++) {
                                        String formatted = String.valueOf(i + minVal);
                                        dataList.add(formatted);
                                    }

                                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                    LinearLayout root;
                                    // Both branches use rootLayout, so the variant passed to the
                                    // binding does not change the dialog content.
                                    switch (binding.variant) {
                                        case 0:
                                            root = binding.rootLayout;
                                            break;
                                        default:
                                            root = binding.rootLayout;
                                            break;
                                    }
                                    dialog.setContentView(root);

                                    dialog.show();
                                    binding.picker.setData(dataList);
                                    // The picker position is relative to minVal: setTemp 22 with
                                    // minVal 5 selects index 17, the label "22".
                                    binding.picker.setCurrentIndex(setTemp - minVal);

                                    // labelText only dismisses the dialog, while valueText's
                                    // listener receives the activity, binding and dialog, giving
                                    // DialogConfirmListener access to the picker.
                                    binding.labelText.setOnClickListener(new DialogDismissClickListener(dialog, 25));
                                    binding.valueText.setOnClickListener(
                                            new DialogConfirmListener(activity, binding, dialog, 2));
                                    // Returning here skips the throw below, which runs only when a
                                    // lookup failed.
                                    return;
                                }
                            }
                        }
                    }
                    String resourceName = popupRoot.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                int value = activity.sysLock;
                if (value == 7) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_function_locked);
                    ToastUtil.show(toastContext, msg);

                } else if (value == 3) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_fuction_locked_only_switch);
                    ToastUtil.show(toastContext, msg);

                } else {
                    Button button = (Button) activity.binding.buttonLock;
                    AppUtils.disableClickBriefly(button);
                    // A missing is_key_lock counts as false, so the first toggle sends true.
                    boolean locked = activity.lastStatus.path("is_key_lock").asBoolean(false);
                    // Only the flipped flag is sent; lastStatus is not changed here.
                    activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !locked));
                }
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                // Power stays usable at sysLock 3, unlike the other two controls.
                if (activity.sysLock == 7) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_function_locked);
                    ToastUtil.show(toastContext, msg);

                } else {
                    Button button = (Button) activity.binding.buttonPower;
                    AppUtils.disableClickBriefly(button);
                    // The double negation means k_close is sent equal to the power button's
                    // current selected state: a selected button sends true, an unselected one
                    // sends false.
                    boolean notSelected = !((Button) activity.binding.buttonPower).isSelected();
                    activity.sendSet(JsonUtils.newObjectNode().put("k_close", !notSelected));
                }
                break;
            }
        }
    }

    public ThermostatControlListener(ActivityDeviceThermostatKP1C7 activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
