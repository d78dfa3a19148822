/*
 * Consumes formaldehyde status nodes for Ch2oDataStatisticsFragment. Kind 0 shows the current ch2o
 * reading with a colored level label. Any other kind shows the first two values of the CH2O array
 * in the month and year fields.
 */
package com.fenmedex.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import androidx.core.graphics.drawable.DrawableCompat;
import io.reactivex.rxjava3.functions.Consumer;

public final class FormaldehydeConsumer implements Consumer {
    
    public final Ch2oDataStatisticsFragment fragment;
    public final int kind;
    public FormaldehydeConsumer(Ch2oDataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                {
                    final Ch2oDataStatisticsFragment f = fragment;
                    final JsonNode status = (JsonNode) value;

                    final int ch2oValue = status.path("ch2o").asInt(0);
                    // The raw reading is shown unchanged, whatever level it falls into.
                    f.binding.last7Day.setText(String.valueOf(ch2oValue));

                    final String levelText;
                    final int levelColor;

                    // Upper bounds are inclusive: 80 is normal, 120 is attention, 180 is serious,
                    // 3000 is dangerous, and anything above 5000 counts as a data exception. A
                    // missing ch2o field reads as 0, which is normal.
                    if (ch2oValue <= 80) {
                        levelText = f.getString(R.string.text_normal);
                        levelColor = Color.parseColor("#10C6FF");
                    } else if (ch2oValue <= 150) {
                        levelText = f.getString(R.string.common_title_attention);
                        levelColor = Color.parseColor("#FF9F1A");
                    } else if (ch2oValue <= 200) {
                        levelText = f.getString(R.string.text_serious);
                        levelColor = Color.parseColor("#EA6D00");
                    } else if (ch2oValue <= 5000) {
                        levelText = f.getString(R.string.text_dangerous);
                        levelColor = Color.parseColor("#E20400");
                    } else {
                        levelText = f.getString(R.string.text_data_exceptions);
                        levelColor = Color.parseColor("#6A139C");
                    }

                    f.binding.text.setText(levelText);
                    // mutate gives this view its own drawable state, so the tint does not recolor
                    // other views that share the same background resource.
                    final Drawable normalDrawable = DrawableCompat.wrap(f.binding.text.getBackground()).mutate();
                    normalDrawable.setTint(levelColor);
                    f.binding.text.setBackground(normalDrawable);
                    return;
                }
            default:
                {
                    final Ch2oDataStatisticsFragment f = fragment;
                    final JsonNode selectedStatus = (JsonNode) value;

                    final JsonNode dataNode = selectedStatus.path("CH2O");
                    if (dataNode != null) {
                        // Uses elements 0 and 1 of the CH2O array; a missing array or element
                        // shows 0.
                        f.binding.currentMonth.setText(String.valueOf(dataNode.path(0).asInt(0)));
                        f.binding.currentYear.setText(String.valueOf(dataNode.path(1).asInt(0)));
                    }
                    return;
                }
        }
    }
}
