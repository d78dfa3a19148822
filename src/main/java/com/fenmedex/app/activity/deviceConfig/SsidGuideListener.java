/*
 * Last link of the add-camera guide chain. When it is dismissed it shows a guide around
 * gpsLayoutView with the same look as the step before it. It sets no visibility listener, so the
 * chain stops after that guide.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import app.guide.DeviceGuidePage;

public final class SsidGuideListener implements com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener {

    public final ActivityAppDeviceAddCamera activity;

    @Override
    public final void onShown() {

    }

    @Override
    public final void onDismiss() {
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetView((EditText) activity.binding.gpsLayoutView);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingLeft(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        // DeviceGuidePage 0 supplies the content that sits beside the highlighted field.
        builder.addComponent(new DeviceGuidePage(0));
        builder.createGuide().show(activity);
    }

    public SsidGuideListener(ActivityAppDeviceAddCamera activity) {
        this.activity = activity;
    }
}
