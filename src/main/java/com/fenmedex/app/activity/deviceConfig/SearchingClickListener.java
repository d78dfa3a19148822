/*
 * Click handler for the searching-device screen. Kind 0 opens the home activity and closes this
 * one. Any other kind asks for confirmation through the cancel dialog while a search is running,
 * and closes at once otherwise.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;

public final class SearchingClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityAppSearchingDevice activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent();
                // The intent has no flags, so home is started on top of the existing task and only
                // this screen is finished.
                intent.setClass(activity, ActivityAppHome.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default:
                // While searching is true, leaving goes through the activity's cancel dialog
                // instead of finishing directly.
                if (activity.searching) {
                    activity.showCancelDialog();
                } else {
                    activity.finish();
                }
        }
    }

    public SearchingClickListener(ActivityAppSearchingDevice activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
