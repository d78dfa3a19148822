// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
// Draws plainly: grid, axis lines and labels, the data (by the subclass) and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected boolean mDragXEnabled = true;
    protected boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected float mVisibleXRangeMinimum = 0f;
    protected final Paint mPlainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
        computeLegend();
        calculateOffsets();
        invalidate();
    }

    /** Works the axis ranges out from the data. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** The x pixel of an x value inside the content area. */
    protected float pixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.mAxisRange == 0f ? 1f : mXAxis.mAxisRange;
        return c.left + (x - mXAxis.mAxisMinimum) / range * c.width();
    }

    /** The y pixel of a y value inside the content area, on the left axis. */
    protected float pixelY(float y) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mAxisLeft.mAxisRange == 0f ? 1f : mAxisLeft.mAxisRange;
        return c.bottom - (y - mAxisLeft.mAxisMinimum) / range * c.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(c, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, c.left, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, c.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        drawData(canvas);
        drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = axis.mAxisMinimum + axis.mAxisRange * i / (count - 1);
            float y = c.bottom - c.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                mPlainPaint.setColor(axis.getGridColor());
                mPlainPaint.setStrokeWidth(axis.getGridLineWidth());
                canvas.drawLine(c.left, y, c.right, y, mPlainPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                drawLabel(canvas, axis, axis.getFormattedLabel(value),
                        align == Paint.Align.RIGHT ? x - axis.getXOffset() : x + axis.getXOffset(), y, align);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPlainPaint.setColor(axis.getAxisLineColor());
            mPlainPaint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(x, c.top, x, c.bottom, mPlainPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        float step = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1f) : 1f;
        if (mXAxis.mAxisRange / step > 31) {
            step = (float) Math.ceil(mXAxis.mAxisRange / 31f);
        }
        float shift = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        for (float v = (float) Math.ceil(mXAxis.mAxisMinimum); v <= mXAxis.mAxisMaximum; v += step) {
            float x = pixelX(v + shift);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPlainPaint.setColor(mXAxis.getGridColor());
                mPlainPaint.setStrokeWidth(mXAxis.getGridLineWidth());
                canvas.drawLine(x, c.top, x, c.bottom, mPlainPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                drawLabel(canvas, mXAxis, mXAxis.getFormattedLabel(v), x,
                        c.bottom + mXAxis.getYOffset() + mXAxis.getTextSize(), Paint.Align.CENTER);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPlainPaint.setColor(mXAxis.getAxisLineColor());
            mPlainPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPlainPaint);
        }
    }

    private void drawLabel(Canvas canvas, AxisBase axis, String text, float x, float y, Paint.Align align) {
        if (text == null) {
            return;
        }
        mPlainPaint.setColor(axis.getTextColor());
        mPlainPaint.setTextSize(axis.getTextSize());
        mPlainPaint.setTextAlign(align);
        canvas.drawText(text, x, y, mPlainPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float x = mViewPortHandler.getContentRect().left;
        float y = getHeight() - mLegend.getYOffset();
        float box = mLegend.getTextSize();
        mPlainPaint.setTextSize(mLegend.getTextSize());
        mPlainPaint.setTextAlign(Paint.Align.LEFT);
        for (LegendEntry entry : mLegend.getEntries()) {
            if (entry == null) {
                continue;
            }
            if (entry.form != com.github.mikephil.charting.components.Legend.LegendForm.NONE
                    && entry.formColor != 1122867) {
                mPlainPaint.setColor(entry.formColor);
                mPlainPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - box, x + box, y, mPlainPaint);
                x += box * 1.5f;
            }
            if (entry.label != null) {
                mPlainPaint.setColor(mLegend.getTextColor());
                canvas.drawText(entry.label, x, y, mPlainPaint);
                x += mPlainPaint.measureText(entry.label) + box;
            }
        }
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * This and the scale and double-tap setters below only store flags, since this stub handles no
     * touch events, unlike MPAndroidChart, where they control dragging and pinch or double-tap
     * zoom.
     */
    public void setDragEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
        this.mDragYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        float range = mXAxis.mAxisRange;
        if (minXRange > 0 && range > 0) {
            mViewPortHandler.setMaximumScaleX(Math.max(range / minXRange, 1f));
        }
    }

    /** Resets zooming and dragging so that the whole data fits the view. */
    public void fitScreen() {
        mViewPortHandler.getMatrixTouch().reset();
        mViewPortHandler.limitTransAndScale(mViewPortHandler.getMatrixTouch(), mViewPortHandler.getContentRect());
        invalidate();
    }

}
