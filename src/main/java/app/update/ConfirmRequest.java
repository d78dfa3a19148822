package app.update;

import android.app.Activity;
import android.app.ProgressDialog;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Shows the download of an update as a horizontal progress dialog; UpdateDownloadCallback moves
 * the bar and, on failure, offers to retry (restartDownload) or, for a forced update, to exit.
 */
public final class ConfirmRequest extends DownloadNotifier {
    @Override
    public final DownloadCallback create(Update update, Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return new UpdateDownloadCallback(this, dialog);
    }
}
