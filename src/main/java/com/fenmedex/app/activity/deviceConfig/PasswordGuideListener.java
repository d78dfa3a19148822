package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.guide.MainGuidePage;

/**
 * This listener chains the guides. Dismissing this guide shows one over field h, and dismissing
 * that one leads on to SsidGuideListener.
 */
public final class PasswordGuideListener implements com.blog.www.guideview.d_2.b_2 {

    public final ActivityAppDeviceAddCamera activity;

    @Override
    public final void a() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The flag is stored under this key when the guide is shown. Any reader must use the same
        // key.
        editor.putBoolean("guide_view_device_add_show", true);
        editor.apply();
    }

    @Override
    public final void onDismiss() {
        com.blog.www.guideview.d_2 builder = new com.blog.www.guideview.d_2();
        builder.m((EditText) activity.binding.h);
        builder.c();
        builder.d();
        builder.h();
        builder.g();
        builder.i();
        builder.f();
        builder.l();
        builder.k();
        builder.j(new SsidGuideListener(activity));
        builder.a(new MainGuidePage(1));
        builder.b().b(activity);
    }

    public PasswordGuideListener(ActivityAppDeviceAddCamera activity) {
        this.activity = activity;
    }
}
