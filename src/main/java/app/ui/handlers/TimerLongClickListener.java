/*
 * Handles a long press on a timer row by opening a bottom sheet with cancel and delete buttons.
 * The pressed position is handed to the delete button's listener, which ties that sheet to the
 * row. The same object also serves as an RxJava Action that runs the activity's main-thread step.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import app.binding.PopupMenuBinding;
import app.device.dialog.DismissClickListener;
import io.reactivex.rxjava3.functions.Action;
import app.house.handlers.DialogActionListener;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class TimerLongClickListener implements com.chad.library.adapter.base.listener.OnItemLongClickListener, Action {

    /**
     * As an Action it takes no input; it only calls runOnMainThread on the activity.
     */
    @Override
    public final void run() {
        final ActivityDeviceSmartSwitchKP04C0400Timer timer = this.timer;
        timer.runOnMainThread();
    }

    public final ActivityDeviceSmartSwitchKP04C0400Timer timer;

    public TimerLongClickListener(ActivityDeviceSmartSwitchKP04C0400Timer activityDeviceSmartSwitchKP04C0400Timer) {
        this.timer = activityDeviceSmartSwitchKP04C0400Timer;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityDeviceSmartSwitchKP04C0400Timer timer = this.timer;
        // The popup layout is inflated from the activity's inflater, so its theme follows that
        // activity.
        PopupMenuBinding inflateBinding = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(timer));
        ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(timer);
        bottomSheetDialog.setContentView(inflateBinding.getRoot());
        bottomSheetDialog.show();

        // Cancel uses mode 20 of the shared dismiss listener. Delete gets the activity, the row
        // position and the sheet, with mode 11.
        inflateBinding.cancelButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 20));
        inflateBinding.deleteButton.setOnClickListener(new DialogActionListener(timer, position, bottomSheetDialog, 11));
        // Returns false, so the long click is reported as not consumed.
        return false;
    }
}
