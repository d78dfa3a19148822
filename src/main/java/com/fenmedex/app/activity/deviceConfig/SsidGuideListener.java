package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import app.guide.DeviceGuidePage;

/**
 * This is the last guide in the chain. Dismissing it shows a guide over field e with no further
 * listener, so the sequence ends there.
 */
public final class SsidGuideListener implements com.blog.www.guideview.d_2.b_2 {

    public final ActivityAppDeviceAddCamera activity;

    @Override
    public final void a() {

    }

    @Override
    public final void onDismiss() {
        com.blog.www.guideview.d_2 builder = new com.blog.www.guideview.d_2();
        builder.m((EditText) activity.binding.e);
        builder.c();
        builder.d();
        builder.h();
        builder.g();
        builder.i();
        builder.f();
        builder.l();
        builder.k();
        builder.a(new DeviceGuidePage(0));
        builder.b().b(activity);
    }

    public SsidGuideListener(ActivityAppDeviceAddCamera activity) {
        this.activity = activity;
    }
}
