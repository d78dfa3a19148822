/*
 * Handles long presses on the infrared mode list by opening a bottom sheet with delete and cancel
 * buttons. It also serves as an RxJava Action that calls the mode activity's onActionComplete. The
 * delete handler is built with the pressed position and the sheet.
 */
package app.device.callback;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;

import app.binding.PopupMenuBinding;
import app.scene.ui.DeviceActionClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

public final class InfraredModeItemLongClickListener implements com.chad.library.adapter.base.listener.OnItemLongClickListener, Action {
    public final ActivityDeviceInfraredHighOrderMode mode;

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityDeviceInfraredHighOrderMode context = this.mode;
        int i = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
        Objects.requireNonNull(context);
        PopupMenuBinding binding = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(context));
        final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // Listeners are attached after show(). The delete listener gets the activity, the sheet
        // and the pressed position.
        binding.deleteButton.setOnClickListener(new DeviceActionClickListener(context, dialog, position, 4));
        binding.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 6));
        // Returning true marks the long press as handled.
        return true;
    }

    public InfraredModeItemLongClickListener(ActivityDeviceInfraredHighOrderMode mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        mode.onActionComplete();
    }
}
