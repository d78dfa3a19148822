/*
 * Draws two filled white shapes whose upper edges are a cosine and a sine curve spanning one full
 * period across the view width, the second at low alpha. Each draw shifts both curves by a
 * decreasing phase and schedules the next frame 100 ms later, so the waves keep moving. The
 * measured height is the fixed height field.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public Paint topPaint;
    public Paint bottomPaint;
    public PaintFlagsDrawFilter drawFilter;

    public Path topPath;
    public Path bottomPath;
    /**
     * Pixel height that onMeasure always reports, whatever the height spec.
     */
    public int height = 40;
    /**
     * Phase offset in radians; each frame lowers it by 0.1, shifting both curves sideways.
     */
    public float phase = 0;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        topPath = new Path();
        bottomPath = new Path();

        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setAntiAlias(true);
        topPaint.setStyle(Paint.Style.FILL);
        topPaint.setColor(Color.WHITE);

        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setAntiAlias(true);
        bottomPaint.setStyle(Paint.Style.FILL);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setAlpha(80);

        // The filter clears no flags and sets anti-aliasing and bitmap filtering on every paint
        // used on this canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        topPath.reset();
        bottomPath.reset();
        phase = phase - 0.1f;
        // Makes one full cycle span the width: with width 300, omega is about 0.0209, so x = 150
        // gives an angle of pi.
        final double omega = 2 * Math.PI / getWidth();
        topPath.moveTo(getLeft(), getBottom());
        bottomPath.moveTo(getLeft(), getBottom());

        // Samples every 20 px. A width of 300 gives 16 points ending exactly at 300, and any
        // remaining gap is closed by the lineTo to getRight.
        for (float x = 0; x <= getWidth(); x = x + 20) {
            // y0 runs from 0 to 16 px, while y1 runs from -8 to 8 px, so half of the sine band
            // lies above y = 0.
            float y0 = (float) (8 * Math.cos(omega * x + phase) + 8);
            float y1 = (float) (8 * Math.sin(omega * x + phase));
            topPath.lineTo(x, y0);
            bottomPath.lineTo(x, y1);
        }

        topPath.lineTo(getRight(), getBottom());
        bottomPath.lineTo(getRight(), getBottom());

        canvas.drawPath(topPath, topPaint);
        canvas.drawPath(bottomPath, bottomPaint);

        // Requests the next frame 100 ms later, giving about ten redraws per second.
        postInvalidateDelayed(100);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasurespec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(widthMeasureSpec);

        // An exact width is kept; any other mode falls back to 300 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = width;
        } else {
            width = 300;
        }
        setMeasuredDimension(width, this.height);
    }
}
