/*
 * Bundles three callbacks for the high-order mode detail screen. An Rx predicate lets values
 * through only while the detail's modeIndex is not negative. An activity result handler takes an
 * edited rule back as JSON text, puts it into `ruleAdapter` at the returned index, and marks the
 * detail modified. A long press on a rule row's child view opens a bottom-sheet menu with delete
 * and cancel buttons.
 */
package thermostat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.binding.PopupMenuBinding;
import app.device.dialog.DismissClickListener;
import app.house.handlers.DialogActionListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;

import io.reactivex.rxjava3.functions.Predicate;

public final class DetailItemHandler implements ActivityResultCallback, com.chad.library.adapter.base.listener.OnItemChildLongClickListener, Predicate {
    public final ActivityDeviceThermostatHighOrderModeDetail detail;

    public DetailItemHandler(ActivityDeviceThermostatHighOrderModeDetail highOrderModeDetail) {
        this.detail = highOrderModeDetail;
    }

    @Override // functions.Checker
    public final boolean test(Object obj) {
        ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
        Pair pair = (Pair) obj;
        // The Pair itself is ignored; every emission is dropped while modeIndex is -1 or lower.
        return detail.modeIndex > -1;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
        int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;

        ActivityResult activityResult = (ActivityResult) obj;

        ObjectNode node = null;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // The index defaults to -1 when the extra is absent.
                int index = intent.getIntExtra("index", -1);
                String data = intent.getStringExtra("data");
                // Missing or empty data skips parsing, but an OK result with an Intent still marks
                // the detail modified below.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // A parse failure is logged and the adapter is left as it was; the cast
                        // expects a JSON object at the top level, and a ClassCastException from
                        // any other node type is not caught.
                        node = (ObjectNode) JsonUtils.readTree(data);
                        detail.ruleAdapter.setData(index, node);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }

                detail.modified = true;
            }
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener
    public final boolean onItemChildLongClick(BaseQuickAdapter bqaAdapter, View view, int position) {
        ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
        int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
        // A new menu and dialog are built on each long press.
        PopupMenuBinding inflatePopupMenu = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(detail));
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(detail);
        dialog.setContentView(inflatePopupMenu.getRoot());
        dialog.show();

        // The delete handler receives the detail, the dialog and the pressed row position.
        inflatePopupMenu.deleteButton.setOnClickListener(new DialogActionListener(detail, dialog, position, 12));
        inflatePopupMenu.cancelButton.setOnClickListener(new DismissClickListener(dialog, 29));
        // Returning true reports the long press as handled.
        return true;
    }
}
