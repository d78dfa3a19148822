/*
 * Handles the energy page's Rx callbacks, choosing one by kind. The callbacks reload device stats
 * for a chosen date, switch the edit controls on or off, hand the chosen energy items up to the
 * house chart, mirror three selection flags onto icons, report errors, and write the banner's
 * yesterday, week and total figures. Kinds 0 to 6 have their own cases, and every other kind
 * parses the banner JSON; BarChartConsumer uses kind 7 for this.
 */
package app.chart2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.card.MaterialCardView;

import app.ui.widget.ToastUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChartDataConsumer implements Consumer {
    public final int kind;
    public final EnergyDataFragment owner;

    public ChartDataConsumer(EnergyDataFragment energyDataFragment, int resource) {
        this.kind = resource;
        owner = energyDataFragment;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        // Used as the visible value for the last icon below. In Android, 0 is View.VISIBLE and 8
        // is View.GONE.
        int visible = 0;
        switch (kind) {
            case 0: {
                EnergyDataFragment fragment = this.owner;
                Calendar calendar = (Calendar) value;
                int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
                fragment.loadDeviceStats(calendar);
                break;
            }
            case 1: {
                EnergyDataFragment fragment = this.owner;
                // In edit mode the three cards become enabled and the three icons appear. Outside
                // it, the cards are disabled and the icons are removed from layout.
                Boolean editing = (Boolean) value;
                ((MaterialCardView) fragment.binding.fieldContainer).setEnabled(editing);
                ((MaterialCardView) fragment.binding.gifView).setEnabled(editing);
                ((MaterialCardView) fragment.binding.cardContainer).setEnabled(editing);
                ((ImageView) fragment.binding.imageView).setVisibility(editing ? 0 : 8);
                ((ImageView) fragment.binding.pickerOrBanner).setVisibility(editing ? 0 : 8);
                ((ImageView) fragment.binding.buttonSecondary).setVisibility(!editing ? 8 : visible);
                break;
            }
            case 2: {
                EnergyDataFragment fragment = this.owner;
                String[] energyConf = (String[]) value;
                // The callback is read at call time, and when none is set the selection is
                // dropped. It must be a ReloadTask, whose owner is the HouseChartFragment; any
                // other Callback fails the cast.
                EnergyDataFragment.Callback listener = fragment.callback;
                if (listener != null) {
                    HouseChartFragment chartFragment = ((ReloadTask) listener).owner;
                    // Choosing energy items clears the environment choice, so a later save sends
                    // an empty env_sn and no env_conf.
                    chartFragment.energyConf = energyConf;
                    chartFragment.envSn = "";
                    chartFragment.envConf = "";
                }
                break;
            }
            case 3: {
                EnergyDataFragment fragment = this.owner;
                // Cases 3 to 5 each mirror one Boolean onto the selected state of one of the three
                // icons shown in edit mode.
                Boolean selected = (Boolean) value;
                ((ImageView) fragment.binding.imageView).setSelected(selected);
                break;
            }
            case 4: {
                EnergyDataFragment fragment = this.owner;
                Boolean selected = (Boolean) value;
                ((ImageView) fragment.binding.pickerOrBanner).setSelected(selected);
                break;
            }
            case 5: {
                EnergyDataFragment fragment = this.owner;
                Boolean selected = (Boolean) value;
                ((ImageView) fragment.binding.buttonSecondary).setSelected(selected);
                break;
            }
            case 6: {
                Fragment fragment = this.owner;
                Throwable error = (Throwable) value;
                int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                // The stack trace is printed, and the plain message is shown as a toast anchored
                // on the fragment's view.
                error.printStackTrace();
                String message = error.getMessage();
                ToastUtil.show(fragment.getView(), message, -1);
                break;
            }
            default: {
                EnergyDataFragment fragment = this.owner;
                JsonNode json = (JsonNode) value;
                int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                // path never returns null, so when a field or E_info itself is missing, asInt
                // reads 0.
                JsonNode energyInfo = json.path("E_info");
                int yesterday = energyInfo.path("E_yday").asInt();
                int week = energyInfo.path("E_day7").asInt();
                // Each figure is scaled by 0.01 and printed with no decimals in the default
                // locale. For example, E_all of 12345 gives 123.45 and shows "123".
                int total = energyInfo.path("E_all").asInt();
                ((TextView) fragment.binding.textYesterday).setText(String.format(Locale.getDefault(), "%.0f", new Object[]{((float) yesterday) * 0.01f}));
                ((TextView) fragment.binding.textWeek).setText(String.format(Locale.getDefault(), "%.0f", new Object[]{((float) week) * 0.01f}));
                ((TextView) fragment.binding.textTotal).setText(String.format(Locale.getDefault(), "%.0f", new Object[]{((float) total) * 0.01f}));
            }
        }

    }
}
