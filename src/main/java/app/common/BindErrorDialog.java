/*
 * Shows a non-cancellable dialog with a device's id and cancel and confirm buttons whose clicks go
 * to dispatcher objects. showDialog passes the device in the fragment arguments, and
 * onCreateDialog reads it back from them, so it survives the fragment being recreated.
 */
package app.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.thermostat.listeners.DialogClickDispatcher;
import demo.DemoClickListener;
import com.orhanobut.logger.Logger;

public class BindErrorDialog extends DialogFragment {

    public static final int REQUEST_CODE = 0;

    public static void showDialog(FragmentManager fragmentManager,
                                  Device device) {
        final String TAG = "bind_error";

        // The tag lookup stops a second copy from being shown while one is still in the fragment
        // manager; a repeat call only logs.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            BindErrorDialog binderrorDialog = new BindErrorDialog();

            // 设置数据
            Bundle args = new Bundle();
            args.putParcelable("device", device);
            binderrorDialog.setArguments(args);

            // 不可以外部取消
            binderrorDialog.setCancelable(false);
            if (binderrorDialog.getDialog() != null) {
                binderrorDialog.getDialog().setCancelable(false);
            }

            binderrorDialog.show(fragmentManager, TAG);
        } else {
            Logger.i(TAG + "对话框已存在");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View deviceDialog = View.inflate(getContext(), R.layout.add_device_dialog, null);
        TextView deviceSn = deviceDialog.findViewById(R.id.deviceSn);
        TextView cancel = deviceDialog.findViewById(R.id.cancel);
        TextView confirm = deviceDialog.findViewById(R.id.confirm);

        // Requires the arguments set by showDialog; a dialog created any other way has none and
        // fails here.
        Device device = getArguments().getParcelable("device");
        deviceSn.setText(device.deviceId);


        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setView(deviceDialog);
        cancel.setOnClickListener(new DemoClickListener(this, 6));
        confirm.setOnClickListener(new DialogClickDispatcher(this, 17));
        return builder.create();
    }
}
