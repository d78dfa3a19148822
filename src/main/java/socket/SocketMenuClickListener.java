/*
 * Handles taps in the socket device's bottom-sheet menus, and kind chooses the action; every
 * branch dismisses the given sheet. Kind 0 opens device info, 1 opens the alarm message list, 2
 * opens a dialog for choosing the "recover" mode, and any other kind sends the delay-shutdown
 * setting. SocketMoreMenuClickListener creates the last kind with the delay picker's sheet as
 * dialog.
 */
package socket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.oure.R;
import app.json.JsonUtils;
import viewbinding.ActivityBinding;
import app.device.dialog.RadioChoiceListener;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class SocketMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceSocket socket;
    public final ExpandedBottomSheetDialog dialog;


    public SocketMenuClickListener(ActivityDeviceSocket socket, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.socket = socket;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                socket.openDeviceInfo();
                dialog.dismiss();
                break;

            case 1:
                Intent intent = new Intent();
                intent.setClass(socket, ActivityDeviceAlarmMsg.class);
                // The alarm list is opened for this device's id under the "sn" extra, with request
                // code 8 for the result.
                intent.putExtra("sn", socket.device.deviceId);
                socket.startActivityForResult(intent, 8);
                dialog.dismiss();
                break;

            case 2:
                dialog.dismiss();
                ActivityBinding binding =
                        ActivityBinding.inflateRecoverDialog(LayoutInflater.from(socket));
                // An absent or unreadable "recover" value gives -1, which checks none of the three
                // buttons; note that 0 maps to secondView and 1 to firstView.
                int recoverType = socket.lastStatus.path("recover").asInt(-1);
                ((RadioButton) binding.secondView).setChecked(recoverType == 0);
                ((RadioButton) binding.firstView).setChecked(recoverType == 1);
                ((RadioButton) binding.thirdView).setChecked(recoverType == 2);

                AlertDialog.Builder builder = new AlertDialog.Builder(socket);
                builder.setView(binding.getRoot());
                builder.setNegativeButton(R.string.text_cancel, null);
                // The dialog is created before the listener is attached so the listener can
                // receive it, and the listener comes after the initial setChecked calls, so
                // restoring the current mode does not trigger it.
                AlertDialog loadDialog = builder.create();
                ((RadioGroup) binding.fourthView)
                        .setOnCheckedChangeListener(
                                new RadioChoiceListener(socket, loadDialog, 1));
                loadDialog.show();
                break;

            default:
                // This branch is the confirm button of the delay-shutdown picker, and "dialog" is
                // that picker. It sends the shutdown time the picker set (timerEndTime, in epoch
                // seconds), which is 0 if the picker was never moved.
                socket.sendSet(JsonUtils.newObjectNode()
                        .put("relay_delay_shutdown", socket.timerEndTime)
                );
                // The picker sheet is closed only after the request has been passed to sendSet.
                dialog.dismiss();
                break;
        }
    }
}
