/*
 * Handles taps in the picker's lists while the first tab is selected. The tapped position becomes
 * the activity's chosen province and the city choice is cleared. The second tab is then reset and
 * selected, and the cities for that province are rebuilt from the city node. langType chooses
 * between the city and cityEN names, as when the picker was first built.
 */
package app.infrared.remote;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import app.binding.PickerBinding;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ProvinceClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {

    public final ActivityDeviceInfraredStbChoseOperator activity;
    public final PickerBinding binding;
    public final ActivityDeviceInfraredStbChoseOperator.AreaAdapter provinceAdapter;
    public final ActivityDeviceInfraredStbChoseOperator.AreaAdapter cityAdapter;
    /**
     * The raw province array and city object from the response are kept so that each tap can look
     * up cities without another request.
     */
    public final JsonNode provinces;
    public final JsonNode cities;
    public final int langType;

    public ProvinceClickListener(ActivityDeviceInfraredStbChoseOperator activity, PickerBinding binding, ActivityDeviceInfraredStbChoseOperator.AreaAdapter provinceAdapter, ActivityDeviceInfraredStbChoseOperator.AreaAdapter cityAdapter, JsonNode provinces, JsonNode cities, int langType) {
        this.activity = activity;
        this.binding = binding;
        this.provinceAdapter = provinceAdapter;
        this.cityAdapter = cityAdapter;
        this.provinces = provinces;
        this.cities = cities;
        this.langType = langType;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //省
        if (((TabLayout) binding.switchReceiv).getSelectedTabPosition() == 0) {
            // Reached only while tab 0 is selected; a tap with any other tab selected does nothing
            // here.
            activity.operatorIndex = position;
            // The previous city choice does not apply to the new province, so it is cleared to -1.
            activity.cityIndex = -1;

            provinceAdapter.selectedPosition = -1;
            provinceAdapter.notifyDataSetChanged();
            //调整界面
            String provinceName = cityAdapter.getData().get(position);
            Objects.requireNonNull(((TabLayout) binding.switchReceiv).getTabAt(0)).setText(provinceName);

            // Resetting the label and selecting tab 1 moves the user on to choosing a city. The
            // select call also fires the TabSelectListener that AddressPickerConsumer attaches.
            TabLayout.Tab cityTab = ((TabLayout) binding.switchReceiv).getTabAt(1);
            Objects.requireNonNull(cityTab);
            cityTab.setText(R.string.text_city);
            cityTab.select();
            ((RecyclerView) binding.buttonSend).setVisibility(View.GONE);
            ((RecyclerView) binding.contentView).setVisibility(View.VISIBLE);
            //填充城市
            JsonNode cityNodes = cities.path(provinces.path(position).path("provinceEN").asText(""));
            // The province's provinceEN value is the key into the city object. For example,
            // position 2 reads provinces[2].provinceEN and loads that key's array, or an empty
            // list if the key is absent.
            List<String> services = new ArrayList<>();
            for (int z = 0; z < cityNodes.size(); z++) {
                JsonNode c = cityNodes.path(z);
                if (langType == 1 || langType == 2) {
                    services.add(c.path("city").asText(""));
                } else {
                    services.add(c.path("cityEN").asText(""));
                }
            }

            cityAdapter.selectedPosition = position;
            cityAdapter.notifyDataSetChanged();

            provinceAdapter.setNewData(services);
        }
    }
}
