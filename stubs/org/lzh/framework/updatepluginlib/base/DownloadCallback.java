package org.lzh.framework.updatepluginlib.base;

import java.io.File;

/** Stand-in for UpdatePlugin's DownloadCallback: the progress of an APK download. */
public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadComplete(File file);

    void onDownloadProgress(long current, long total);

    void onDownloadError(Throwable t);
}
