/*
 * Callbacks for the high-order mode list screen. An Rx Action forwards to the activity's
 * `runOnMainThread`. The activity result handler parses a mode returned as JSON text, appends it
 * or replaces the row at the returned index, and then saves the configuration. A long press on a
 * row opens a bottom-sheet menu with delete and cancel buttons.
 */
package thermostat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.binding.PopupMenuBinding;
import app.json.JsonUtils;
import app.scene.ui.DeviceActionClickListener;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import io.reactivex.rxjava3.functions.Action;

public final class ModeHandler implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemLongClickListener, Action {
    /**
     * The Mode.
     */
    public final ActivityDeviceThermostatHighOrderMode mode;

    public ModeHandler(ActivityDeviceThermostatHighOrderMode highOrderMode) {
        mode = highOrderMode;
    }

    @Override // functions.Action
    public final void run() {
        mode.runOnMainThread();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object activityResult) {
        ActivityDeviceThermostatHighOrderMode highOrderMode = mode;
        int i = ActivityDeviceThermostatHighOrderMode.defaultIndex;

        ActivityResult result = (ActivityResult) activityResult;

        JsonNode jsonNode = null;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                // An absent index defaults to -1, which the branch below treats as a new mode.
                int index = intent.getIntExtra("index", -1);
                String data = intent.getStringExtra("data");

                try {
                    // Missing or empty data changes nothing and skips saveConfig.
                    if (!TextUtils.isEmpty(data)) {
                        jsonNode = JsonUtils.readTree(data);
                        // -1 appends a new row; any other index replaces the row at that position.
                        if (index == -1) {
                            highOrderMode.modeAdapter.addData(jsonNode);
                        } else {
                            highOrderMode.modeAdapter.setData(index, jsonNode);
                        }

                        // Saved only after a successful parse and adapter update; a parse error is
                        // logged and leaves both adapter and configuration unchanged.
                        highOrderMode.saveConfig();
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int previous) {
        ActivityDeviceThermostatHighOrderMode mode = this.mode;
        int i = ActivityDeviceThermostatHighOrderMode.defaultIndex;

        PopupMenuBinding viewBind = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(mode));
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(mode);
        dialog.setContentView(viewBind.getRoot());
        dialog.show();

        // The delete handler receives the activity, the dialog and the pressed row position.
        viewBind.deleteButton.setOnClickListener(new DeviceActionClickListener(mode, dialog, previous, 8));

        viewBind.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 5));
        // Returning true reports the long press as handled.
        return true;
    }
}
