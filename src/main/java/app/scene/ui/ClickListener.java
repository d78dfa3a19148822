/*
 * Handles taps on the one-touch details screen: kind 0 closes the activity, and any other kind
 * opens its add-action menu.
 */
package app.scene.ui;

import android.view.View;

import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final OneTouchDetailsActivity activity;

    /**
     * One class serves both buttons; the kind passed here decides which action every tap performs
     * and never changes afterwards.
     */
    public ClickListener(OneTouchDetailsActivity oneTouchDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = oneTouchDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OneTouchDetailsActivity oneTouchDetailsActivity = this.activity;
                int requestNone = OneTouchDetailsActivity.REQUEST_NONE;
                oneTouchDetailsActivity.finish();
                return;
            default:
                OneTouchDetailsActivity detailsActivity = this.activity;
                int requestNoneValue = OneTouchDetailsActivity.REQUEST_NONE;
                detailsActivity.showAddActionMenu();
                return;
        }
    }
}
