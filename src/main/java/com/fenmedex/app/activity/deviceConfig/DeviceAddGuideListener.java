/*
 * Listens to the first step of the device-add screen's guide overlay. When that step appears it
 * records a shown flag in default shared preferences. When it is dismissed it shows the next step
 * on the second password field with DeviceAddGuideSecondListener attached, chaining the steps
 * together.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.blog.www.guideview.GuideBuilder;

import app.guide.DeviceGuidePage;

public final class DeviceAddGuideListener implements GuideBuilder.OnVisibilityChangedListener {
    public final ActivityAppDeviceAdd activity;

    // Remembers that the device-add guide has been shown.
    @Override // GuideBuilder.OnVisibilityChangedListener
    public final void onShown() {
        ActivityAppDeviceAdd activityAppDeviceAdd = this.activity;
        int zero = ActivityAppDeviceAdd.ZERO;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activityAppDeviceAdd).edit();
        // The flag is written when the guide appears, not when it closes, so it stays set even if
        // the user leaves the chain partway.
        edit.putBoolean("guide_view_device_add_show", true);
        // apply writes in the background and does not block the UI thread.
        edit.apply();
    }

    // Chains the next guide step when this one is dismissed.
    @Override // GuideBuilder.OnVisibilityChangedListener
    public final void onDismiss() {
        ActivityAppDeviceAdd activityAppDeviceAdd = this.activity;
        GuideBuilder builder = new GuideBuilder();
        // The next highlight goes on the second password field; the final step, on the first
        // password field, is shown by the next listener.
        builder.setTargetView((EditText) activityAppDeviceAdd.binding.editNewDevicePwd2);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingLeft(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        // Attaching the second listener is what continues the chain; without it the guide would
        // stop after this step.
        builder.setOnVisibilityChangedListener(new DeviceAddGuideSecondListener(activityAppDeviceAdd));
        builder.addComponent(new DeviceGuidePage(0));
        builder.createGuide().show(activityAppDeviceAdd);
    }

    public DeviceAddGuideListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }
}
