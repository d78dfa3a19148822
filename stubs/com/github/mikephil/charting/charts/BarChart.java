// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
// Draws each entry as a plain rectangle from zero to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            mPlainPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                mPlainPaint.setColor(set.getColor(i));
                float top = pixelY(Math.max(e.getY(), 0f));
                float bottom = pixelY(Math.min(e.getY(), 0f));
                canvas.drawRect(pixelX(e.getX() - half), top, pixelX(e.getX() + half), bottom, mPlainPaint);
                if (set.isDrawValuesEnabled() && set.getValueFormatter() != null) {
                    mPlainPaint.setColor(set.getValueTextColor());
                    mPlainPaint.setTextSize(set.getValueTextSize());
                    mPlainPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.getValueFormatter().getBarLabel(e), pixelX(e.getX()),
                            mDrawValueAboveBar ? top - 4f : bottom + set.getValueTextSize(), mPlainPaint);
                }
            }
        }
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * The flag is stored here but drawData never reads it, so no shadow appears in this stub,
     * unlike MPAndroidChart, which draws a shaded full-height bar behind each bar when shadows are
     * enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Groups the bars of the data sets side by side from fromX; see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getBarData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        getBarData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }
}
