package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.blog.www.guideview.d_2;

import app.guide.DeviceGuidePage;

/**
 * Guide callback for the device-add screen; dismissing this step opens the next one on the same
 * activity.
 */
public final class DeviceAddGuideListener implements d_2.b_2 {
    public final ActivityAppDeviceAdd activity;

    // Remembers that the device-add guide has been shown.
    @Override // d_2.b_2
    public final void a() {
        ActivityAppDeviceAdd activityAppDeviceAdd = this.activity;
        int zero = ActivityAppDeviceAdd.ZERO;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activityAppDeviceAdd).edit();
        // This is the only value written here; the second step's a() writes nothing.
        edit.putBoolean("guide_view_device_add_show", true);
        edit.apply();
    }

    // Chains the next guide step when this one is dismissed.
    @Override // d_2.b_2
    public final void onDismiss() {
        ActivityAppDeviceAdd activityAppDeviceAdd = this.activity;
        // A fresh builder per step, so no settings carry over; the new step reports to
        // DeviceAddGuideSecondListener, which continues the chain.
        d_2 builder = new d_2();
        builder.m((EditText) activityAppDeviceAdd.binding.guideFirstEdit);
        builder.c();
        builder.d();
        builder.h();
        builder.g();
        builder.i();
        builder.f();
        builder.l();
        builder.k();
        builder.j(new DeviceAddGuideSecondListener(activityAppDeviceAdd));
        builder.a(new DeviceGuidePage(0));
        builder.b().b(activityAppDeviceAdd);
    }

    public DeviceAddGuideListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }
}
