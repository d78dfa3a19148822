/*
 * Handles two buttons of the KP1C1800 screen, chosen by mode: 0 toggles the child lock, and any
 * other value runs the activity's quick action.
 */
package app.device.ui2;

import android.view.View;

import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;

import app.json.JsonUtils;

/**
 * 儿童锁及快捷操作点击事件监听器
 */
public final class ChildLockClickListener implements View.OnClickListener {

    public final int mode;
    public final KP1C1800Activity activity;

    public ChildLockClickListener(KP1C1800Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                boolean currentChildLock = (Boolean) activity.childLockState.getValue();
                var newLockState = JsonUtils.newObjectNode();
                // Sends the inverse of the current observed state, so a locked device (true) gets
                // child_lock false; the observed state itself is not changed here.
                newLockState.put("child_lock", !currentChildLock);
                activity.sendSet(newLockState);
                return;
            }
            default: {
                activity.handleQuickAction();
                return;
            }
        }
    }
}
