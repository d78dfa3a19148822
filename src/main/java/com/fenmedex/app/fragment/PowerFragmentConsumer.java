/*
 * Serves three streams on the power statistics screen, chosen by the type code. Type 0 reacts to a
 * tab selection by building a child chart fragment for day, month or year and replacing the
 * container's content with it. Type 1 fills two text views from the first two entries of the "P"
 * array in a JSON response. Any other type writes the "key_P" integer into a third view. Every
 * child chart gets the same arguments: device, key "P", a power title, the primary color, unit "W"
 * and averages shown. Only the fragment class differs.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import com.jakewharton.rxbinding4.material.TabLayoutSelectionEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class PowerFragmentConsumer implements Consumer {

    public final int                     type;
    public final PowerStatisticsFragment fragment;

    public PowerFragmentConsumer(final PowerStatisticsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.type) {
            case 0: {
                final PowerStatisticsFragment fragment3 = this.fragment;
                final TabLayoutSelectionEvent statsResult = (TabLayoutSelectionEvent) o;
                // Positions map 0 to day, 1 to month and 2 to year. Any other position leaves
                // statisticsView as it was before this event.
                final int period = statsResult.getTab().getPosition();
                // While the fragment has no device, tab changes build nothing and the container is
                // left alone.
                if (fragment3.device != null) {
                    final Bundle arguments = new Bundle();
                    arguments.putParcelable("device", fragment3.device);
                    arguments.putString("key", "P");
                    arguments.putString("valueTitle", fragment3.getString(R.string.label_status_power));
                    arguments.putInt("valueColor", ContextCompat.getColor(fragment3.requireContext(), R.color.theme_color_primary));
                    arguments.putString("unit", "W");
                    arguments.putBoolean("show_average", true);
                    switch (period) {
                        case 1: {
                            fragment3.statisticsView = ThermostatShowTempMonthFragment.newInstance(arguments);
                            break;
                        }
                        case 2: {
                            fragment3.statisticsView = ThermostatYearFragment.newInstance(arguments);
                            break;
                        }
                        case 0: {
                            fragment3.statisticsView = ThermostatDayFragment.newInstance(arguments);
                            break;
                        }
                    }
                    // replace swaps out whatever chart the container held, so only one chart
                    // fragment sits there at a time.
                    if (fragment3.statisticsView != null) {
                        final FragmentManager manager = fragment3.getChildFragmentManager();
                        final FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.fragment_container, fragment3.statisticsView, null);
                        transaction.commit();
                    }
                }
                return;
            }
            case 1: {
                final PowerStatisticsFragment fragment2 = this.fragment;
                final JsonNode jsonNode2 = (JsonNode) o;
                final JsonNode path = jsonNode2.path("P");
                // Missing entries read as 0: a one-element "P" array shows its value in the fourth
                // view and 0 in the fifth.
                if (path != null) {
                    ((TextView) fragment2.binding.fourthView).setText((CharSequence) String.valueOf(path.path(0).asInt(0)));
                    ((TextView) fragment2.binding.fifthView).setText((CharSequence) String.valueOf(path.path(1).asInt(0)));
                }
                return;
            }
            default: {
                final PowerStatisticsFragment fragment = this.fragment;
                final JsonNode jsonNode = (JsonNode) o;
                final int asInt = jsonNode.path("key_P").asInt(0);
                // The view is written only while the fragment has a context. A missing or
                // non-numeric key_P shows 0.
                if (fragment.getContext() != null) {
                    ((TextView) fragment.binding.thirdView).setText((CharSequence) String.valueOf(asInt));
                }
                return;
            }
        }
    }
}
