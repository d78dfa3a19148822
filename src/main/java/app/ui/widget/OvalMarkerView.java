/*
 * Abstract chart marker that shows the highlighted entry's value in a text view with an oval
 * background drawable, centered above the touched point. Subclasses supply only the number
 * formatting.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

    public abstract class OvalMarkerView extends MarkerView {

        public final TextView contentView;

        public abstract String formatValue(float value);

        /**
         * Candle entries always display formatValue(0), and other entries display their Y value.
         * The text is set before the base refreshContent, so the base call measures the view with
         * the new text.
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

        public OvalMarkerView(Context context) {
            super(context, R.layout.view_oval_marker_view);
            this.contentView = (TextView)this.findViewById(R.id.marker_content);
            this.contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_marker_view_text_background));
        }

        /**
         * Shifts the marker left by half its width and up by its full height. For example, an 80
         * by 40 marker gets offset (-40, -40), which centers it just above the point.
         */
        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(this.getWidth() / 2.0f), -this.getHeight());
        }

    }
