/*
 * Wraps a native downloader that receives a list of strings and a save path. Progress reports
 * arrive through download and are passed to the handler registered by a successful start. stop,
 * release and finalize forward to native code.
 */
package com.pritarel;

import java.util.ArrayList;

public class KhjDownLoad {
    public static interface downloadProgress
    {
        void progress(int nTotal, int nIndex, long nTransSize, long nPieceSize);
    }

    static {
        try {
            System.loadLibrary("download");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary clound download: " + e.getMessage());
        }
    }

    public long mNativeContext;
    public downloadProgress handler;

    public KhjDownLoad() {
        native_download_init();
    }

    @Override
    public void finalize() throws Throwable {
        native_download_deinit();
        super.finalize();
    }

    /**
     * The lock pairs with the assignment in start, so a report sees either the old handler or the
     * new one; nothing is reported while the handler is null.
     */
    private void download(final int nTotal, final int nIndex, final long nTransSize, final long nPieceSize) {
        synchronized (this) {
            if(handler != null)
                handler.progress(nTotal,nIndex,nTransSize,nPieceSize);
        }
    }

    public void release() {
        native_download_deinit();
    }

    public int start(ArrayList<String> list, String savePath, downloadProgress hand) {
        int ret = native_download_start(list, savePath);
        // The handler is stored only when the native start returns 0; on any other result the
        // previous handler stays.
        if (ret == 0) {
            synchronized (this) {
                handler = hand;
            }
        }
        return ret;
    }

    public void stop() {
        native_download_stop();
    }

    private native void native_download_init();
    private native void native_download_deinit();
    private native int native_download_start(ArrayList<String> list, String savePath);
    private native void native_download_stop();
}
