/*
 * Opens one of two bottom sheets from the KP1C1900 screen: case 0 opens the swing (fan_angle)
 * sheet, and any other caseIndex opens the fan-speed (fan_set) sheet. Each sheet is shown first.
 * Its four buttons then get ThermostatModeDialogListener or ThermostatFanDialogListener instances
 * holding that sheet, so a tap sends the setting and closes it. The swing sheet is inflated from a
 * layout with its buttons looked up by id, while the fan sheet comes from a generated binding.
 */
package app.thermostat.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.binding.DialogDeviceFanSetBinding;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class ThermostatSwingDialogListener implements View.OnClickListener {
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C1900 activity;

    public ThermostatSwingDialogListener(ActivityDeviceThermostatKP1C1900 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                // Inflated without a parent, so the root can be set directly as the dialog content
                // below.
                View swingView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_thermostat_kp1c1900_set_swing, null, false);
                // id of the view looked up last, reported if it is missing
                int id = R.id.buttonAuto;
                // Buttons are checked one at a time. The first lookup that returns null leaves id
                // naming that button and falls through to the throw below; for instance, a null
                // buttonOne leaves id at R.id.buttonOne.
                Button buttonAuto = (Button) ViewFinder.findRequiredView(swingView, R.id.buttonAuto);
                if (buttonAuto != null) {
                    id = R.id.buttonOne;
                    Button buttonOne = (Button) ViewFinder.findRequiredView(swingView, R.id.buttonOne);
                    if (buttonOne != null) {
                        id = R.id.buttonThree;
                        Button buttonThree = (Button) ViewFinder.findRequiredView(swingView, R.id.buttonThree);
                        if (buttonThree != null) {
                            id = R.id.buttonTwo;
                            Button buttonTwo = (Button) ViewFinder.findRequiredView(swingView, R.id.buttonTwo);
                            if (buttonTwo != null) {
                                // The inflated root is cast to LinearLayout, so the swing layout's
                                // root element must be one.
                                LinearLayout swingLayout = (LinearLayout) swingView;
                                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                dialog.setContentView(swingLayout);
                                dialog.makeBackgroundTransparent();
                                dialog.show();
                                // This wiring sends these fan_angle values: buttonAuto 3,
                                // buttonOne 0, buttonTwo 1, buttonThree 2.
                                buttonAuto.setOnClickListener(new ThermostatModeDialogListener(activity, dialog, 7));
                                buttonOne.setOnClickListener(new ThermostatFanDialogListener(activity, dialog, 5));
                                buttonTwo.setOnClickListener(new ThermostatModeDialogListener(activity, dialog, 8));
                                buttonThree.setOnClickListener(new ThermostatFanDialogListener(activity, dialog, 6));
                                return;
                            }
                        }
                    }
                }
                // The resource name is looked up through swingView's resources, so the message
                // names the missing id rather than giving its number.
                throw new NullPointerException("Missing required view with ID: ".concat(swingView.getResources().getResourceName(id)));
            }
            default: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                DialogDeviceFanSetBinding fanSetBinding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(fanSetBinding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // This wiring sends these fan_set values: fanAutoButton 3, fanOneButton 0,
                // fanTwoButton 1, fanThreeButton 2.
                fanSetBinding.fanAutoButton.setOnClickListener(new ThermostatFanDialogListener(activity, dialog, 1));
                fanSetBinding.fanOneButton.setOnClickListener(new ThermostatModeDialogListener(activity, dialog, 3));
                fanSetBinding.fanTwoButton.setOnClickListener(new ThermostatFanDialogListener(activity, dialog, 2));
                fanSetBinding.fanThreeButton.setOnClickListener(new ThermostatModeDialogListener(activity, dialog, 4));
                return;
            }
        }
    }
}
