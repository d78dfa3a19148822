/*
 * Lets the user pick a color by touching an unscaled bitmap drawn at the view's top-left, so touch
 * coordinates are bitmap pixel coordinates. updateBounds runs after each measure and each
 * setBitmap; it limits picking to the area both the bitmap and the view cover, and it resets the
 * selector marker to the corner. A touch inside that area moves the marker and, when a listener is
 * set, reads that pixel and passes it to the ColorPickerHolder's activity through onColorSelected.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.oure.R;

import app.led.listeners.ColorPickerHolder;

public class PictureColorPicker extends AppCompatImageView {
    public Bitmap bitmap;
    public Bitmap selectorBitmap;
    public RectF bounds;
    public Paint paint;
    public float selectorX;
    public float selectorY;
    public OnColorChangedListener listener;

    public PictureColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_icon_color_selector);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(Color.GREEN);
        bounds = new RectF();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The base handler always runs first; without a bitmap the touch is left unconsumed.
        super.onTouchEvent(event);
        if (bitmap == null) {
            return false;
        }

        int touchEvent = event.getAction();
        // Masking drops the pointer index, so the cases compare against the plain action.
        touchEvent &= MotionEvent.ACTION_MASK;

        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                if (bounds.contains(x, y)) {
                    if (listener != null) {
                        // bounds never exceeds the bitmap's width or height, and contains excludes
                        // the right and bottom edges, so getPixel stays in range.
                        int tempColor = bitmap.getPixel((int) x, (int) y);
                        //回调到选色页面
                        ActivityDeviceLedK12C1SelectColor activity = ((ColorPickerHolder) listener).activity;
                        activity.onColorSelected(tempColor);
                    }
                    selectorX = x;
                    selectorY = y;
                }
                // A down redraws even outside bounds, while a move redraws only when the marker
                // moved.
                postInvalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                if (bounds.contains(x, y)) {
                    if (listener != null) {
                        int tempColor = bitmap.getPixel((int) x, (int) y);
                        //回调到选色页面
                        ActivityDeviceLedK12C1SelectColor activity = ((ColorPickerHolder) listener).activity;
                        activity.onColorSelected(tempColor);
                    }
                    selectorX = x;
                    selectorY = y;
                    postInvalidate();
                }
                break;
            }
        }
        return true;
    }

    /**
     * Needs a non-null bitmap; sets bounds to the smaller of view and bitmap size in each
     * dimension, e.g. an 800×600 view and a 1000×500 bitmap give 0,0,800,500, and the overlapping
     * branches agree when sizes are equal.
     */
    public final void updateBounds() {
        selectorX = 0;
        selectorY = 0;
        // Measured sizes are 0 before the first measure, so bounds can be empty until onMeasure
        // runs this again.
        int thisWidth = getMeasuredWidth();
        int thisHeight = getMeasuredHeight();
        int drawableWidth = bitmap.getWidth();
        int drawableHeight = bitmap.getHeight();
        if (thisWidth >= drawableWidth && thisHeight >= drawableHeight) {
            //图片宽高均小于控件
            bounds.set(0, 0, drawableWidth, drawableHeight);
        }
        if (drawableWidth > thisWidth && drawableHeight <= thisHeight) {
            //图片宽度大于控件，高度小于控件
            bounds.set(0, 0, thisWidth, drawableHeight);
        }
        if (drawableWidth <= thisWidth && drawableHeight > thisHeight) {
            //宽度大于图片实际尺寸，高度小于图片尺寸
            bounds.set(0, 0, drawableWidth, thisHeight);
        }
        if (drawableWidth >= thisWidth && drawableHeight >= thisHeight) {
            //图片宽高均不小于控件
            bounds.set(0, 0, thisWidth, thisHeight);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // The selector image is centered on the last picked point.
            canvas.drawBitmap(selectorBitmap, selectorX - selectorBitmap.getWidth() / 2, selectorY - selectorBitmap.getHeight() / 2, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bitmap != null) {
            // Because this runs on every measure, each relayout sends the marker back to the
            // top-left corner.
            updateBounds();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current one is kept.
        if (bitmap != null) {
            this.bitmap = bitmap;
            updateBounds();
            postInvalidate();
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Has no methods; it only carries the object that onTouchEvent casts to reach the activity.
     */
    public abstract static class OnColorChangedListener {
    }
}
