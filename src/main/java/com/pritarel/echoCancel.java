/*
 * Wraps a native echo canceller. The constructor creates it, init sets the sample rate, frame size
 * and filter length, playback hands one buffer to the native side, and capture returns a processed
 * copy of recorded data. release or finalize destroys it.
 */
package com.pritarel;

public class echoCancel {
    static {
        try {
            System.loadLibrary("echocancel");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary echocancel: " + e.getMessage());
        }
    }

    public long mNativeContext;

    public echoCancel() {
        native_echoCancelCreate();
    }

    @Override
    public void finalize() throws Throwable {
        native_echoCancelDestory();
        super.finalize();
    }

    public void release() {
        native_echoCancelDestory();
    }

    /**
     * Returns the native result code unchanged.
     */
    public int init(int sampleRate, int frameSize, int filterLength) {
        return native_echoCancelInit(sampleRate, frameSize, filterLength);
    }

    public void playback(byte[] captureData) {
        native_echoCancelPlayback(captureData);
    }

    /**
     * Returns the array produced by native code, not the input array.
     */
    public byte[] capture(byte[] recordData) {
        return native_echoCancelCapture(recordData);
    }

    private native void native_echoCancelCreate();

    private native void native_echoCancelDestory();

    private native int native_echoCancelInit(int sampleRate, int frameSize, int filterLength);

    private native void native_echoCancelPlayback(byte[] captureData);

    private native byte[] native_echoCancelCapture(byte[] recordData);
}
