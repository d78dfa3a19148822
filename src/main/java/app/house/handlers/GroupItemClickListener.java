/*
 * Reacts to taps in the room-management screen's group list and also serves as a completion
 * Action. A tap reads the Group at the tapped position from the activity's adapter and opens
 * ActivityAddRoomDetails with it. ConfirmDeleteListener uses run as the doFinally step of a group
 * delete.
 */
package app.house.handlers;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;
import io.reactivex.rxjava3.functions.Action;

/**
 * Used both as the room list's item-click listener and as a Action whose run() calls
 * runOnMainThread.
 */
public final class GroupItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Action {

    public final ActivityRoomManage activity;

    public GroupItemClickListener(ActivityRoomManage activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnMainThread();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityRoomManage activityRoomManage = activity;
        Group group = (Group) activityRoomManage.adapter.getData().get(position);
        Intent intent = new Intent(activityRoomManage, ActivityAddRoomDetails.class);
        // The Group goes in as the room extra and the owning house id as houseId, so the
        // activity's house must be set before any tap.
        intent.putExtra("room", group);
        intent.putExtra("houseId", activityRoomManage.house.id);
        activityRoomManage.startActivity(intent);
    }
}
