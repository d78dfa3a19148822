/*
 * Drives the device centre's first-run guide. When the current guide appears, a preference flag
 * records that it was seen; when it is dismissed, a second guide is built that highlights
 * buttonSecond and shown on the fragment's activity.
 */
package com.fenmedex.app.fragment;

import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import app.guide.MainGuidePage;

public final class GuideDismissListener implements com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener {

    public final DeviceCenterFragment fragment;

    @Override
    public final void onShown() {
        // The flag is written when the guide is shown rather than when it is dismissed, so it is
        // set even if the user never closes the guide. apply writes it asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit();
        editor.putBoolean("guide_view_device_center_show", true);
        editor.apply();
    }

    /**
     * Shows the next guide step on the device center image once this one is dismissed.
     */
    @Override
    public final void onDismiss() {
        // A fresh builder is made on each dismissal, and no visibility listener is set on it, so
        // the chain ends after this step.
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetView((ImageView) fragment.binding.buttonSecond);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.addComponent(new MainGuidePage(0));
        builder.createGuide().show(fragment.requireActivity());
    }

    public GuideDismissListener(DeviceCenterFragment fragment) {
        this.fragment = fragment;
    }
}
