/*
 * Draws an on/off switch and flips it when a tap finishes on it. A touch down reports onClicked to
 * switchListener at once; a lift inside the view goes through performClick, which inverts checked,
 * redraws and reports the new state.
 */
package com.fenmedex.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slide switch: a rounded track with a round knob, on at the right. A tap flips it and tells
 * switchListener; setCheck changes it without telling anyone.
 */
public class SlipButton extends View {

    /** Told when a touch starts on the switch and when a tap has flipped it. */
    public interface OnSwitchListener {
        void onClicked();

        void onSwitchChanged(boolean checked);
    }

    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);

    public OnSwitchListener switchListener;

    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 52×30 dp is only the wanted size, which resolveSize bends to an exact or at-most spec;
        // at density 2 it asks for 104×60 px.
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob is inset by a tenth of the height: at 60 px high, the radius is 30 and the knob
        // radius 24, centred at x 30 when off and at width minus 30 when on.
        float knobRadius = radius - height / 10f;
        float cx = checked ? width - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch declines the gesture, so neither onClicked nor a flip happens.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (switchListener != null) {
                    switchListener.onClicked();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A lift outside the bounds cancels the tap and leaves the state as it was, though
                // onClicked was already sent at the down.
                if (event.getX() >= 0 && event.getX() < getWidth()
                        && event.getY() >= 0 && event.getY() < getHeight()) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener runs here before the flip, so it still sees the old state.
        super.performClick();
        setCheck(!checked);
        if (switchListener != null) {
            switchListener.onSwitchChanged(checked);
        }
        return true;
    }
}
