/*
 * Wraps a native media player. The constructor creates its native state, and open, play, seek and
 * the other controls each forward to one private native method. Events reach notify_event, which
 * passes them to the registered listener. The listener, open, close, release, getCurrentDuration
 * and event dispatch all lock this instance, while play, stop, seek, suspend, resume and the
 * getters for duration and rotation do not.
 */
package com.pritarel;

import android.view.Surface;

public class KHJMediaPlayer {
    public static interface KHJMediaPlayerEventListener {
        /**
         * nEvent is one of the MSG_ constants below; the other two ints come along unchanged.
         */
        void KHJMediaPlayerEvent(KHJMediaPlayer mp, int nEvent, int nReserved1, int nReserved2);
    }

    public static final int MSG_FLUSH = 0;
    public static final int MSG_COMPLETED = 1;
    public static final int MSG_READY = 2;
    public static final int MSG_OPEN_FILE_FAILED = 3;
    public static final int MSG_SEEK_COMPLETED = 4;

    static {
        try {
            System.loadLibrary("KHJMediaPlayer");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary KHJMediaPlayer: " + e.getMessage());
        }
    }

    /**
     * Native-side handle; no Java code in this class reads or writes it.
     */
    public long mNativeContext;
    public KHJMediaPlayerEventListener KHJMediaPlayerCallback = null;

    public KHJMediaPlayer() {
        native_KHJMediaPlayer_init();
    }

    /**
     * Native teardown runs when the object is collected, under the same lock that release uses.
     */
    @Override
    public void finalize() throws Throwable {
        synchronized (this) {
            native_KHJMediaPlayer_deinit();
        }
        super.finalize();
    }

    /**
     * The listener runs while this object's monitor is held, so other threads calling open, close,
     * setEventListener or getCurrentDuration wait until it returns.
     */
    private void notify_event(int nEvent, int nReserved1, int nReserved2) {
        synchronized (this) {
            if (KHJMediaPlayerCallback != null) {
                KHJMediaPlayerCallback.KHJMediaPlayerEvent(this, nEvent, nReserved1, nReserved2);
            }
        }
    }

    public void release() {
        synchronized (this) {
            native_KHJMediaPlayer_deinit();
        }
    }

    /**
     * Passing null stops dispatch: later events are dropped silently.
     */
    public void setEventListener(KHJMediaPlayerEventListener callback) {
        synchronized (this) {
            KHJMediaPlayerCallback = callback;
        }
    }

    public int open(String filePath) {
        synchronized (this) {
            return native_KHJMediaPlayer_open(filePath);
        }
    }

    public int close() {
        synchronized (this) {
            return native_KHJMediaPlayer_close();
        }
    }

    /**
     * Unsynchronized, so this can overlap a concurrent open or close on another thread.
     */
    public int play() {
        return native_KHJMediaPlayer_play();
    }

    public boolean isPlaying() {
        return native_KHJMediaPlayer_isPlaying();
    }

    public int stop() {
        return native_KHJMediaPlayer_stop();
    }

    public void suspend() {
        native_KHJMediaPlayer_suspend();
    }

    public void resume() {
        native_KHJMediaPlayer_resume();
    }

    public int seek(long pos) {
        return native_KHJMediaPlayer_seek(pos);
    }

    public long getCurrentDuration() {
        synchronized (this) {
            return native_KHJMediaPlayer_getCurrentDuration();
        }
    }

    public long getDuration() {
        return native_KHJMediaPlayer_getDuration();
    }

    /**
     * 设置视频显示的 Surface
     *
     * @param surface
     */
    public int setSurface(Surface surface) {
        return native_KHJMediaPlayer_setSurface(surface);
    }


    public int setVolume(int volume) {
        // Only 0 to 100 inclusive reaches native code; for example, 101 or -5 returns -1 without
        // any native call.
        if (volume >= 0 && volume <= 100)
            return native_KHJMediaPlayer_setVolume(volume);
        return -1;
    }

    /**
     * 重置播放器
     */
    public int reset() {
        return native_KHJMediaPlayer_reset();
    }

    /**
     * 视频旋转
     */
    public boolean setRotate(int degress) {
        return native_KHJMediaPlayer_setRotate(degress);
    }

    public int getRotate()
    {
        return native_KHJMediaPlayer_getRatotate();
    }

    /**
     * The natives are private and reached only through the public wrappers above.
     */
    private native int native_KHJMediaPlayer_open(String filePath);

    private native int native_KHJMediaPlayer_close();

    private native int native_KHJMediaPlayer_play();

    private native boolean native_KHJMediaPlayer_isPlaying();

    private native int native_KHJMediaPlayer_stop();

    private native void native_KHJMediaPlayer_suspend();

    private native void native_KHJMediaPlayer_resume();

    private native int native_KHJMediaPlayer_seek(long pos);

    private native int native_KHJMediaPlayer_setSurface(Surface surface);

    private native int native_KHJMediaPlayer_setVolume(int volume);

    private native void native_KHJMediaPlayer_init();

    private native void native_KHJMediaPlayer_deinit();

    private native int native_KHJMediaPlayer_reset();

    private native int native_KHJMediaPlayer_getRatotate();

    private native boolean native_KHJMediaPlayer_setRotate(int degress);

    private native long native_KHJMediaPlayer_getCurrentDuration();

    private native long native_KHJMediaPlayer_getDuration();
}
