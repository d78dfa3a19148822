/*
 * Draws a vertical brightness gauge: a light icon at the top, a dark icon at the bottom, and
 * between them a grey track whose upper half is a bar and whose lower half tapers to a point. A
 * white fill rises from the bottom to the level, and a black tag reads the percentage. setProgress
 * and setMaxProgress clamp the value, pass it to the listener's applyBrightness and post a redraw.
 * onDraw recomputes all geometry from the view's height and the two icons.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenmedex.oure.R;

import app.infrared.remote.ListenerDispatcher;

public class LightVerticalSeekBar extends View {
    public int padding;
    public int progress = 46;
    public int maxProgress = 100;

    public ProgressChangeListener listener;
    public Rect textBounds;
    public Paint paint;
    public Bitmap lightBitmap, darkBitmap;

    public LightVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_icon_light);

        darkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_icon_dark);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                Resources.getSystem().getDisplayMetrics());
        paint.setTextSize(textSize);

        textBounds = new Rect();
        // Measuring the widest label, "100%", sizes the tag box so any percentage fits.
        String text = "100%";
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Serves as both the track width and the gap between each icon and the track, in pixels.
        padding = dpToPx(4);
    }

    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int textHeight = textBounds.height() + dpToPx(6);
        int textWidth = textBounds.width() + dpToPx(6);

        // The track length between the icons: a height of 800, two icons 60 tall and a padding of
        // 12 give 800 - 120 - 24 = 656.
        int seekBarHeight = getHeight() - lightBitmap.getHeight() - darkBitmap.getHeight() - padding * 2;

        // startX and endX bound a bar one padding wide, centred on the light icon, running from
        // the track top to its midpoint and then narrowing to middleX at the bottom.
        float startX = (lightBitmap.getWidth() - padding) / 2;
        float startY = lightBitmap.getHeight() + padding;
        float endX = (lightBitmap.getWidth() - padding) / 2 + padding;
        float endY = lightBitmap.getHeight() + padding;
        float middleX = (lightBitmap.getWidth()) / 2;
        float middleY = getHeight() - darkBitmap.getHeight() - padding;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        path.lineTo(endX, padding + seekBarHeight / 2 + lightBitmap.getHeight());
        path.lineTo(middleX, middleY);
        path.lineTo(startX, padding + seekBarHeight / 2 + lightBitmap.getHeight());
        path.close();
        paint.setColor(Color.parseColor("#444444"));
        canvas.drawPath(path, paint);

        float cellHeight = (1.0f * seekBarHeight / maxProgress);
        // With 656 px over 100 steps, progress 46 sits 301.76 px above the track bottom at 728, so
        // at y 426.24.
        float offsetY = seekBarHeight - cellHeight * progress + +lightBitmap.getHeight() + padding;

        // maxProgress / 2 is integer division, so with a maximum of 100 this branch covers 0 to
        // 49, where the level lies in the tapered half.
        if (progress < maxProgress / 2) {
            float lineLength = cellHeight * progress;
            // The taper widens from 0 to padding over half the track, so progress 46 gives a
            // half-width of 12 * 301.76 / 656, about 5.5 px on each side.
            float offsetX = padding * lineLength * 1.0f / (seekBarHeight * 1.0f);
            float bottomStartX = (lightBitmap.getWidth()) / 2 - offsetX;
            float bottomStartY = offsetY;
            float bottomEndX = bottomStartX + offsetX * 2;
            float bottomEndY = offsetY;
            float bottomMiddleX = lightBitmap.getWidth() / 2;
            float bottomMiddleY = getHeight() - darkBitmap.getHeight() - padding;

            path.reset();
            path.moveTo(bottomStartX, bottomStartY);
            path.lineTo(bottomEndX, bottomEndY);
            path.lineTo(bottomMiddleX, bottomMiddleY);
            path.close();
            paint.setColor(Color.WHITE);
            canvas.drawPath(path, paint);
        } else {
            // At or above the midpoint, the fill is a bar from the midpoint up to the level plus
            // the whole lower triangle.
            paint.setColor(Color.WHITE);
            path.reset();
            path.moveTo(startX, lightBitmap.getHeight() + seekBarHeight / 2 + padding);
            path.lineTo(endX, lightBitmap.getHeight() + seekBarHeight / 2 + padding);
            path.lineTo(endX, offsetY);
            path.lineTo(startX, offsetY);
            path.close();
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo(startX, lightBitmap.getHeight() + seekBarHeight / 2 + padding);
            path.lineTo(endX, lightBitmap.getHeight() + seekBarHeight / 2 + padding);
            path.lineTo(middleX, getHeight() - darkBitmap.getHeight() - padding);
            path.close();
            canvas.drawPath(path, paint);
        }
        path.reset();
        // The tag is an arrow whose tip touches the level just right of the track, with a point 6
        // dp long and 6 dp tall, followed by a box textWidth wide and textHeight tall centred on
        // the level.
        path.moveTo((lightBitmap.getWidth()) / 2 + padding, offsetY);
        path.lineTo((lightBitmap.getWidth()) / 2 + padding + dpToPx(6), offsetY - dpToPx(3));
        path.lineTo((lightBitmap.getWidth()) / 2 + padding + dpToPx(6), offsetY - textHeight / 2);
        path.lineTo((lightBitmap.getWidth()) / 2 + padding + dpToPx(6) + textWidth,
                offsetY - textHeight / 2);
        path.lineTo((lightBitmap.getWidth()) / 2 + padding + dpToPx(6) + textWidth,
                offsetY + textHeight / 2);
        path.lineTo((lightBitmap.getWidth()) / 2 + padding + dpToPx(6), offsetY + textHeight / 2);
        path.lineTo((lightBitmap.getWidth()) / 2 + padding + dpToPx(6), offsetY + dpToPx(3));
        path.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);

        String text = new StringBuilder().append(progress).append("%").toString();
        float textPixelWidth = paint.measureText(text);
        paint.setColor(Color.WHITE);
        // The text is centred across the box, with its baseline 3 dp above the box bottom.
        canvas.drawText(text, (lightBitmap.getWidth()) / 2 + padding + dpToPx(6) + textWidth / 2 - textPixelWidth / 2,
                offsetY + (textHeight / 2 - dpToPx(3)), paint);
        // The icons are drawn last so they sit over the track; the dark icon is centred against
        // the light icon's width.
        canvas.drawBitmap(lightBitmap, 0, 0, paint);
        canvas.drawBitmap(darkBitmap, (lightBitmap.getWidth() - darkBitmap.getWidth()) / 2, getHeight() - darkBitmap.getHeight(), paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact spec, the width is the wider icon plus the label width plus 12 dp, and
        // the height is a 600 dp track plus both icons and two paddings.
        final int width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize
                : dpToPx(6) + textBounds.width() + Math.max(lightBitmap.getWidth(),
                darkBitmap.getWidth()) + dpToPx(6);
        final int height = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize
                : dpToPx(600) + lightBitmap.getHeight() + darkBitmap.getHeight() + padding * 2;
        setMeasuredDimension(width, height);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // Only lowers progress to fit the new maximum; the listener gets the resulting progress,
        // and postInvalidate allows the call from any thread.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (listener != null) {
            ((ListenerDispatcher) listener).applyBrightness(progress);
        }
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // With a maximum of 100, 130 becomes 100 and -5 becomes 0 before the value is stored and
        // sent to the listener.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        if (listener != null) {
            ((ListenerDispatcher) listener).applyBrightness(progress);
        }
        postInvalidate();
    }

    public void setOnValueChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }
}
