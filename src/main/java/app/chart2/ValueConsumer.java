/*
 * Receives values from RxJava streams of the house chart fragment and routes each one to the
 * owner's views, state holders or child fragments, with the mode choosing the action. The mode
 * fixed in the constructor must match the type the stream emits, since accept casts the value to
 * that type. Child fragments are found in the owner's child fragment manager under their class
 * name as tag, and a step is skipped when its child is not present.
 */
package app.chart2;

import android.text.format.DateUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.House;
import app.device.property.MetricType;
import app.device.ui.BaseFragment;
import app.event.message.HouseEvent;

import java.util.Calendar;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Passes values from the house chart screen on to its views and child fragments;
 * the mode selects which value.
 */
public final class ValueConsumer implements Consumer {
    /**
     * Picks the branch taken in accept.
     */
    public final int mode;
    public final HouseChartFragment owner;

    public ValueConsumer(HouseChartFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void accept(Object accepted) {

        int houseId;
        switch (this.mode) {
            case 0:
                HouseChartFragment houseChartFragment = this.owner;

                // Mode 0: copies the house carried by a HouseEvent into the owner's house holder.
                HouseEvent houseEvent = (HouseEvent) accepted;

                House selectedHouse = houseEvent.house;
                houseChartFragment.house.setValue(selectedHouse);
                return;

            case 1:
                Fragment fragment = this.owner;

                MetricType metric = (MetricType) accepted;

                // Mode 1: forwards the chosen metric to the environmental child; without that
                // child the metric is dropped.
                EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment) fragment.getChildFragmentManager().findFragmentByTag(EnvironmentalDataFragment.class.getName());
                if (environmentalDataFragment != null) {
                    environmentalDataFragment.metric.setValue(metric);
                    return;
                }
                return;

            // Mode 2: shows the house name as the toolbar title.
            case 2:
                ((MaterialToolbar) ((HouseChartFragment) this.owner).binding.toolbar).setTitle(((House) accepted).name);
                return;

            case 3:
                Fragment fragment2 = this.owner;

                House house = (House) accepted;
                // Mode 3: on a house change, the environmental child reloads for the date it
                // already holds and the energy child receives the new house id; each child is
                // handled only if found.
                EnvironmentalDataFragment environmentalDataFragment2 = (EnvironmentalDataFragment) fragment2.getChildFragmentManager().findFragmentByTag(EnvironmentalDataFragment.class.getName());
                if (environmentalDataFragment2 != null) {
                    environmentalDataFragment2.loadData((Calendar) environmentalDataFragment2.selectedDate.getValue());
                }
                EnergyDataFragment metricsDataFragment = (EnergyDataFragment) fragment2.getChildFragmentManager().findFragmentByTag(EnergyDataFragment.class.getName());
                if (metricsDataFragment != null) {
                    metricsDataFragment.houseIdState.setValue(house.id);
                }
                return;

            case 4:
                HouseChartFragment houseChartFragment2 = this.owner;

                Boolean bool = (Boolean) accepted;

                Button button = (Button) houseChartFragment2.binding.actionButton;
                // Mode 4: true gives View.VISIBLE (0) and false gives View.GONE (8) for the action
                // button.
                if (bool.booleanValue()) {
                    houseId = 0;
                } else {
                    houseId = 8;
                }
                button.setVisibility(houseId);
                return;

            case 5:
                HouseChartFragment houseChartFragment3 = this.owner;

                Calendar calendar = (Calendar) accepted;

                EnvironmentalDataFragment environmentalDataFragment3 = (EnvironmentalDataFragment) houseChartFragment3.getChildFragmentManager().findFragmentByTag(EnvironmentalDataFragment.class.getName());
                if (environmentalDataFragment3 != null && environmentalDataFragment3.selectedDate != null) {
                    // The date goes to the environmental fragment once its view holds a date (a page
                    // restored after a turn gets it later). The button text is updated regardless.
                    environmentalDataFragment3.selectedDate.setValue(calendar);
                }

                // The picked time in milliseconds is formatted with the owner's context and the
                // flags value 65540, and the result becomes the date button's label.
                String dateTime = DateUtils.formatDateTime(houseChartFragment3.getContext(), calendar.getTimeInMillis(), 65540);
                ((MaterialButton) houseChartFragment3.binding.dateButton).setText(dateTime);
                return;

            case 6:
                BaseFragment baseFragment = this.owner;

                Disposable resultEvent = (Disposable) accepted;

                // Mode 6: the emitted Disposable is not read; its arrival only triggers postUpdate
                // on the owner.
                baseFragment.postUpdate();
                return;

            default:
                HouseChartFragment houseChartFragment4 = this.owner;

                JsonNode jsonNode = (JsonNode) accepted;

                // Default mode: the JsonNode content is not read; a result clears the BannerInfo
                // disk cache and then sets editMode to false, leaving edit mode.
                com.blankj.utilcode.util.CacheDiskUtils.getInstance("BannerInfo").clear();
                houseChartFragment4.editMode.setValue(false);
                return;
        }

    }
}
