/*
 * Serves the high-order mode detail screen in three roles chosen by kind. As an RxJava Function it
 * turns an Integer into display text: kind 1 maps a work flag to one of two strings, and any other
 * kind formats a minute count. As an item-child click listener it opens the condition editor or
 * the action editor for the tapped row. As a long-click listener it offers a delete-or-cancel
 * bottom sheet. Every path works on the same ActivityDeviceInfraredHighOrderModeDetail passed to
 * the constructor.
 */
package app.device.callback;

import app.device.dialog.DismissClickListener;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import app.binding.PopupMenuBinding;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import app.scene.ui.DeviceActionClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;

public final class DetailItemListener
        implements com.chad.library.adapter.base.listener.OnItemChildLongClickListener,
                Function,
                com.chad.library.adapter.base.listener.OnItemChildClickListener {
    /**
     * Selects the branch of apply only; the click and long-click methods ignore it.
     */
    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeDetail detail;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 1: {
                Context context = this.detail;
                Integer value = (Integer) obj;
                int requestCode = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                Objects.requireNonNull(context);

                int flag = value.intValue();
                // A flag of 0 gives the always-work text, and any other value, including 2 or -1,
                // gives the power-on-is-valid text.
                String text =
                        flag == 0
                                ? context.getString(R.string.text_always_work)
                                : context.getString(R.string.text_power_on_is_valid);

                return text;
            }
            default: {
                AppCompatActivity activity = this.detail;
                Integer value = (Integer) obj;
                int requestCode = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                int minutes = value.intValue();

                // The plural quantity is raised to 1 below 2 minutes, while the shown number stays
                // as passed. So 0 selects the quantity-1 form yet prints 0, and 5 selects the
                // quantity-5 form and prints 5.
                int quantity = minutes < 2 ? 1 : value.intValue();

                return activity
                        .getResources()
                        .getQuantityString(
                                R.plurals.text_minute2, quantity, Integer.valueOf(minutes));
            }
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
        int requestCode = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
        Objects.requireNonNull(activity);

        // Only the two layout ids below react; a click on any other child view does nothing.
        int id = view.getId();

        if (id == R.id.layout_if) {
            Intent intent = new Intent(activity, ActivityDeviceHighOrderModeSetCondition.class);
            intent.putExtra("index", i);

            BaseQuickAdapter itemAdapter = activity.adapter;
            List items = itemAdapter.getData();

            // The adapter rows are JsonNode objects, and i must be a valid index into them or get
            // throws.
            JsonNode node = (JsonNode) items.get(i);

            // Copies the row's op and sw entries into extras of the same names through ViewUtils,
            // passing -1 with each.
            ViewUtils.putIntFromPath(node, "op", -1, intent, "op");
            ViewUtils.putIntFromPath(node, "sw", -1, intent, "sw");

            // Request code 209 here and 210 in the action branch differ, so the two returning
            // results can be told apart by request code.
            activity.startActivityForResult(intent, 209);
        } else {
            int actionId = R.id.layout_action;

            if (id == actionId) {
                BaseQuickAdapter itemAdapter = activity.adapter;
                List items = itemAdapter.getData();

                JsonNode node = (JsonNode) items.get(i);

                Class actionClass = ActivityDeviceInfraredHighOrderModeSetAction.class;
                Intent intent = new Intent(activity, actionClass);
                intent.putExtra("index", i);

                // The whole row goes across as JSON text, so the action editor receives every
                // field of the row and not just op and sw.
                String data = node.toString();
                intent.putExtra("data", data);

                // Brand and model are forwarded unchanged from the extras this activity was
                // started with; an absent extra forwards null.
                Intent brandIntent = activity.getIntent();
                String brand = brandIntent.getStringExtra("brand");
                intent.putExtra("brand", brand);

                Intent modelIntent = activity.getIntent();
                String model = modelIntent.getStringExtra("model");
                intent.putExtra("model", model);

                activity.startActivityForResult(intent, 210);
            }
        }
    }

    @Override
    public final boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
        ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
        int requestCode = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
        Objects.requireNonNull(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        PopupMenuBinding binding = PopupMenuBinding.inflatePopupMenu(inflater);

        // The sheet is shown before its button listeners are attached. Both listeners get the same
        // dialog instance, and the delete listener also gets the row index i.
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);

        dialog.setContentView(binding.getRoot());
        dialog.show();

        binding.deleteButton.setOnClickListener(
                new DeviceActionClickListener(activity, dialog, i, 5));

        binding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 7));

        // Returning true reports the long press as handled.
        return true;
    }

    public DetailItemListener(ActivityDeviceInfraredHighOrderModeDetail detail, int i) {
        this.kind = i;
        this.detail = detail;
    }
}
