/*
 * Abstract chart marker like OvalMarkerView, but using the plain marker layout with no extra
 * background and an optional text color. Subclasses supply the number formatting, and the marker
 * sits centered above the touched point.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

    public abstract class ValueMarkerView extends MarkerView {

        public final TextView contentView;

        public ValueMarkerView(Context context, int n) {
            // Chains to the one-argument constructor first, so contentView is assigned before its
            // color is set; n is applied as a color int.
            this(context);
            this.contentView.setTextColor(n);
        }

        public abstract String formatValue(float value);

        /**
         * Candle entries show formatValue(0), and other entries show their Y value, set before the
         * base call measures the view.
         */
        @Override
        public final void refreshContent(final Entry entry, final Highlight highlight) {
            float value;
            if (entry instanceof CandleEntry) {
                final CandleEntry candleEntry = (CandleEntry)entry;
                value = 0.0f;
            }
            else {
                value = entry.getY();
            }
            this.contentView.setText(this.formatValue(value));
            super.refreshContent(entry, highlight);
        }

        public ValueMarkerView(Context context) {
            super(context, R.layout.view_marker_view);
            this.contentView = (TextView)this.findViewById(R.id.marker_content);
        }

        /**
         * Same placement as OvalMarkerView: a 60 by 30 marker gets offset (-30, -30).
         */
        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(this.getWidth() / 2.0f), -this.getHeight());
        }

    }
