/*
 * Draws a horizontal colour-temperature slider: a gradient sliver along the bottom and a pointer
 * bitmap whose left edge moves with progress from 0 to maxProgress. draw() recomputes scale, the
 * pixels per progress step, and onTouchEvent and getSliderCenerPoint reuse it, so touch mapping
 * relies on a finished draw pass. A drag starts only when ACTION_DOWN lands near the pointer's
 * centre, and moves then change progress in whole steps. Each change sent to the listener carries
 * a colour sampled from a bundled image, at a column in proportion to progress.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.oure.R;

import app.led.listeners.LedColorSeekListener;



import com.orhanobut.logger.Logger;

public class ColdWarmColorSeekBar extends View {
    // 进度
    public int progress = 0;
    /**
     * setProgress and dragging keep progress between 0 and this maximum.
     */
    public int maxProgress = 255;

    public Point touchPoint;

    /**
     * A default only; the constructor replaces it with the pointer bitmap's width.
     */
    public int thumbWidth = 156;

    /**
     * Horizontal insets in pixels that bound the pointer's travel on each side.
     */
    public int leftMargin = 40;
    public int rightMargin = 40;

    public float lastTouchX = 0;
    public float scale;
    public boolean dragging;

    public Paint gradientPaint, strokePaint;
    public Bitmap coolWarmBitmap;
    public ColorChangeListener listener;

    // 渐变色数组
    public int[] gradientColors = new int[]{Color.parseColor("#ffff12"), Color.parseColor("#ffffff"),
            Color.parseColor("#00c2ff")};

    public Bitmap pointerBitmap;

    public ColdWarmColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        coolWarmBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_image_cool_and_warm);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColdWarmColorSeekBar);
        // Styleable index 0 picks the pointer image and falls back to the default pointer
        // drawable.
        int resourceId = typedArray.getResourceId(0, R.drawable.led_k12c1_icon_seek_bar_pointer);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        typedArray.recycle();

        thumbWidth = pointerBitmap.getWidth();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeWidth(1);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8);

        touchPoint = new Point();
    }

    private Point getSliderCenerPoint() {
        Point point = new Point();
        // x is the pointer bitmap's horizontal middle as drawn in draw(). y is the bitmap's
        // vertical middle.
        point.x = (int) (progress * scale) + leftMargin + thumbWidth / 2;
        point.y = pointerBitmap.getHeight() / 2;
        return point;
    }

    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The gradient runs from half a thumb in from each edge and is mirrored beyond that.
        LinearGradient linearGradient = new LinearGradient(thumbWidth / 2, 0, getWidth() - thumbWidth / 2, 0, gradientColors, null,
                Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);
        // Travel length over maxProgress: a width of 1000, a thumb of 156 and margins of 40 give
        // 764 / 255, about 3.0 px per step, so progress 255 puts the pointer's left edge at 804
        // and its right edge at 960.
        scale = (float) ((getWidth() - thumbWidth - leftMargin - rightMargin) * 1.0 / (maxProgress * 1.0));
        Path path = new Path();
        // The closed path is a sliver touching the bottom edge, 1 dp thick at its ends and 4 dp
        // thick at the horizontal centre.
        path.moveTo(thumbWidth / 2 + leftMargin, getHeight() - dpToPx(1));
        path.lineTo(thumbWidth / 2 + leftMargin, getHeight() - dpToPx(2));
        path.lineTo(getWidth() / 2, getHeight() - dpToPx(4));
        path.lineTo(getWidth() - thumbWidth / 2 - leftMargin, getHeight() - dpToPx(2));
        path.lineTo(getWidth() - thumbWidth / 2 - leftMargin, getHeight() - dpToPx(1));
        path.lineTo(getWidth() / 2, getHeight());
        path.close();
        canvas.drawPath(path, gradientPaint);

        canvas.drawBitmap(pointerBitmap, progress * scale + leftMargin, 0, strokePaint);
    }

    public int getCurrentColor() {
        // Clamps the field itself, so a value above the maximum is corrected as a side effect.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        // For a 300 px wide image at progress 128 the column is 300 * 128 / 255 = 150, while
        // progress 255 gives 300, which is pulled back to 299 below.
        int index = coolWarmBitmap.getWidth() * progress / maxProgress;
        if (index >= coolWarmBitmap.getWidth()) {
            index = coolWarmBitmap.getWidth() - 1;
        }
        // Samples the middle row; the pixel is logged and then read again for the return value.
        int color = coolWarmBitmap.getPixel(index, coolWarmBitmap.getHeight() / 2);
        Logger.d("k12c1 color red:" + Color.red(color) + " green:" + Color.green(color) + " blue:" + Color.blue(color));
        int pixel = coolWarmBitmap.getPixel(index, coolWarmBitmap.getHeight() / 2);
        return pixel;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact spec the view asks for a width of 600 px plus one thumb and a height of
        // the pointer plus 8 dp.
        final int width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : 600 + thumbWidth;
        final int height = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : dpToPx(4) + dpToPx(4) + pointerBitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchPoint.set((int) event.getX(), (int) event.getY());
                Point point = getSliderCenerPoint();
                // With a 100 px tall pointer, a touch 30 px right of and 40 px below its centre is
                // 50 px away and still starts a drag.
                float distance = (float) Math.sqrt(
                        (point.x - touchPoint.x) * (point.x - touchPoint.x) + (point.y - touchPoint.y) * (point.y - touchPoint.y));
                if (distance > pointerBitmap.getHeight() / 2) {
                    dragging = false;
                } else {
                    dragging = true;
                    if (listener != null) {
                        int color = getCurrentColor();
                        ((LedColorSeekListener) listener).onColorChanged(color);
                    }
                    lastTouchX = event.getX();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The colour is reported on every ACTION_UP, whether or not a drag took place.
                if (listener != null) {
                    int color = getCurrentColor();
                    ((LedColorSeekListener) listener).onColorChanged(color);
                }
                performClick();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    // Returning false leaves a move that began away from the pointer unconsumed.
                    return false;
                }
                touchPoint.set((int) event.getX(), (int) event.getY());
                // Each event adds the delta divided by scale, truncated. At scale 2.04, a 5px move
                // adds 2. The fraction is carried over because lastTouchX advances only by the
                // whole steps consumed.
                int steps = (int) ((event.getX() - lastTouchX) / scale);
                progress += steps;
                if (progress > maxProgress) {
                    progress = maxProgress;
                }
                if (progress < 0) {
                    progress = 0;
                }
                if (listener != null) {
                    int color = getCurrentColor();
                    ((LedColorSeekListener) listener).onColorChanged(color);
                }
                lastTouchX += steps * scale;
                postInvalidate();
                break;
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    public void setOnValueChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Out-of-range values are clamped before the listener gets the sampled colour: 300 becomes 255
     * and -4 becomes 0.
     */
    public void setProgress(int progress) {
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        if (listener != null) {
            int color = getCurrentColor();
            ((LedColorSeekListener) listener).onColorChanged(color);
        }
        invalidate();
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }
}
