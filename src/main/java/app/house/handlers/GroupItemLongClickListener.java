/*
 * Opens the delete menu for a room group on a long press. It inflates the popup menu into an
 * ExpandedBottomSheetDialog. Delete is wired to DialogActionListener kind 1, which asks for
 * confirmation before ConfirmDeleteListener sends the delete, and Cancel is wired to
 * DismissClickListener. Its run method calls runOnMainThread on the activity.
 */
package app.house.handlers;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import app.binding.PopupMenuBinding;
import app.chart2.DismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.functions.Action;

public final class GroupItemLongClickListener implements Action, com.chad.library.adapter.base.listener.OnItemLongClickListener {

    public final ActivityRoomManage activity;

    public GroupItemLongClickListener(ActivityRoomManage activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnMainThread();
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityRoomManage activityRoomManage = activity;
        PopupMenuBinding popupMenuBinding =
                PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activityRoomManage));
        ExpandedBottomSheetDialog expandedBottomSheetDialog =
                new ExpandedBottomSheetDialog(activityRoomManage);
        expandedBottomSheetDialog.setContentView(popupMenuBinding.getRoot());
        expandedBottomSheetDialog.show();
        // Listeners are attached after show(). position is carried along so that the confirmation
        // reads the Group at that index.
        popupMenuBinding.deleteButton.setOnClickListener(
                new DialogActionListener(activityRoomManage, expandedBottomSheetDialog, position, 1));
        popupMenuBinding.cancelButton.setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 2));
        // Returning true marks the long press as handled.
        return true;
    }
}
