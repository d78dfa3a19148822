/*
 * An RxJava consumer serves the TVOC statistics screen in one of two roles, chosen by kind. Kind 0
 * receives a JSON reply, shows its tvoc reading in last7Day and sets the text and tint of a rating
 * label. Every other kind receives a Throwable and shows its localized message as a toast. Both
 * roles write into the owning fragment's binding or activity, so they need that fragment's view
 * and host to exist when they are called.
 */
package com.fenmedex.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;
import androidx.core.graphics.drawable.DrawableCompat;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class AirQualityConsumer implements Consumer {
    public final int kind;
    public final TvocStatisticsFragment owner;

    public AirQualityConsumer(TvocStatisticsFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                TvocStatisticsFragment fragment = this.owner;
                JsonNode it = (JsonNode) obj;
                int defaultTab = TvocStatisticsFragment.DEFAULT_TAB;
                Objects.requireNonNull(fragment);
                // A missing tvoc field reads as 0, which falls into the first band below.
                int tvocValue = it.path("tvoc").asInt(0);
                fragment.binding.last7Day.setText(String.valueOf(tvocValue));
                String text;
                int color;
                // The bands are inclusive upper bounds tested in ascending order: up to 167, 168
                // to 250, 251 to 500, 501 to 5000, and above 5000. For example, 300 fails the
                // first two tests, stops at the third and gets #FF9F1A with text_general_air.
                // Negative values land in the first band.
                if (tvocValue <= 167) {
                    color = Color.parseColor("#10C6FF");
                    text = fragment.getString(R.string.text_excellent_air);
                } else if (tvocValue <= 250) {
                    color = Color.parseColor("#71CB2D");
                    text = fragment.getString(R.string.text_good_air);
                } else if (tvocValue <= 500) {
                    color = Color.parseColor("#FF9F1A");
                    text = fragment.getString(R.string.text_general_air);
                } else if (tvocValue <= 5000) {
                    color = Color.parseColor("#E20400");
                    text = fragment.getString(R.string.text_poor_air);
                } else {
                    color = Color.parseColor("#6A139C");
                    text = fragment.getString(R.string.text_data_exceptions);
                }
                fragment.binding.text.setText(text);
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same background resource. The wrapped drawable is set
                // back because wrap can return a different object from the original background.
                Drawable drawable = DrawableCompat.wrap(fragment.binding.text.getBackground()).mutate();
                drawable.setTint(color);
                fragment.binding.text.setBackground(drawable);
                return;
            // Any kind other than 0 is treated as the error path, and obj must be a Throwable.
            default:
                Fragment errorFragment = this.owner;
                Throwable error = (Throwable) obj;
                int tab = TvocStatisticsFragment.DEFAULT_TAB;
                ToastUtil.show(errorFragment.requireActivity(), error.getLocalizedMessage());
                return;
        }
    }
}
