/*
 * Serves the timer list in two roles that share only the activity reference. As the adapter's
 * long-click listener it builds a popup-menu bottom sheet for each press and hands the pressed
 * position to the delete handler. As an RxJava Action it defers to the activity.
 */
package weltetra;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.PopupMenuBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;

import app.device.dialog.DismissClickListener;

import app.house.handlers.DialogActionListener;

import java.util.Objects;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.functions.Action;

/**
 * A long click on a timer shows a sheet with cancel and delete. As a Action, run() calls the
 * activity's runOnMainThread.
 */
public final class WelteTraTimerRefreshListener
        implements com.chad.library.adapter.base.listener.OnItemLongClickListener, Action {
    public final ActivityDeviceWelteTraKP99C0200Timer activity;
    public WelteTraTimerRefreshListener(ActivityDeviceWelteTraKP99C0200Timer activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityDeviceWelteTraKP99C0200Timer activity = this.activity;
        int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
        Objects.requireNonNull(activity);

        // A new binding and sheet are built on every long press, so nothing carries over between
        // presses.
        PopupMenuBinding binding = PopupMenuBinding.inflatePopupMenu(
                LayoutInflater.from(activity));
        ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.show();

        binding.cancelButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 15));
        // The pressed adapter position travels with the sheet, so the delete handler knows which
        // row to act on.
        binding.deleteButton.setOnClickListener(new DialogActionListener(activity, position, bottomSheetDialog, 10));
        // Returning false tells the adapter library that the long click was not consumed.
        return false;
    }

    @Override
    public final void run() {
        activity.runOnMainThread();
    }
}
