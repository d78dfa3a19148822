// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
// Draws each data set as plain line segments with optional dots.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            mPlainPaint.setStyle(Paint.Style.STROKE);
            mPlainPaint.setStrokeWidth(set.getLineWidth());
            mPlainPaint.setColor(set.getColor());
            Entry prev = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (prev != null) {
                    canvas.drawLine(pixelX(prev.getX()), pixelY(prev.getY()), pixelX(e.getX()), pixelY(e.getY()),
                            mPlainPaint);
                }
                prev = e;
            }
            mPlainPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    mPlainPaint.setColor(set.getCircleColor(i));
                    // The dot radius here is always one and a half times the line width, unlike
                    // MPAndroidChart, where it comes from the data set's circle radius setting.
                    canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), set.getLineWidth() * 1.5f, mPlainPaint);
                }
                if (set.isDrawValuesEnabled() && set.getValueFormatter() != null) {
                    mPlainPaint.setColor(set.getValueTextColor());
                    mPlainPaint.setTextSize(set.getValueTextSize());
                    mPlainPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.getValueFormatter().getPointLabel(e), pixelX(e.getX()), pixelY(e.getY()) - 4f,
                            mPlainPaint);
                }
            }
        }
    }
}
