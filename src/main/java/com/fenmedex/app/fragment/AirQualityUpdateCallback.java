/*
 * Applies server JSON to the CO2 statistics screen of Eco2StatisticsFragment as an RxJava
 * consumer, with the kind given at construction choosing the branch. Kind 0 reads a live "co2"
 * reading and shows it. It also maps the reading to a rating text and a tinted badge. Any other
 * kind reads the "ECO2" array and shows its first two entries as the two maximum figures. Both
 * paths write straight into the fragment's view binding, so they must run on the main thread while
 * that view exists.
 */
package com.fenmedex.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class AirQualityUpdateCallback implements Consumer {
    /**
     * Picks the branch in accept: 0 handles the live reading, and every other value handles the
     * daily maxima.
     */
    public final int kind;
    public final Eco2StatisticsFragment fragment;

    public AirQualityUpdateCallback(Eco2StatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                final Eco2StatisticsFragment fragment = this.fragment;
                JsonNode jsonData =(JsonNode) arg;
                final int DEFAULT_TAB = Eco2StatisticsFragment.DEFAULT_TAB;

                Objects.requireNonNull(fragment);

                // A missing or non-numeric "co2" value becomes 0, which falls into the lowest
                // band.
                final int co2Current = jsonData.path("co2").asInt(0);
                ((TextView)fragment.binding.messageView).setText(String.valueOf(co2Current));

                final String airStatusText;
                final int statusColorValue;

                // Each band includes its upper limit. Up to 800 is excellent, 801 to 1200 dreary,
                // 1201 to 2000 weary, and anything above 2000 dangerous. For example, 1500 gives
                // the weary text and the orange tint.
                if (co2Current <= 800) {
                    airStatusText = fragment.getString(R.string.text_excellent);
                    statusColorValue = Color.parseColor("#10C6FF");
                } else if (co2Current <= 1200) {
                    airStatusText = fragment.getString(R.string.text_dreary);
                    statusColorValue = Color.parseColor("#FF9F1A");
                } else if (co2Current <= 2000) {
                    airStatusText = fragment.getString(R.string.text_weary);
                    statusColorValue = Color.parseColor("#EA6D00");
                } else {
                    airStatusText = fragment.getString(R.string.text_dangerous);
                    statusColorValue = Color.parseColor("#E20400");
                }

                ((TextView)fragment.binding.shareView).setText(airStatusText);
                final Drawable background = ((TextView)fragment.binding.shareView).getBackground();
                // Wrapping and mutating gives this view its own drawable state, so the tint does
                // not spread to other views that share the same background resource.
                Drawable tintedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(background).mutate();
                tintedDrawable.setTint(statusColorValue);
                ((TextView)fragment.binding.shareView).setBackground(tintedDrawable);
                break;

            default:
                final Eco2StatisticsFragment fragment2 = this.fragment;
                JsonNode jsonData2 =(JsonNode) arg;
                final int DEFAULT_TAB2 = Eco2StatisticsFragment.DEFAULT_TAB;

                Objects.requireNonNull(fragment2);
                final JsonNode eco2 = jsonData2.path("ECO2");
                if (eco2 != null) {
                    // Index 0 is shown as the first maximum and index 1 as the second; an absent
                    // entry reads as 0.
                    final int todayMax = eco2.path(0).asInt(0);

                    ((TextView)fragment2.binding.paramView).setText(String.valueOf(todayMax));

                    final int yesterdayMax = eco2.path(1).asInt(0);
                    ((TextView)fragment2.binding.smartView).setText(String.valueOf(yesterdayMax));
                }
                break;
        }
    }
}
