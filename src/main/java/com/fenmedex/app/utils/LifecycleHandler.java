package com.fenmedex.app.utils;

import android.os.Handler;

import androidx.lifecycle.b_2;
import androidx.lifecycle.j_2;

/**
 * Only h() acts; every other lifecycle callback is a no-op.
 */
public class LifecycleHandler extends Handler implements b_2 {

    @Override
    public final void a(j_2 owner) {

    }

    @Override
    public final void b() {

    }

    @Override
    public final void e(j_2 owner) {

    }

    @Override
    public final void f() {

    }

    @Override
    public final void h() {
        // A null token removes every pending callback and message of this handler, so nothing
        // posted earlier runs after this.
        removeCallbacksAndMessages(null);
    }

    @Override
    public final void i() {

    }
}
