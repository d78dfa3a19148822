/*
 * Handles the buttons of AskToInstallDialog. Kind 0 starts the install, keeping the dialog up for
 * forced updates and dismissing it otherwise. Any other kind reports a user cancel and dismisses.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;

import views.ViewFinder;

import java.lang.reflect.Field;
import java.util.Objects;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final AskToInstallDialog owner;
    public final int which;

    public UpdateDialogClickListener(AskToInstallDialog askToInstallDialog, int which) {
        this.which = which;
        this.owner = askToInstallDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0: {
                AskToInstallDialog prompter = this.owner;
                if (prompter.update.isForced()) {
                    // Forced update: clear Dialog.mShowing so the button's automatic dismiss is skipped
                    try {
                        // Looks only one level up from the dialog's runtime class for mShowing; if
                        // the field lives elsewhere, NoSuchFieldException is caught, printed and
                        // the install still proceeds.
                        Class<?> superclass = dialogInterface.getClass().getSuperclass();
                        Objects.requireNonNull(superclass);
                        Field declaredField = superclass.getDeclaredField("mShowing");
                        declaredField.setAccessible(true);
                        declaredField.set(dialogInterface, Boolean.FALSE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ViewFinder.dismissDialog((Dialog) dialogInterface);
                }
                // Runs on both paths, after the dialog state is handled.
                prompter.sendToInstall();
                return;
            }
            // Reached by kind 1, the cancel button, and by any kind other than 0.
            default:
                this.owner.sendUserCancel();
                ViewFinder.dismissDialog((Dialog) dialogInterface);
                return;
        }
    }
}
