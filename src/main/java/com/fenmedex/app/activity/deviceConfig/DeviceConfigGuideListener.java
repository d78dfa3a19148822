/*
 * Listens to the Wi-Fi configuration fragment's guide. It records a shown flag in default shared
 * preferences when the guide appears. On dismissal it shows one more step on the fragment's
 * thirdView field with a no-op listener, which ends the chain.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.blog.www.guideview.GuideBuilder;

import app.guide.MainGuidePage;

public final class DeviceConfigGuideListener implements GuideBuilder.OnVisibilityChangedListener {
    public final WifiConfigFragment fragment;

    // Remembers that the device-config guide has been shown.
    @Override // GuideBuilder.OnVisibilityChangedListener
    public final void onShown() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the guide appears.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireContext()).edit();
        edit.putBoolean("guide_view_device_config_show", true);
        edit.apply();
    }

    @Override // GuideBuilder.OnVisibilityChangedListener
    public final void onDismiss() {
        WifiConfigFragment wifiConfigFragment = this.fragment;
        int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView((EditText) wifiConfigFragment.binding.thirdView);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        // Sets all four sides at once, the same 10 that the device-add guide sets one side at a
        // time.
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        // A listener that does nothing, so this is the last step and no further flag is written.
        builder.setOnVisibilityChangedListener(new NoOpGuideListener());
        builder.addComponent(new MainGuidePage(3));
        // requireActivity has the same attachment requirement as requireContext above.
        builder.createGuide().show(wifiConfigFragment.requireActivity());
    }

    public DeviceConfigGuideListener(WifiConfigFragment fragment) {
        this.fragment = fragment;
    }
}
