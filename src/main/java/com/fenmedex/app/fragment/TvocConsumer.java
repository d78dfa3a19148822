package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 0 shows errors as a toast. Every other kind fills the daily maxima from the "TVOC" array.
 */
public final class TvocConsumer implements Consumer {
    public final int kind;
    public final TvocStatisticsFragment owner;

    public TvocConsumer(TvocStatisticsFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Fragment fragment = this.owner;
                Throwable error = (Throwable) obj;
                int defaultTab = TvocStatisticsFragment.DEFAULT_TAB;
                ToastUtil.show(fragment.requireActivity(), error.getLocalizedMessage());
                return;
            default:
                TvocStatisticsFragment statistics = this.owner;
                JsonNode json = (JsonNode) obj;
                int tab = TvocStatisticsFragment.DEFAULT_TAB;
                Objects.requireNonNull(statistics);
                JsonNode tvocArray = json.path("TVOC");
                // path returns a missing node instead of null, so absent "TVOC" data or entries
                // display as 0.
                if (tvocArray != null) {
                    // Element 0 goes to today's maximum and element 1 to yesterday's.
                    statistics.binding.currentMonth.setText(String.valueOf(tvocArray.path(0).asInt(0)));
                    statistics.binding.currentYear.setText(String.valueOf(tvocArray.path(1).asInt(0)));
                }
                return;
        }
    }
}
