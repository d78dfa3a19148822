/*
 * Handles clicks on two controls of the thermostat screen, chosen by kind. Kind 0 builds a
 * bottom-sheet dialog of five mode buttons and wires each one to a MenuItemClickListener or
 * DialogMenuClickListener, whose own kind picks the mode value sent to the device. Every other
 * kind opens the message screen for the activity's device. The activity is passed by reference to
 * every listener created here, so the dialog's buttons act on the same device and status the
 * screen shows.
 */
package app.thermostat.callback;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 shows the mode dialog, and any other value opens the
     * message screen.
     */
    public final int kind;
    public final KD5P602Activity activity;

    public ActionClickListener(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                KD5P602Activity activity = this.activity;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                // The blocked check runs before inflating, so a blocked device shows only the tip
                // and no dialog is built.
                if (activity.isOperationBlocked()) {
                    activity.showOperationBlockedTip();
                    return;
                }
                View inflate = LayoutInflater.from(activity).inflate(R.layout.view_thermostat_kd5p602_set_mode, null, false);
                // id of the first view that is missing from the layout
                int missingId = R.id.button_comfortable;
                // Buttons are looked up in a fixed order: comfortable, energy save, go out,
                // manual, smart. The first one that is null stops the chain, and its id is left in
                // missingId for the exception below.
                Button button_comfortable = (Button) ViewFinder.findChildViewById(inflate, R.id.button_comfortable);
                if (button_comfortable != null) {
                    int energySaveId = R.id.button_energy_save;
                    Button button_energy_save = (Button) ViewFinder.findChildViewById(inflate, R.id.button_energy_save);
                    if (button_energy_save != null) {
                        int goOutId = R.id.button_go_out;
                        Button button_go_out = (Button) ViewFinder.findChildViewById(inflate, R.id.button_go_out);
                        if (button_go_out != null) {
                            int manualId = R.id.button_manual;
                            Button button_manual = (Button) ViewFinder.findChildViewById(inflate, R.id.button_manual);
                            if (button_manual != null) {
                                int smartId = R.id.button_smart;
                                Button button_smart = (Button) ViewFinder.findChildViewById(inflate, R.id.button_smart);
                                if (button_smart != null) {
                                    // The cast requires the layout's root view to be a
                                    // LinearLayout, otherwise a ClassCastException is thrown here.
                                    LinearLayout linearLayout = (LinearLayout) inflate;
                                    // The dialog is shown before the listeners are attached, but
                                    // both steps happen in this same click handler, so no button
                                    // click can be dispatched in between.
                                    ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                                    expandedBottomSheetDialog.setContentView(linearLayout);
                                    expandedBottomSheetDialog.expand();
                                    expandedBottomSheetDialog.show();
                                    // Each listener closes this same dialog after acting. The
                                    // resulting mode values are manual 0, smart 1, go out 2,
                                    // energy save 3 and comfortable 4, because
                                    // DialogMenuClickListener's kind 6 falls into its default
                                    // branch.
                                    button_manual.setOnClickListener(new MenuItemClickListener(activity, expandedBottomSheetDialog, 4));
                                    button_smart.setOnClickListener(new DialogMenuClickListener(activity, expandedBottomSheetDialog, 5));
                                    button_go_out.setOnClickListener(new MenuItemClickListener(activity, expandedBottomSheetDialog, 5));
                                    button_energy_save.setOnClickListener(new DialogMenuClickListener(activity, expandedBottomSheetDialog, 6));
                                    button_comfortable.setOnClickListener(new MenuItemClickListener(activity, expandedBottomSheetDialog, 6));
                                    return;
                                } else {
                                    missingId = smartId;
                                }
                            } else {
                                missingId = manualId;
                            }
                        } else {
                            missingId = goOutId;
                        }
                    } else {
                        missingId = energySaveId;
                    }
                }
                // Reached only when a button is absent. For example, if go out is missing,
                // missingId holds its id and the message names that resource.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
            default: {
                // Any kind other than 0 lands here without the blocked check, so the message
                // screen opens even while operations are blocked.
                KD5P602Activity activity = this.activity;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
            }
        }
    }
}
