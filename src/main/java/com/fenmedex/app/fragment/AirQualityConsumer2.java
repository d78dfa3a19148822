/*
 * Handles both outcomes of a PM2.5 request for the statistics fragment. Kind 0 shows the reading
 * together with a coloured level badge; any other kind toasts the error message on the fragment's
 * activity.
 */
package com.fenmedex.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class AirQualityConsumer2 implements Consumer {

    public final PM25StatisticsFragment owner;
    public final int kind;

    @Override
    public final void accept(Object arg0) {
        switch (kind) {
            case 0: {
                JsonNode node = (JsonNode) arg0;
                // A missing or non-numeric pm25 reads as 0 and so falls in the lowest band.
                int pm25 = node.path("pm25").asInt(0);
                owner.binding.last7Day.setText(String.valueOf(pm25));
                String level;
                int color;
                // The bands are up to 35 for normal in green, 36 to 74 for mild in orange, and 75
                // or more for moderate in red; for example, 74 is mild and 75 is moderate.
                if (pm25 <= 35) {
                    level = owner.getString(R.string.text_normal);
                    color = Color.parseColor("#71cb2d");
                } else if (pm25 < 75) {
                    level = owner.getString(R.string.text_mild);
                    color = Color.parseColor("#ff9f1a");
                } else {
                    level = owner.getString(R.string.text_moderate);
                    color = Color.parseColor("#e20400");
                }
                owner.binding.text.setText(level);
                // Wrapping and mutating gives this view its own copy of the background, so the
                // tint does not change a drawable shared with other views.
                Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(owner.binding.text.getBackground()).mutate();
                drawable.setTint(color);
                owner.binding.text.setBackground(drawable);
                break;
            }
            default: {
                Fragment fragment = owner;
                Throwable e = (Throwable) arg0;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                ToastUtil.show(fragment.requireActivity(), e.getLocalizedMessage());
                break;
            }
        }
    }

    public AirQualityConsumer2(PM25StatisticsFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }
}
