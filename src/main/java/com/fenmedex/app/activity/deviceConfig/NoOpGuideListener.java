/*
 * Implements the guide visibility listener with empty show and dismiss handlers, so attaching it
 * triggers nothing.
 */
package com.fenmedex.app.activity.deviceConfig;

public final class NoOpGuideListener implements com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener {
    @Override
    public final void onShown() {

    }

    @Override
    public final void onDismiss() {

    }
}
