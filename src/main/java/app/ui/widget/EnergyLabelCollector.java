/*
 * Builds one (label, value) row for the banner's energy list per call. The JsonNode given to
 * accept holds a field name; the label is chosen from that name, and the value is read from the
 * same-named field of the captured data node. Each call appends to the shared items list, so rows
 * keep call order.
 */
package app.ui.widget;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.widget.BannerView2;
import com.fenmedex.oure.R;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

    public final class EnergyLabelCollector implements Consumer {

        public final BannerView2 banner;

        public final JsonNode data;

        public final ArrayList items;

        @Override
        public final void accept(Object o2) {
            final BannerView2 banner = this.banner;
            final JsonNode data = this.data;
            final ArrayList items = this.items;
            final JsonNode jsonNode = (JsonNode)o2;
            final int position = BannerView2.DEFAULT_POSITION;
            Objects.requireNonNull(banner);
            final String asText = jsonNode.asText();
            // Names outside the six handled ones keep the empty label but still get a row.
            String s = "";
            if ("E_day".equals(asText)) {
                s = banner.getContext().getString(R.string.text_day_electricity_and_unit);
            }
            else if ("E_month".equals(asText)) {
                s = banner.getContext().getString(R.string.text_month_electricity_and_unit);
            }
            else if ("E_year".equals(asText)) {
                s = banner.getContext().getString(R.string.text_year_electricity_and_unit);
            }
            else if ("E_yday".equals(asText)) {
                // Three names use fixed literal labels rather than string resources.
                s = "\u6628\u65e5\u7535\u91cf(kW\u00b7h)";
            }
            else if ("E_day7".equals(asText)) {
                s = "7\u65e5\u7535\u91cf(kW\u00b7h)";
            }
            else if ("E_all".equals(asText)) {
                s = "\u603b\u7535\u91cf(kW\u00b7h)";
            }
            // A missing field reads as 0 and shows "0". The stored integer is scaled by 0.01 and
            // rounded to a whole number: 12345 becomes 123.45 and shows "123", while 12399 becomes
            // 123.99 and shows "124".
            final int asInt = data.path(asText).asInt();
            final String format = String.format(Locale.getDefault(), "%.0f", new Object[] { asInt * 0.01f });
            items.add(Pair.create(s, format));
        }

        public EnergyLabelCollector(BannerView2 banner, JsonNode data, ArrayList items) {
            this.banner = banner;
            this.data = data;
            this.items = items;
        }

    }
