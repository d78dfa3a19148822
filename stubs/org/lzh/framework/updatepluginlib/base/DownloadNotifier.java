package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

/** Stand-in for UpdatePlugin's DownloadNotifier: what shows a download's progress. */
public abstract class DownloadNotifier {

    public UpdateBuilder builder;
    public Update update;

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    public abstract DownloadCallback create(Update update, Activity activity);

    /** Downloads again, after a failure. */
    public final void restartDownload() {
        builder.download(update);
    }
}
