/*
 * Ends the device-add guide chain. When the second step is dismissed it shows a final step on the
 * first password field with a MainGuidePage, and it attaches no visibility listener, so nothing
 * follows.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import com.blog.www.guideview.GuideBuilder;

import app.guide.MainGuidePage;

public final class DeviceAddGuideSecondListener implements GuideBuilder.OnVisibilityChangedListener {
    public final ActivityAppDeviceAdd activity;

    @Override // GuideBuilder.OnVisibilityChangedListener
    public final void onShown() {
    }

    @Override // GuideBuilder.OnVisibilityChangedListener
    public final void onDismiss() {
        ActivityAppDeviceAdd activityAppDeviceAdd = this.activity;
        GuideBuilder builder = new GuideBuilder();
        // Uses the same alpha, corner and padding settings as the previous step so the steps look
        // alike.
        builder.setTargetView((EditText) activityAppDeviceAdd.binding.editNewDevicePwd);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingLeft(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.addComponent(new MainGuidePage(1));
        builder.createGuide().show(activityAppDeviceAdd);
    }

    public DeviceAddGuideSecondListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }
}
