/*
 * Handles NeedUpdateDialog's OK and cancel buttons: kind 0 asks the owner to start the download,
 * and any other kind reports a user cancel, dismissing the dialog in both cases.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;

import views.ViewFinder;

public final class UpdateButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final NeedUpdateDialog owner;

    public UpdateButtonClickListener(NeedUpdateDialog needUpdateDialog, int kind) {
        this.kind = kind;
        this.owner = needUpdateDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.owner.sendDownloadRequest();
                ViewFinder.dismissDialog((Dialog) dialogInterface);
                return;
            // Every kind other than 0 lands here, so only 0 triggers a download.
            default:
                this.owner.sendUserCancel();
                ViewFinder.dismissDialog((Dialog) dialogInterface);
                return;
        }
    }
}
