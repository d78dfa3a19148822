/*
 * Turns a province and city response into a bottom-sheet picker for the set-top-box operator
 * activity; for any kind other than 0 it simply finishes that activity. The response's
 * info.province array supplies the province list, and info.city maps each province's provinceEN
 * value to that province's city array. The dialog shows two lists under a two-tab TabLayout, with
 * ProvinceClickListener, DelegatingHandler, TabSelectListener and OperatorChooseClickListener
 * attached to it. ProvinceClickListener and TabSelectListener read and write the activity's
 * operatorIndex and cityIndex, where -1 means nothing is chosen.
 */
package app.infrared.remote;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import app.binding.PickerBinding;
import app.camera.DelegatingHandler;
import app.common.AppUtils;
import app.device.dialog.DismissClickListener;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import app.ui.widget.ExpandedBottomSheetDialog;
import views.ViewFinder;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class AddressPickerConsumer implements Consumer {

    /**
     * Selects the branch in accept: 0 builds and shows the picker, and any other value finishes
     * the activity.
     */
    public final int kind;
    public final ActivityDeviceInfraredStbChoseOperator activity;

    public AddressPickerConsumer(ActivityDeviceInfraredStbChoseOperator activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                // The emitted value is cast without a check, so an emission that is not a JsonNode
                // throws ClassCastException here.
                JsonNode result = (JsonNode) o;
                // Both indices start at -1, the value TabSelectListener treats as no selection.
                // They are set below only when the data holds at least one province or city.
                activity.operatorIndex = -1;
                activity.cityIndex = -1;
                // langType 1 or 2 picks the provinceCN and city fields, and any other value picks
                // provinceEN and cityEN. The same value goes to ProvinceClickListener, so city
                // lists rebuilt later follow the same rule.
                int langType = AppUtils.getLanguageType();
                // path never returns null. A missing info or province key yields a missing node of
                // size 0, so the loop runs zero times and the list stays empty. asText("")
                // likewise gives an empty name for any absent field.
                JsonNode info = result.path("info");
                JsonNode provinces = info.path("province");
                ArrayList<String> provinceNames = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    JsonNode province = provinces.path(i);
                    String provinceCn = province.path("provinceCN").asText("");
                    String provinceEn = province.path("provinceEN").asText("");
                    if (langType != 1 && langType != 2) {
                        provinceNames.add(provinceEn);
                    } else {
                        provinceNames.add(provinceCn);
                    }
                }
                // Entries in info.city are looked up by key, each key being a province's
                // provinceEN value, not by index.
                JsonNode cities = info.path("city");
                View view = LayoutInflater.from(activity).inflate(R.layout.view_popupwindow_chose_address, null, false);
                // missingId is moved to each view's ID just before that view is looked up. If any
                // lookup returns null, the fall-through at the end reports the first missing view.
                // The order checked is buttonCancel, buttonOk, recyclerCity, recyclerPro,
                // tabLayout.
                int missingId = R.id.buttonCancel;
                Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.buttonCancel);
                if (buttonCancel != null) {
                    missingId = R.id.buttonOk;
                    Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.buttonOk);
                    if (buttonOk != null) {
                        missingId = R.id.recyclerCity;
                        RecyclerView recyclerCity = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerCity);
                        if (recyclerCity != null) {
                            missingId = R.id.recyclerPro;
                            RecyclerView recyclerProvince = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerPro);
                            if (recyclerProvince != null) {
                                missingId = R.id.tabLayout;
                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tabLayout);
                                if (tabLayout != null) {
                                    PickerBinding binding = new PickerBinding((LinearLayout) view, buttonCancel, buttonOk,
                                            recyclerCity, recyclerProvince, tabLayout, 15);
                                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                    dialog.setContentView(binding.getRoot());
                                    dialog.show();
                                    recyclerProvince.setHasFixedSize(true);
                                    recyclerProvince.setLayoutManager(new LinearLayoutManager(recyclerProvince.getContext()));
                                    // AreaAdapter is an inner class of the activity, so each
                                    // instance is created through the activity and belongs to it.
                                    ActivityDeviceInfraredStbChoseOperator.AreaAdapter provinceAdapter = activity.new AreaAdapter();
                                    recyclerProvince.setAdapter(provinceAdapter);
                                    provinceAdapter.setNewData(provinceNames);
                                    recyclerCity.setHasFixedSize(true);
                                    recyclerCity.setLayoutManager(new LinearLayoutManager(recyclerCity.getContext()));
                                    ActivityDeviceInfraredStbChoseOperator.AreaAdapter cityAdapter = activity.new AreaAdapter();
                                    recyclerCity.setAdapter(cityAdapter);
                                    // The province listener gets both adapters and the raw
                                    // province and city nodes, so it can rebuild the city list for
                                    // whichever province is tapped.
                                    provinceAdapter.setOnItemClickListener(new ProvinceClickListener(activity, binding,
                                            cityAdapter, provinceAdapter, provinces, cities, langType));
                                    cityAdapter.setOnItemClickListener(new DelegatingHandler(activity, binding, cityAdapter, 2));
                                    buttonCancel.setOnClickListener(new DismissClickListener(dialog, 4));
                                    buttonOk.setOnClickListener(new OperatorChooseClickListener(activity, provinceAdapter,
                                            cityAdapter, provinces, cities, dialog));
                                    // Tags 1 and 2 are the values TabSelectListener switches on to
                                    // decide which list to show, so changing them here means
                                    // changing that switch too.
                                    TabLayout.Tab provinceTab = tabLayout.newTab();
                                    provinceTab.setText(R.string.text_province);
                                    provinceTab.setTag(1);
                                    tabLayout.addTab(provinceTab);
                                    TabLayout.Tab cityTab = tabLayout.newTab();
                                    cityTab.setText(R.string.text_city);
                                    cityTab.setTag(2);
                                    tabLayout.addTab(cityTab);
                                    // Preselect the first province and its first city
                                    if (provinceNames.size() > 0) {
                                        // With at least one province, index 0 is selected as if it
                                        // had been tapped: its name replaces the first tab's text
                                        // and its cities are loaded.
                                        activity.operatorIndex = 0;
                                        String provinceName = provinceAdapter.getData().get(activity.operatorIndex);
                                        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                                        Objects.requireNonNull(firstTab);
                                        firstTab.setText(provinceName);
                                        firstTab.select();
                                        provinceAdapter.selectedPosition = activity.operatorIndex;
                                        provinceAdapter.notifyDataSetChanged();
                                        // Visibility is set by hand because TabSelectListener is
                                        // only attached at the end of this block, so selecting the
                                        // tab above does not run it.
                                        recyclerProvince.setVisibility(View.VISIBLE);
                                        recyclerCity.setVisibility(View.GONE);
                                        // Cities come from the key equal to the first province's
                                        // provinceEN value; a province with no matching key gives
                                        // an empty city list.
                                        JsonNode cityNodes = cities.path(provinces.path(activity.operatorIndex).path("provinceEN").asText(""));
                                        ArrayList<String> cityNames = new ArrayList<>();
                                        for (int i = 0; i < cityNodes.size(); i++) {
                                            JsonNode city = cityNodes.path(i);
                                            if (langType != 1 && langType != 2) {
                                                cityNames.add(city.path("cityEN").asText(""));
                                            } else {
                                                cityNames.add(city.path("city").asText(""));
                                            }
                                        }
                                        cityAdapter.setNewData(cityNames);
                                        // When that province has no cities, cityIndex stays -1 and
                                        // the second tab keeps its default city label.
                                        if (cityNames.size() > 0) {
                                            activity.cityIndex = 0;
                                            cityAdapter.selectedPosition = 0;
                                            cityAdapter.notifyDataSetChanged();
                                            String cityName = cityAdapter.getData().get(activity.cityIndex);
                                            // binding.switchReceiv is treated as the tab layout
                                            // here, and tab 1 is the city tab added above.
                                            TabLayout.Tab secondTab = ((TabLayout) binding.switchReceiv).getTabAt(1);
                                            Objects.requireNonNull(secondTab);
                                            secondTab.setText(cityName);
                                        }
                                    }
                                    ((TabLayout) binding.switchReceiv).addOnTabSelectedListener(new TabSelectListener(activity, binding));
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a required view is missing; the resource name of the first
                // missing ID goes into the exception message.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default:
                // Any kind other than 0 ignores the emitted value and closes the activity.
                activity.finish();
                break;
        }
    }
}
