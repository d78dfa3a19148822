/*
 * Reacts to taps in the device list of SmartSelectDeviceActivity and also serves as an RxJava
 * Action. Tapping a device whose type code is 0x43 opens a bottom-sheet dialog with main-device
 * and sub-device buttons, each wired to its own listener that receives the device and the dialog.
 * Any other device goes straight to the activity's openActionEditor. run simply forwards to the
 * activity's runOnMainThread.
 */
package app.scene.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import app.chart2.DialogClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import views.ViewFinder;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Action;

public final class SmartSelectDeviceClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Action {

    public final SmartSelectDeviceActivity activity;

    public SmartSelectDeviceClickListener(SmartSelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SmartSelectDeviceActivity activity = this.activity;

        // Reads the tapped row's JSON node from the adapter's current data. A missing "type" field
        // reads as 0, so that device takes the direct editor path.
        JsonNode device = activity.adapter.getData().get(position);
        int type = device.path("type").asInt();
        if (type == 0x43) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_main_or_sub, null, false);

            int dialogViewId = R.id.textMainDevice;
            // dialogViewId follows the ID about to be looked up, so the exception below names the
            // button that is missing.
            MaterialButton mainDeviceView = ViewFinder.findView(dialogView, R.id.textMainDevice);
            if (mainDeviceView != null) {
                dialogViewId = R.id.textSubDevice;
                MaterialButton subDeviceView = ViewFinder.findView(dialogView, R.id.textSubDevice);
                if (subDeviceView != null) {
                    LinearLayout linearLayout = (LinearLayout) dialogView;

                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                    dialog.setContentView(linearLayout);
                    dialog.show();

                    // Only the sub-device listener also receives the row position; the main-device
                    // listener gets the device and the dialog alone.
                    subDeviceView.setOnClickListener(new ActivityClickListener(activity, device, position, dialog, 1));
                    mainDeviceView.setOnClickListener(new DialogClickListener(activity, device, dialog, 4));
                    return;
                }
            }

            String name = dialogView.getResources().getResourceName(dialogViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Reached for every type except 0x43; that branch either returns or throws.
        activity.openActionEditor(device);
    }

    @Override
    public final void run() {
        activity.runOnMainThread();
    }
}
