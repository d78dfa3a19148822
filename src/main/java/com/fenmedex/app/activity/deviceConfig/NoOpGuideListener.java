package com.fenmedex.app.activity.deviceConfig;

/**
 * This guide listener ignores both callbacks. Use it for guides that need no follow-up.
 */
public final class NoOpGuideListener implements com.blog.www.guideview.d_2.b_2 {
    @Override
    public final void a() {

    }

    @Override
    public final void onDismiss() {

    }
}
