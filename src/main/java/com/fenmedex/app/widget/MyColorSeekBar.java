/*
 * Draws a horizontal color slider: a thin gradient track across the default red, magenta, blue,
 * cyan, green, yellow, red stops, plus a slider bitmap that is positioned by progress and tinted
 * with the color at that position. Progress is split into 255-step segments, one for each pair of
 * neighboring colors, and getCurrentColorValue moves the one channel that differs between the
 * pair. draw computes progressScale (pixels per step), and onTouchEvent uses it to turn finger
 * movement into progress, so dragging needs at least one draw to have run. A touch-down on the
 * slider, each drag step, each touch-up and setProgress all report the resulting opaque color to
 * the listener.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.oure.R;

import com.orhanobut.logger.Logger;

public class MyColorSeekBar extends View {

    /**
     * Current position; the touch handler and setProgress keep it within 0..maxProgress, and each
     * 255 steps cover one color segment.
     */
    public int progress = 0;
    /**
     * Six segments of 255 for the seven default stops; setColors replaces it with 255 times the
     * array length.
     */
    public int maxProgress = 1530;
    public Bitmap sliderBitmap;
    /**
     * Overwritten in the constructor with the slider bitmap's real width, which sets both the
     * measured width and the slider's travel.
     */
    public int sliderWidth = 156;
    /**
     * At progress 0 the slider's left edge sits leftPadding from the view's left edge.
     */
    public int leftPadding = 40;
    public int rightPadding = 40;

    public Paint gradientPaint;
    public Paint sliderPaint;
    /**
     * When true, draw recolors the slider bitmap to the current color through a color filter on
     * sliderPaint.
     */
    public boolean needTintSlider = true;

    /**
     * For getChannelIndex to find a segment's channel, neighboring entries must differ in exactly
     * one channel by 0xFF.
     */
    public int[] colors = new int[]{Color.parseColor("#ff0000"),
            Color.parseColor("#ff00ff"), Color.parseColor("#0000ff"),
            Color.parseColor("#00ffff"), Color.parseColor("#00ff00"),
            Color.parseColor("#ffff00"), Color.parseColor("#ff0000")};

    public OnValueChangeListener listener;

    public Point touchPoint;
    public boolean dragging;

    /**
     * Recomputed on every draw and zero until the first draw.
     */
    public float progressScale;
    /**
     * The finger x already turned into progress; it trails the real finger by less than one step.
     */
    public float lastTouchX = 0;

    public MyColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //read attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MyColorSeekBar);
        // Index 0 is the first attribute of the MyColorSeekBar styleable; if it is absent, the
        // default slider drawable is used.
        int seekBarResId = attributes.getResourceId(0, R.drawable.led_k12c1_icon_myseekbar_slider);
        sliderBitmap = BitmapFactory.decodeResource(getResources(), seekBarResId);
        attributes.recycle();
        sliderWidth = sliderBitmap.getWidth();

        //init progress paint
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeWidth(1);

        //init slider paint
        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setStyle(Paint.Style.STROKE);
        // Style and stroke width do not affect drawBitmap, so this paint mostly carries the tint
        // filter.
        sliderPaint.setStrokeWidth(8);

        touchPoint = new Point();
    }

    public final int dpToPx(int dp) {
        // Uses the system display metrics rather than this view's context, and truncates toward
        // zero.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthValue;
        } else {
            // Without an exact width, asks for the slider width plus 600 px, whatever the density.
            width = sliderWidth + 100 * 6;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightValue;
        } else {
            // The slider bitmap plus two separately truncated 4 dp margins, e.g. 8 + 8 + 60 = 76
            // px for a 60 px bitmap at density 2.
            height = dpToPx(4) + dpToPx(4) + sliderBitmap.getHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The gradient runs between points half a slider width in from each edge; the track drawn
        // below lies inside that span.
        LinearGradient linearGradient = new LinearGradient(sliderWidth / 2, 0, getWidth() - sliderWidth / 2, 0, colors, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);
        // Travel width over maxProgress, e.g. (900 - 156 - 40 - 40) / 1530 ≈ 0.434 px per step for
        // a 900 px view and a 156 px slider.
        progressScale = (float) ((float) ((getWidth() - sliderWidth - leftPadding - rightPadding) * 1.0) / (maxProgress * 1.0));
        // The track is a thin closed shape on the bottom edge: 1 to 2 dp tall at its ends,
        // widening to 4 dp at the horizontal middle, with both ends inset by half a slider width
        // plus leftPadding.
        Path path = new Path();
        //bottom

        //左边
        path.moveTo(sliderWidth / 2 + leftPadding, getHeight() - dpToPx(1));
        path.lineTo(sliderWidth / 2 + leftPadding, getHeight() - dpToPx(2));
        path.lineTo(getWidth() / 2, getHeight() - dpToPx(4));

        //右边
        path.lineTo(getWidth() - sliderWidth / 2 - leftPadding, getHeight() - dpToPx(2));
        path.lineTo(getWidth() - sliderWidth / 2 - leftPadding, getHeight() - dpToPx(1));
        path.lineTo(getWidth() / 2, getHeight());
        path.close();
        canvas.drawPath(path, gradientPaint);
        if (needTintSlider) {
            sliderPaint.setColor(Color.rgb(getCurrentRed(), getCurrentGreen(), getCurrentBlue()));
            ColorMatrix cm = new ColorMatrix();
            // All color multipliers are zero and the offsets are the current channels, so every
            // slider pixel becomes the current RGB while keeping its own alpha; progress 300 turns
            // it #D200FF.
            float[] mColorMatrix = new float[]{
                    0, 0, 0, 0, getCurrentRed(),
                    0, 0, 0, 0, getCurrentGreen(),
                    0, 0, 0, 0, getCurrentBlue(),
                    0, 0, 0, 1, 0
            };
            cm.set(mColorMatrix);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            sliderPaint.setColorFilter(f);
        }
        // Drawn at the top with its left edge at progress × progressScale + leftPadding, so at
        // maxProgress its right edge sits rightPadding from the view's right edge.
        canvas.drawBitmap(sliderBitmap, progress * progressScale + leftPadding, 0, sliderPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so only plain down, move and up match; every case returns true
        // except a move with no drag.
        int touchEvent = event.getAction();
        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set((int) event.getX(), (int) event.getY());
                Point point = getSliderCenerPoint();
                double distance = Math.sqrt((point.x - touchPoint.x) * (point.x - touchPoint.x) + (point.y - touchPoint.y) * (point.y - touchPoint.y));
                // A hit means the touch is within half the bitmap height of the slider's center,
                // so the hit area is a circle, not the bitmap's rectangle.
                if (distance > sliderBitmap.getHeight() / 2) {
                    //点击不在滑块上
                    dragging = false;
                    break;
                }
                dragging = true;
                if (listener != null) {
                    listener.onValueChanged(getCurrentColor());
                }
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // A move whose gesture began off the slider is left unconsumed.
                    return false;
                }
                touchPoint.set((int) event.getX(), (int) event.getY());
                float touchX = event.getX();
                // Truncates toward zero, so a movement smaller than one step gives delta 0 and
                // keeps building up against lastTouchX.
                int delta = (int) ((touchX - lastTouchX) / progressScale);
                progress += delta;
                // Clamped to 0..maxProgress, while lastTouchX below still advances by the
                // unclamped delta.
                if (progress > maxProgress) {
                    progress = maxProgress;
                }
                if (progress < 0) {
                    progress = 0;
                }
                if (listener != null) {
                    listener.onValueChanged(getCurrentColor());
                }
                // Advances only by the pixels turned into progress: at scale 0.434 a 1 px move
                // gives delta (int) 2.30 = 2, lastTouchX moves 0.868 px, and the 0.132 px left
                // over counts toward the next move.
                lastTouchX += delta * progressScale;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onValueChanged(getCurrentColor());
                }
                // Runs on every touch-up, whether or not a drag took place.
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    private Point getSliderCenerPoint() {
        Point point = new Point();
        // Same x as in draw plus half the slider width; y is half the bitmap height because the
        // bitmap is drawn at the top.
        point.x = (int) (progress * progressScale) + leftPadding + sliderWidth / 2;
        point.y = sliderBitmap.getHeight() / 2;
        return point;
    }

    public final int getChannelIndex(int colorIndex) {
        //0:B   1:G   2:R
        int start;
        int end;
        // An index with no following entry (the last one or beyond) prints the stack trace and
        // returns -1.
        try {
            start = colors[colorIndex];
            end = colors[colorIndex + 1];
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return -1;
        }
        // Equals start XOR end, the bits that are neither both clear nor both set; #FF0000 and
        // #FF00FF give 0x0000FF, channel 0.
        int tempColor = ~(~end & ~start | start & end);
        int temp = tempColor & 0xff;
        // Blue is tested first, then green, then red, so if more than one channel flips fully the
        // lowest wins; -1 means none differs by exactly 0xFF.
        if (temp == 0xFF) {
            return 0;
        }
        temp = tempColor >> 8 & 0xFF;
        if (temp == 0xFF) {
            return 1;
        }
        temp = tempColor >> 16 & 0xFF;
        if (temp == 0xFF) {
            return 2;
        }
        return -1;
    }

    private int getCurrentColorValue() {
        // Progress 300 falls in segment 1, 45 steps in.
        int colorIndex = progress / 255;
        int tempValue = progress % 255;
        if (colorIndex == 0 && tempValue == 0) {
            return colors[0];
        }
        // Progress at or past the last segment's start, e.g. 1530 with seven stops, returns the
        // final stop.
        if (colorIndex >= colors.length - 1) {
            return colors[colors.length - 1];
        }
        int colorChannelIndex = getChannelIndex(colorIndex);
        // The channel rises from 0 when it is clear in the segment's start color and otherwise
        // falls from 0xFF; since tempValue is at most 254, the exact end color is reached only at
        // the next segment's start.
        boolean needAdd = ((colors[colorIndex] >> colorChannelIndex * 8) & 0xFF) == 0;
        int result;
        if (needAdd) {
            result = tempValue << (colorChannelIndex * 8) | colors[colorIndex];
        } else {
            // Clearing tempValue's bits from 0xFF equals subtracting: 0xFF & ~45 = 210, so
            // progress 300 on #FF00FF to #0000FF gives #D200FF.
            int tempColor = ~(tempValue << (colorChannelIndex * 8));
            result = tempColor & colors[colorIndex];
        }
        Logger.d("touch string color :" + result);
        return result;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // Progress is not clamped again here.
        maxProgress = colors.length * 255;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps out-of-range values, e.g. 2000 becomes maxProgress and -5 becomes 0, before the
        // listener gets the new color.
        this.progress = progress > maxProgress ? maxProgress : progress;
        this.progress = this.progress < 0 ? 0 : this.progress;
        if (listener != null) {
            listener.onValueChanged(getCurrentColor());
        }
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Inverts getCurrentColorValue: in each segment the target's two fixed channels must equal the
     * segment's end color and its moving channel must lie on the correct side, giving i*255 +
     * value when rising or (i+1)*255 - value when falling. A later matching segment overwrites an
     * earlier one, a color on no segment leaves progress at 0, and the listener is not called;
     * #D200FF matches segment 1 (red falling) as 2*255 - 210 = 300.
     */
    public void setCurrentColor(int targetColor) {
        this.progress = 0;
        int colorRed = Color.red(targetColor);
        int colorGreen = Color.green(targetColor);
        int colorBlue = Color.blue(targetColor);
        for (int i = 0; i < colors.length - 1; i++) {
            int channelIndex = getChannelIndex(i);
            boolean needAdd = ((colors[i] >> channelIndex * 8) & 0xFF) == 0;
            // tempStartColor holds colors[i + 1], the segment's end color, which the fixed
            // channels are compared against.
            int tempStartColor = colors[i + 1];
            int startRed = Color.red(tempStartColor);
            int startGreen = Color.green(tempStartColor);
            int startBlue = Color.blue(tempStartColor);
            if (needAdd) {
                switch (channelIndex) {
                    case 0:
                        //蓝色
                        if (colorRed == startRed && colorGreen == startGreen && colorBlue <= startBlue) {
                            progress = i * 255 + colorBlue;
                        }
                        break;
                    case 1:
                        //绿色
                        if (colorRed == startRed && colorGreen <= startGreen && colorBlue == startBlue) {
                            progress = i * 255 + colorGreen;
                        }
                        break;
                    case 2:
                        //红色
                        if (colorRed <= startRed && colorGreen == startGreen && colorBlue == startBlue) {
                            progress = i * 255 + colorRed;
                        }
                        break;
                }
            } else {
                switch (channelIndex) {
                    case 0:
                        //蓝色
                        if (colorRed == startRed && colorGreen == startGreen && colorBlue >= startBlue) {
                            progress = (i + 1) * 255 - colorBlue;
                        }
                        break;
                    case 1:
                        //绿色
                        if (colorRed == startRed && colorGreen >= startGreen && colorBlue == startBlue) {
                            progress = (i + 1) * 255 - colorGreen;
                        }
                        break;

                    case 2:
                        //红色
                        if (colorRed >= startRed && colorGreen == startGreen && colorBlue == startBlue) {
                            progress = (i + 1) * 255 - colorRed;
                        }
                        break;
                }
            }
        }
        invalidate();
    }

    /**
     * Each channel getter recomputes, and logs, the whole color from progress.
     */
    private int getCurrentRed() {
        return (getCurrentColorValue() >> 16) & 0xFF;
    }

    private int getCurrentGreen() {
        return (getCurrentColorValue() >> 8) & 0xFF;
    }

    private int getCurrentBlue() {
        return getCurrentColorValue() & 0xFF;
    }

    /**
     * Rebuilt from the three channels, so the result is opaque whatever alpha the stops carry.
     */
    public int getCurrentColor() {
        return Color.rgb(getCurrentRed(), getCurrentGreen(), getCurrentBlue());
    }

    public int getProgress() {
        return progress;
    }

    public void setNeedTintSlider(boolean needTintSlider) {
        this.needTintSlider = needTintSlider;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public interface OnValueChangeListener {
        /**
         * value is the opaque color from getCurrentColor.
         */
        void onValueChanged(int value);
    }
}
