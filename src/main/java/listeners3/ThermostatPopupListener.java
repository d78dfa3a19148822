/*
 * Opens the fan-speed popup for index 0 and the mode popup for any other index, each as a bottom
 * sheet over the thermostat screen. Both are refused with a toast when sysLock is 7 or 3. Each
 * popup marks the entry matching the current value in lastStatus as selected. Every entry gets a
 * PopupOptionListener or PopupChoiceListener that sends its value and dismisses the same dialog.
 * Required views are looked up one by one, and a missing one raises NullPointerException naming
 * its resource.
 */
package listeners3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppUtils;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.oure.R;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import views.ViewFinder;
import viewbinding.ActivityBinding;

public final class ThermostatPopupListener implements View.OnClickListener {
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
                    Button button = (Button) activity.binding.buttonFan;
                    AppUtils.disableClickBriefly(button);

                    // Inflated without a parent. The root must be a LinearLayout, since the
                    // binding constructor below casts it to one.
                    View popupRoot = LayoutInflater.from(activity).inflate(
                            R.layout.view_popupwindow_thermostat_kp1c7_set_fan,
                            null,
                            false
                    );

                    // missingId always holds the id currently being looked up, so the error below
                    // reports the first absent view.
                    int missingId = R.id.textFanAuto;
                    TextView fanAuto = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textFanAuto);
                    if (fanAuto != null) {
                        missingId = R.id.textFanOne;
                        TextView fanOne = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textFanOne);
                        if (fanOne != null) {
                            missingId = R.id.textFanThree;
                            TextView fanThree = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textFanThree);
                            if (fanThree != null) {
                                missingId = R.id.textFanTwo;
                                TextView fanTwo = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textFanTwo);
                                if (fanTwo != null) {
                                    ActivityBinding binding = new ActivityBinding((LinearLayout) popupRoot, fanAuto,
                                            fanOne, fanThree, fanTwo, 21);

                                    // A missing fan_speed reads as 0, which selects firstView.
                                    // Each view is marked for one speed from 0 to 3, so a value
                                    // outside that range selects none.
                                    int speed = activity.lastStatus.path("fan_speed").asInt(0);
                                    ((TextView) binding.firstView).setSelected(speed == 0);
                                    ((TextView) binding.secondView).setSelected(speed == 1);
                                    ((TextView) binding.fourthView).setSelected(speed == 2);
                                    ((TextView) binding.thirdView).setSelected(speed == 3);

                                    // The dialog is shown first, and then every entry gets a
                                    // listener holding this dialog. Each listener sends the speed
                                    // its view is selected for: firstView through
                                    // PopupOptionListener 2 sends 0, secondView through
                                    // PopupChoiceListener 1 sends 1, fourthView through
                                    // PopupOptionListener 3 sends 2, and thirdView through
                                    // PopupChoiceListener 2 sends 3.
                                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                    dialog.setContentView(binding.getRoot());
                                    dialog.show();

                                    ((TextView) binding.firstView).setOnClickListener(
                                            new PopupOptionListener(activity, dialog, 2));
                                    ((TextView) binding.secondView).setOnClickListener(
                                            new PopupChoiceListener(activity, dialog, 1));
                                    ((TextView) binding.fourthView).setOnClickListener(
                                            new PopupOptionListener(activity, dialog, 3));
                                    ((TextView) binding.thirdView).setOnClickListener(
                                            new PopupChoiceListener(activity, dialog, 2));
                                    // Returning skips the throw, which runs only after a failed
                                    // lookup.
                                    return;
                                }
                            }
                        }
                    }
                    // The message uses the resource name of missingId; for example, if only
                    // textFanTwo is absent, that view's name is reported.
                    String resourceName = popupRoot.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                int value = activity.sysLock;
                // The mode popup is refused on the same two lock values as the fan popup.
                if (value == 7) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_function_locked);
                    ToastUtil.show(toastContext, msg);

                } else if (value == 3) {
                    Context toastContext = activity;
                    String msg = activity.getString(R.string.text_fuction_locked_only_switch);
                    ToastUtil.show(toastContext, msg);

                } else {
                    Button button = (Button) activity.binding.buttonMode;
                    AppUtils.disableClickBriefly(button);

                    View popupRoot = LayoutInflater.from(activity).inflate(
                            R.layout.view_popupwindow_thermostat_kp1c7_set_mode,
                            null,
                            false
                    );

                    // Only two views are required here, and no binding object is built; the
                    // inflated root is used directly as a LinearLayout.
                    int missingId = R.id.textConstantMode;
                    TextView constantMode = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textConstantMode);
                    if (constantMode != null) {
                        missingId = R.id.textSmartMode;
                        TextView smartMode = (TextView) ViewFinder.findChildViewById(popupRoot, R.id.textSmartMode);
                        if (smartMode != null) {
                            LinearLayout layout = (LinearLayout) popupRoot;
                            // A missing mode reads as 0, which selects constantMode. Any value
                            // other than 0 or 1 selects neither view.
                            int mode = activity.lastStatus.path("mode").asInt(0);
                            constantMode.setSelected(mode == 0);
                            smartMode.setSelected(mode == 1);

                            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                            dialog.setContentView(layout);

                            dialog.show();
                            // constantMode sends mode 0 through PopupOptionListener 1, and
                            // smartMode sends mode 1 through PopupChoiceListener 0, matching the
                            // selection marks above.
                            constantMode.setOnClickListener(new PopupOptionListener(activity, dialog, 1));
                            smartMode.setOnClickListener(new PopupChoiceListener(activity, dialog, 0));
                            return;
                        }
                    }
                    // Reached only when textConstantMode or textSmartMode is absent from the
                    // inflated layout.
                    String resourceName = popupRoot.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                break;
            }
        }
    }

    public ThermostatPopupListener(ActivityDeviceThermostatKP1C7 activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
