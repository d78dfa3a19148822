package com.fenmedex.app.fragment;

import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import app.guide.MainGuidePage;

public final class GuideDismissListener implements com.blog.www.guideview.d_2.b_2 {

    public final DeviceCenterFragment fragment;

    @Override
    public final void a() {
        // apply() writes asynchronously, so the shown flag may reach disk after this returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.e0()).edit();
        editor.putBoolean("guide_view_device_center_show", true);
        editor.apply();
    }

    /**
     * Shows the next guide step on the device center image once this one is dismissed.
     */
    @Override
    public final void onDismiss() {
        // Once this step is dismissed, the chain continues with a new guide anchored on
        // imageGuideTarget.
        com.blog.www.guideview.d_2 builder = new com.blog.www.guideview.d_2();
        builder.m((ImageView) fragment.binding.imageGuideTarget);
        builder.c();
        builder.d();
        builder.e();
        builder.l();
        builder.k();
        builder.a(new MainGuidePage(0));
        builder.b().b(fragment.d0());
    }

    public GuideDismissListener(DeviceCenterFragment fragment) {
        this.fragment = fragment;
    }
}
