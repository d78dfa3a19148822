/*
 * A Handler that, once added as an observer to a lifecycle, drops all its pending messages and
 * callbacks when that lifecycle is destroyed; the other lifecycle events do nothing.
 */
package com.fenmedex.app.utils;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleHandler extends Handler implements DefaultLifecycleObserver {

    @Override
    public final void onStart(LifecycleOwner owner) {

    }

    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // A null token matches every pending message and callback.
        removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }
}
