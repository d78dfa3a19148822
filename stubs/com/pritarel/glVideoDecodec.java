package com.pritarel;

import android.view.Surface;

/**
 * Stand-in for the camera maker's SDK video decoder com.pritarel.glVideoDecodec (native H.264
 * decoding onto a surface). It accepts frames and draws nothing.
 */
public class glVideoDecodec {

    public void videoDecodecStart(Surface surface) {
    }

    public void videoDecodec(byte[] data, long pts) {
    }

    public void videoDecodecStop() {
    }
}
