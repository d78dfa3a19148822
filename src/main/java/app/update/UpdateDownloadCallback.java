/*
 * Reports a download to the user through a progress dialog supplied at construction. Progress
 * events set the percentage, completion dismisses the dialog, and an error dismisses it and opens
 * a retry prompt on the library's top activity. Whether that prompt can be dismissed and how its
 * neutral button reads follow the update's forced flag.
 */
package app.update;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import views.ViewFinder;
import demo.DialogClickListener;

import java.io.File;
import java.util.Objects;

public final class UpdateDownloadCallback implements org.lzh.framework.updatepluginlib.base.DownloadCallback {
    public final ProgressDialog dialog;
    public final ConfirmRequest task;

    @Override
    public final void onDownloadStart() {
    }

    public UpdateDownloadCallback(ConfirmRequest confirmRequest, ProgressDialog progressDialog) {
        this.task = confirmRequest;
        this.dialog = progressDialog;
    }

    @Override
    public final void onDownloadComplete(File file) {
        ViewFinder.dismissDialog(this.dialog);
    }

    @Override
    public final void onDownloadProgress(long current, long total) {
        // Float division keeps the fraction before scaling: 512 of 2048 bytes gives 0.25 * 100 =
        // 25.
        this.dialog.setProgress((int) ((((float) current) * 1.0f) / ((float) total) * 100.0f));
    }

    @Override
    public final void onDownloadError(Throwable error) {
        // The progress dialog is closed first so it does not stay behind the failure prompt.
        ViewFinder.dismissDialog(this.dialog);
        ConfirmRequest task = this.task;
        Objects.requireNonNull(task);
        // The callback holds no activity, so the prompt is anchored on the activity the update
        // library reports as topmost.
        AlertDialog.Builder builder = new AlertDialog.Builder(org.lzh.framework.updatepluginlib.util.ActivityManager.get().topActivity());
        // Set from the inverse of task.update.isForced().
        builder.setCancelable(!task.update.isForced());
        builder.setTitle(R.string.app_update_title_download_failure);
        builder.setMessage(R.string.app_update_msg_ask_to_retry);
        // The negative button reads exit when task.update.isForced() is set, otherwise the platform cancel
        // text; 17039370 is the platform OK text.
        builder.setNeutralButton(task.update.isForced() ? R.string.app_update_button_exit : 17039360, new DialogClickDispatcher(task, 29));
        // The OK-labelled negative button goes to DialogClickListener with code 4, while the
        // neutral button goes to DialogClickDispatcher with code 29.
        builder.setNegativeButton(17039370, new DialogClickListener(task, 4));
        builder.show();
    }
}
