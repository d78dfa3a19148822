/*
 * Builds the dialog the update library shows before installing a downloaded update. The buttons
 * depend on the update's forced and ignorable flags: install is always present, while ignore and
 * cancel appear only for non-forced updates.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.oure.R;

import demo.DialogClickListener;

public final class AskToInstallDialog extends org.lzh.framework.updatepluginlib.base.InstallNotifier {
    @Override
    public final Dialog create(Activity activity) {
        // The message is formatted from the update's version name and its content text.
        String message = activity.getString(R.string.app_update_msg_update_content, new Object[]{update.getVersionName(), update.getUpdateContent()});
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_update_title_ask_to_install);
        builder.setMessage(message);
        // 17039370 is android.R.string.ok; its listener installs, and for forced updates it keeps
        // the dialog showing.
        builder.setPositiveButton(17039370, new UpdateDialogClickListener(this, 0));
        // Ignore is offered only when the update is both not forced and marked ignorable.
        if (!update.isForced() && update.isIgnore()) {
            builder.setNeutralButton(R.string.app_update_button_ignore, new DialogClickListener(this, 5));
        }
        if (!update.isForced()) {
            // 17039360 is android.R.string.cancel; omitting it for forced updates leaves install
            // as the only choice.
            builder.setNegativeButton(17039360, new UpdateDialogClickListener(this, 1));
        }
        Dialog dialog = builder.create();
        // Back and outside touches cannot close the dialog, so the user must pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
