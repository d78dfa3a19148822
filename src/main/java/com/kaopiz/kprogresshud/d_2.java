package com.kaopiz.kprogresshud;

public final class d_2 implements Runnable {
    public final SpinView a;

    public d_2(SpinView spinView) {
        this.a = spinView;
    }

    @Override
    public final void run() {
        // Rotates 30° per tick and wraps below 360: 330 + 30 = 360 becomes 0.
        a.a = a.a + 30.0f;
        a.a = (a.a < 360.0f) ? a.a : (a.a - 360.0f);
        a.invalidate();
        // Reschedules itself only while a.c is true, every a.b ms.
        if (a.c)
            a.postDelayed(this, a.b);
    }
}
