/*
 * Handles long presses on the AC timer list and also acts as an RxJava Action for the same
 * activity. A long press opens a bottom-sheet menu: the cancel button dismisses it, and the delete
 * button is passed the pressed position through DeviceActionClickListener. run only calls the
 * activity's runOnMainThread.
 */
package app.device.callback;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.binding.PopupMenuBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import app.scene.ui.DeviceActionClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.functions.Action;

public final class TimerItemLongClickListener implements com.chad.library.adapter.base.listener.OnItemLongClickListener, Action {
    public final ActivityDeviceInfraredACTimer activity;

    /** Opens a bottom sheet menu for the long-pressed timer item. */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityDeviceInfraredACTimer timer = this.activity;
        int defaultValue = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
        PopupMenuBinding inflate = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(timer));
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timer);
        dialog.setContentView(inflate.getRoot());
        dialog.show();
        inflate.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
        // The pressed position is captured now, so the delete action targets the item that was
        // long-pressed.
        inflate.deleteButton.setOnClickListener(new DeviceActionClickListener(timer, position, dialog, 3));
        // Returns false, so the long press is not reported as handled.
        return false;
    }

    public TimerItemLongClickListener(ActivityDeviceInfraredACTimer timer) {
        this.activity = timer;
    }

    @Override
    public final void run() {
        this.activity.runOnMainThread();
    }
}
