/*
 * Draws a hue ring that the user turns by dragging around it, with a fixed triangle at the top
 * marking the selection. onTouchEvent adds the change in clockwise angle between successive
 * touches to rotation, and onDraw rotates the sweep-gradient ring by that amount. colorPosition, a
 * step count of 255 per color segment, is derived from rotation and mapped to RGB by
 * getCurrentColor. Each recomputed color goes to the activity held as target by the
 * CallbackDispatcher listener, and setColor sets colorPosition from an RGB value without changing
 * rotation.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

import app.device.callback.CallbackDispatcher;

public class RingColorPicker extends View {
    public Paint paint;

    public float centerX;
    public float centerY;
    public float radius;

    public float innerRadius;

    public int colorPosition = 0; // [0, 1530]

    public float rotation = 0;

    /**
     * Also the modulus when rotation is turned into a position, so positions reached by dragging
     * stay below it.
     */
    public int maxColorPosition = 1529;

    public boolean dragging = false;
    /**
     * -1 means no touch has been recorded since the last touch-up.
     */
    public float lastTouchX = -1f;
    public float lastTouchY = -1f;

    // 颜色是一条线，从 colors[0] 到 colors[1]...
    public int[] colors = new int[]{
            Color.parseColor("#ff0000"),
            Color.parseColor("#ff00ff"), Color.parseColor("#0000ff"),
            Color.parseColor("#00ffff"), Color.parseColor("#00ff00"),
            Color.parseColor("#ffff00"), Color.parseColor("#ff0000")
    };

    /**
     * About 4.25 positions per degree of ring rotation.
     */
    public float stepsPerDegree = maxColorPosition * 1.0f / 360.0f;

    public OnColorChangeListener listener;

    public RingColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The view is square: it uses the smaller side, or the other side when one dimension is
        // unspecified.
        int size = Math.min(widthValue, heightValue);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            size = heightValue;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            size = widthValue;
        }

        // innerRadius is the ring's inner edge, 56 dp in; a 600 px view at density 2 gives radius
        // 300 and innerRadius 188.
        radius = centerX = centerY = size / 2;
        innerRadius = radius - dpToPx(20) - dpToPx(36);
        setMeasuredDimension(size, size);
    }

    // 两点距离
    public final float getTouchDistance(float x, float y) {
        return (float) Math.sqrt((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y));
    }

    // 两点角度
    public final float getTouchAngle(float x, float y) {
        float distance = getTouchDistance(x, y);
        // asin of the horizontal offset over the distance gives the angle from the vertical axis,
        // and the quadrant checks turn it into degrees clockwise from 12 o'clock: straight right
        // gives 90, straight below gives 180.
        float angle = (float) Math.toDegrees(Math.asin(Math.abs(x - centerX) / distance));
        if (x < centerX && y < centerY) {
            // 左上
            angle = 360 - angle;
        } else if (x >= centerX && y > centerY) {
            // 右下
            angle = 180 - angle;
        } else if (x < centerX && y >= centerY) {
            // 左下
            angle = 180 + angle;
        }
        return angle;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int touchEvent = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();

        float touchDistanceToCenter = getTouchDistance(touchX, touchY);
        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN:
                // The touch band runs from innerRadius out to the full radius, so it also covers
                // the 20 dp margin outside the painted ring.
                if (touchDistanceToCenter > innerRadius && touchDistanceToCenter < radius) {
                    dragging = true;
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // A move outside the band ends the drag until a new touch-down inside it.
                    if (touchDistanceToCenter > innerRadius && touchDistanceToCenter < radius) {
                        //点击在中心圆环上
                        if (lastTouchX != -1f && lastTouchY != -1f) {
                            //点击过，并且上次点击的也在圆环上
                            float lastAngle = getTouchAngle(lastTouchX, lastTouchY);
                            float currentAngle = getTouchAngle(touchX, touchY);
                            float diffAngle = currentAngle - lastAngle;
                            // Java's % keeps the sign, so rotation stays within (-360, 360);
                            // crossing 12 o'clock gives a difference near ±360 (359° to 1° is
                            // -358), which lands on the same angle modulo 360.
                            rotation = (rotation + diffAngle) % 360;
                            if (listener != null) {
                                // Recomputed only when a listener is set; rotation 90 gives (1529
                                // - 382.25) % 1529, truncated to 1146, in segment 4, and a
                                // negative rotation wraps through the modulus to the same value as
                                // its positive equivalent.
                                colorPosition = (int) ((maxColorPosition - (rotation * stepsPerDegree)) % maxColorPosition);
                                int currentColor = getCurrentColor();
                                //回调到选色页面
                                ActivityDeviceLedK12C1SelectColor activity = (ActivityDeviceLedK12C1SelectColor) ((CallbackDispatcher) listener).target;
                                activity.onColorSelected(currentColor);
                            }
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                            postInvalidate();
                        } else {
                            //点击后移动
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                        }
                    } else {
                        //点击在外面
                        dragging = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                lastTouchX = -1f;
                lastTouchY = -1f;
                break;
        }
        return true;
    }

    /**
     * Uses six fixed segments matching the default stops and ignores the colors array: blue
     * rising, red falling, green rising, blue falling, red rising, green falling. Position 300 is
     * segment 1, 45 steps in, giving red 0xFF & ~45 = 210, or #D200FF; positions from 1530 on
     * return red.
     */
    public int getCurrentColor() {
        int colorValue = 0xff0000;
        int index = colorPosition / 255;
        int temp = colorPosition % 255;
        if (index == 0 && temp == 0) {
            // 即 #ff0000
            return 0xff000000 | colorValue;
        } else if (index == 0) {
            colorValue |= temp;
        } else if (index == 1) {
            colorValue = (0xff00ff & ~(temp << 16));
        } else if (index == 2) {
            colorValue = (0x0000ff | (temp << 8));
        } else if (index == 3) {
            colorValue = (0x00ffff & ~temp);
        } else if (index == 4) {
            colorValue = (0x00ff00 | (temp << 16));
        } else if (index == 5) {
            colorValue = (0xffff00 & ~(temp << 8));
        }
        return Color.rgb((colorValue >> 16) & 0xFF, (colorValue >> 8) & 0xFF, colorValue & 0xFF);
    }

    public void setColor(String color) {
        // Read as a decimal integer, so non-numeric text throws NumberFormatException; "13762815"
        // is 0xD200FF.
        int colorValue = Integer.parseInt(color);
        int red = (colorValue >> 16) & 0xFF;
        int green = (colorValue >> 8) & 0xFF;
        int blue = colorValue & 0xFF;
        // Each branch inverts one getCurrentColor segment, so 0xD200FF hits the second and gives
        // 510 - 210 = 300. A color on no segment, such as white, leaves colorPosition unchanged,
        // and rotation is never updated, so the drawn ring keeps its angle.
        if (red == 255 && green == 0 && blue < 255) {
            colorPosition = blue;
        } else if (red > 0 && green == 0 && blue == 255) {
            colorPosition = 510 - red;
        } else if (red == 0 && green < 255 && blue == 255) {
            colorPosition = 510 + green;
        } else if (red == 0 && green == 255 && blue > 0) {
            colorPosition = 1020 - blue;
        } else if (red < 255 && green == 255 && blue == 0) {
            colorPosition = 1020 + red;
        } else if (red == 255 && green > 0 && blue == 0) {
            colorPosition = 1530 - green;
        }

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the shader left from the previous frame, so the outline and arrow draw in
        // plain white.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        // A 1 px white outline at the full radius, outside the color band.
        canvas.drawCircle(radius, getHeight() / 2, radius, paint);

        // 画顶部三角
        paint.setStyle(Paint.Style.FILL);
        int arrowSize = dpToPx(14);
        Path path = new Path();
        float arrowX1 = radius - arrowSize / 2;
        float arrowX2 = radius + arrowSize / 2;
        float arrowY1 = getPaddingTop();
        // A height of arrowSize × sin 60° makes an equilateral triangle pointing down from the top
        // padding.
        float arrowY2 = getPaddingTop() + (float) (arrowSize * Math.sin(Math.PI / 3));
        path.moveTo(arrowX1, arrowY1);
        path.lineTo(arrowX2, arrowY1);
        path.lineTo(radius, arrowY2);
        path.close();
        canvas.drawPath(path, paint);

        float centerX = radius;
        float centerY = getHeight() / 2;
        canvas.save();
        // SweepGradient starts at 3 o'clock, so the extra -90° puts colors[0] under the arrow when
        // rotation is 0, and clockwise dragging turns the ring clockwise.
        canvas.rotate(rotation % 360 + (
                /* 旋转 -90 度*/
                -90
        ), centerX, centerY);
        // centerY serves as both center coordinates, which equals centerX because the view is
        // measured square.
        SweepGradient sweepGradient = new SweepGradient(centerY, centerY, colors, null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(36));
        paint.setShader(sweepGradient);
        // A 36 dp stroke centered 38 dp inside the edge covers radius - 56 dp to radius - 20 dp,
        // so its inner edge matches innerRadius.
        canvas.drawCircle(centerY, centerY, radius - dpToPx(20) - dpToPx(36) / 2, paint);
        canvas.restore();
    }

    public interface OnColorChangeListener {
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }
}
