/*
 * Handles a dialog button click in one of two ways chosen by kind. Kind 0 treats the target as a
 * NeedUpdateDialog, reports that the user ignored the update and dismisses. Any other kind treats
 * the target as an Activity and opens an app's details page in the market.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import views.ViewFinder;

public final class OpenMarketClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind, a NeedUpdateDialog for 0 and an Activity otherwise, or the
     * cast in onClick throws.
     */
    public final Object target;

    public OpenMarketClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((NeedUpdateDialog) this.target).sendUserIgnore();
                ViewFinder.dismissDialog((Dialog) dialogInterface);
                return;
            default:
                Activity activity = (Activity) this.target;
                // Open the WeChat page in the app market
                try {
                    Uri uri = Uri.parse("market://details?id=com.tencent.mm");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the market opens in its own
                    // task.
                    intent.addFlags(268435456);
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
