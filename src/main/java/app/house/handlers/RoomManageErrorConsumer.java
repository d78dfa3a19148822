/*
 * A consumer for the room-management screen whose kind picks the action. Kind 0 toasts a
 * Throwable's localized message, and any other kind calls postUiAction on the activity and ignores
 * the value. ConfirmDeleteListener uses kind 1 as the hook that runs when a group delete is
 * subscribed.
 */
package app.house.handlers;

import com.fenmedex.app.activity.house.ActivityRoomManage;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class RoomManageErrorConsumer implements Consumer {

    public final int kind;
    public final ActivityRoomManage activity;

    public RoomManageErrorConsumer(ActivityRoomManage activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0:
                ActivityRoomManage activityRoomManage = activity;
                Throwable th = (Throwable) object;
                // object must be a Throwable here, or the cast throws.
                ToastUtil.show(activityRoomManage, th.getLocalizedMessage());
                return;
            default:
                ActivityRoomManage activityRoomManage2 = activity;
                activityRoomManage2.postUiAction();
                return;
        }
    }
}
