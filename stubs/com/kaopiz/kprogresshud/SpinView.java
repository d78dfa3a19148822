// Stand-in for com.kaopiz.kprogresshud.SpinView (KProgressHUD, not served by the registries here):
// the HUD's default spinner, turned 30 degrees a frame by UpdateViewRunnable while attached.
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class SpinView extends ImageView implements Indeterminate {
    public float rotateDegrees;
    public int frameTime;
    public boolean needToUpdateView;
    private final Runnable updateViewRunnable;

    /**
     * Sets no image, unlike KProgressHUD's SpinView, whose constructor loads its spinner drawable.
     */
    public SpinView(Context context) {
        super(context);
        frameTime = 1000 / 12;
        updateViewRunnable = new UpdateViewRunnable(this);
    }

    @Override
    public void setAnimationSpeed(float scale) {
        frameTime = (int) (1000 / 12 / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotateDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        needToUpdateView = true;
        post(updateViewRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        needToUpdateView = false;
        super.onDetachedFromWindow();
    }
}
