/*
 * Handles taps on options in a bottom sheet on the camera screen. Mode 0 opens the device info
 * screen for result code 161. Any other mode asks for confirmation before the TF card is erased.
 * Either way the sheet is dismissed, and a confirmed erase is handed to DialogClickDispatcher mode
 * 10.
 */
package app.camera;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account.DialogClickDispatcher;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.oure.R;

public final class DeviceDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;
    public final ExpandedBottomSheetDialog dialog;

    public DeviceDialogClickListener(ActivityAppPetDeviceC1Camera camera, ExpandedBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.camera = camera;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                AppCompatDialog sheetDialog = this.dialog;
                Bundle bundle = new Bundle();
                // The device is passed as a Parcelable under the "device" key, which the info
                // fragment reads.
                bundle.putParcelable("device", c1Camera.device);
                Intent intent = SimpleContainerActivity.createIntent(c1Camera, DeviceInfoFragment.class, bundle, c1Camera.getString(R.string.title_device_info));
                intent.putExtra("is_light_toolbar", true);
                c1Camera.startActivityForResult(intent, 161);
                // The sheet is dismissed after the new screen has been started.
                sheetDialog.dismiss();
                break;
            }
            default: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                AppCompatDialog sheetDialog = this.dialog;
                sheetDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(c1Camera);
                builder.setMessage(R.string.text_sure_erase_tf_card);
                // A null listener means Cancel only closes the confirmation dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogClickDispatcher(c1Camera, 10));
                builder.show();
                break;
            }
        }
    }
}
