/*
 * A consumer for the room-management screen whose kind picks the action. Kind 0 calls
 * postUiAction, kind 1 replaces the adapter's data, and any other kind toasts a Throwable's
 * localized message. ConfirmDeleteListener passes kind 2 as the error handler of a group delete.
 */
package app.house.handlers;

import com.fenmedex.app.activity.house.ActivityRoomManage;
import app.ui.widget.ToastUtil;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Consumer;

public final class RoomManageResultConsumer implements Consumer<Object> {

    public final int kind;
    public final ActivityRoomManage activity;

    public RoomManageResultConsumer(ActivityRoomManage activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0:
                ActivityRoomManage activityRoomManage = activity;
                activityRoomManage.postUiAction();
                return;
            case 1:
                ActivityRoomManage activityRoomManage2 = activity;
                // object must be an ArrayList, otherwise the cast throws ClassCastException.
                activityRoomManage2.adapter.setNewData((ArrayList) object);
                return;
            default:
                ActivityRoomManage activityRoomManage3 = activity;
                Throwable th = (Throwable) object;
                ToastUtil.show(activityRoomManage3, th.getLocalizedMessage());
                return;
        }
    }
}
