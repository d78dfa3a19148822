/*
 * Builds the dialog the update library shows when its check finds a newer version, asking whether
 * to download it. OK requests the download, the optional ignore button records an ignore, and
 * cancel is added only when the update is not forced.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.oure.R;

public final class NeedUpdateDialog extends org.lzh.framework.updatepluginlib.base.CheckNotifier {
    @Override
    public final Dialog create(Activity activity) {
        String message = activity.getString(R.string.app_update_msg_update_content, new Object[]{update.getVersionName(), update.getUpdateContent()});
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(R.string.app_update_title_need_update);
        // Kind 0 of UpdateButtonClickListener sends the download request and dismisses the dialog.
        builder.setPositiveButton(17039370, new UpdateButtonClickListener(this, 0));
        if (update.isIgnore() && !update.isForced()) {
            // Kind 0 of OpenMarketClickListener records the ignore and dismisses, despite the
            // class name.
            builder.setNeutralButton(R.string.app_update_button_ignore, new OpenMarketClickListener(this, 0));
        }
        if (!update.isForced()) {
            // Kind 1 cancels; with no such button on forced updates, the user can only proceed.
            builder.setNegativeButton(17039360, new UpdateButtonClickListener(this, 1));
        }
        // Not cancelable, so the back key does not close it and a button must be chosen.
        builder.setCancelable(false);
        return builder.create();
    }
}
