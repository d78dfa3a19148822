package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.blog.www.guideview.d_2;

import app.guide.MainGuidePage;

/**
 * Guide callback for WifiConfigFragment. a() records the shown flag, and dismissing this step
 * opens one more.
 */
public final class DeviceConfigGuideListener implements d_2.b_2 {
    public final WifiConfigFragment fragment;

    // Remembers that the device-config guide has been shown.
    @Override // d_2.b_2
    public final void a() {
        // This key differs from the device-add guide's key, so the two guides are tracked
        // separately.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.fragment.e0()).edit();
        edit.putBoolean("guide_view_device_config_show", true);
        edit.apply();
    }

    @Override // d_2.b_2
    public final void onDismiss() {
        WifiConfigFragment wifiConfigFragment = this.fragment;
        int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
        // The next step reports to NoOpGuideListener, so the chain ends after it. It calls e()
        // where the device-add steps call h(), g(), i() and f().
        d_2 builder = new d_2();
        builder.m((EditText) wifiConfigFragment.binding.guideEdit);
        builder.c();
        builder.d();
        builder.e();
        builder.l();
        builder.k();
        builder.j(new NoOpGuideListener());
        builder.a(new MainGuidePage(3));
        builder.b().b(wifiConfigFragment.d0());
    }

    public DeviceConfigGuideListener(WifiConfigFragment fragment) {
        this.fragment = fragment;
    }
}
