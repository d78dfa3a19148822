/*
 * Handles three entries of the KP03C0600 socket's bottom-sheet menu, chosen by the action code,
 * and dismisses the sheet after each. Code 0 opens device info, code 1 replaces the sheet with a
 * dialog for choosing the power-restore mode, and every other code opens energy statistics for
 * this device.
 */
package socket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.oure.R;

import app.device.dialog.RadioChoiceListener;
import viewbinding.ActivityBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class ModeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceSocketKP03C0600 device;
    public final ExpandedBottomSheetDialog dialog;

    public ModeMenuClickListener(ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600, ExpandedBottomSheetDialog expandedBottomSheetDialog, int action) {
        this.action = action;
        this.device = activityDeviceSocketKP03C0600;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DeviceBaseActivity activityDeviceSocketKP03C0600 = this.device;
                AppCompatDialog appCompatDialog = this.dialog;
                int defaultValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                activityDeviceSocketKP03C0600.openDeviceInfo();
                appCompatDialog.dismiss();
                return;
            case 1:
                DeviceBaseActivity activityDeviceSocketKP03C06002 = this.device;
                AppCompatDialog appCompatDialog2 = this.dialog;
                int defaultValue2 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C06002);
                // Inflates the restore dialog layout; its first three views are the options for
                // recover values 0, 1 and 2 in that order, and the fourth is the group that holds
                // them.
                ActivityBinding activityBinding = ActivityBinding.inflateRecoverDialog(LayoutInflater.from(activityDeviceSocketKP03C06002));
                // A missing recover field reads as 0, so the first option is checked; values
                // outside 0 to 2 leave all three unchecked.
                int asInt = activityDeviceSocketKP03C06002.lastStatus.path("recover").asInt(0);
                ((RadioButton) activityBinding.firstView).setChecked(asInt == 0);
                ((RadioButton) activityBinding.secondView).setChecked(asInt == 1);
                ((RadioButton) activityBinding.thirdView).setChecked(asInt == 2);
                // The cancel button has no listener, so it only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceSocketKP03C06002);
                builder.setView(activityBinding.getRoot());
                builder.setNegativeButton(R.string.text_cancel, null);
                AlertDialog alertDialog = builder.create();
                ((RadioGroup) activityBinding.fourthView).setOnCheckedChangeListener(new RadioChoiceListener(activityDeviceSocketKP03C06002, alertDialog, 2));
                alertDialog.show();
                appCompatDialog2.dismiss();
                return;
            default:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C06003 = this.device;
                AppCompatDialog appCompatDialog3 = this.dialog;
                int defaultValue3 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C06003);
                // Same destination and device extra as the default branch of
                // DeviceActionClickListener, but this path also closes the menu sheet.
                Intent intent = new Intent(activityDeviceSocketKP03C06003, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", activityDeviceSocketKP03C06003.device);
                activityDeviceSocketKP03C06003.startActivity(intent);
                appCompatDialog3.dismiss();
                return;
        }
    }
}
