package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import com.blog.www.guideview.d_2;

import app.guide.MainGuidePage;

/**
 * Last step of the device-add guide. No further listener is set, and a() records nothing.
 */
public final class DeviceAddGuideSecondListener implements d_2.b_2 {
    public final ActivityAppDeviceAdd activity;

    @Override // d_2.b_2
    public final void a() {
    }

    @Override // d_2.b_2
    public final void onDismiss() {
        ActivityAppDeviceAdd activityAppDeviceAdd = this.activity;
        d_2 builder = new d_2();
        // Anchored on guideSecondEdit, the field after the one the previous step used.
        builder.m((EditText) activityAppDeviceAdd.binding.guideSecondEdit);
        builder.c();
        builder.d();
        builder.h();
        builder.g();
        builder.i();
        builder.f();
        builder.l();
        builder.k();
        builder.a(new MainGuidePage(1));
        builder.b().b(activityAppDeviceAdd);
    }

    public DeviceAddGuideSecondListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }
}
