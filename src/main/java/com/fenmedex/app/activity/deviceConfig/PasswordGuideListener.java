/*
 * First link of a two-step guide on the add-camera screen. When the guide is shown it saves a
 * preference flag. When the guide is dismissed it builds and shows a guide that highlights
 * relativeLayoutView4, and that guide's SsidGuideListener then highlights gpsLayoutView once it is
 * dismissed.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.guide.MainGuidePage;

public final class PasswordGuideListener implements com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener {

    public final ActivityAppDeviceAddCamera activity;

    @Override
    public final void onShown() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The flag is written when the guide appears, not when it is dismissed, so it is already
        // set even if the user leaves mid-guide.
        editor.putBoolean("guide_view_device_add_show", true);
        // apply saves in the background without blocking the UI thread.
        editor.apply();
    }

    @Override
    public final void onDismiss() {
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetView((EditText) activity.binding.relativeLayoutView4);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingLeft(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingBottom(10);
        // The highlighted field stays covered by the overlay, and touches outside it do not
        // dismiss the guide.
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        // Chains the next step, so the field guides appear one after another and never together.
        builder.setOnVisibilityChangedListener(new SsidGuideListener(activity));
        builder.addComponent(new MainGuidePage(1));
        builder.createGuide().show(activity);
    }

    public PasswordGuideListener(ActivityAppDeviceAddCamera activity) {
        this.activity = activity;
    }
}
