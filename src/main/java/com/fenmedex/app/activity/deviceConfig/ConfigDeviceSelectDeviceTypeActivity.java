/*
 * Screen for choosing a device type. onCreate checks the layout's views and builds a binding, then
 * fills a vertical list of device categories, wires a search listener and places a
 * BluetoothScanFragment in the fragment container. Each category row in DeviceSeriesAdapter builds
 * its own nested grid of DeviceType items through DeviceTypeAdapter. That grid is filtered when
 * the series adapter's filterKeyword is non-empty. loadSeries reloads every category and resets
 * the keyword, so it also clears any filter.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.fragment.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import app.binding.PriceSetDateBinding;
import app.chart2.ChartDataAction;
import com.fenmedex.app.component.BaseActivity;
import app.device.config.DeviceCategory;
import app.device.config.DeviceType;
import com.fenmedex.oure.R;

import views.ViewFinder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ConfigDeviceSelectDeviceTypeActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public PriceSetDateBinding binding;

    /**
     * Created in onCreate before loadSeries runs; loadSeries dereferences it, so calling
     * loadSeries earlier throws NullPointerException.
     */
    public DeviceSeriesAdapter seriesAdapter;

    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // Light status-bar icons need API 23; below that a half-transparent bar colour is used in
        // place of the transparent one.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    public final void loadSeries() {
        // Every DeviceCategory constant becomes one row, in declaration order.
        final List<DeviceCategory> groups = Arrays.stream(DeviceCategory.values()).collect(Collectors.toList());
        seriesAdapter.setNewData(groups);
        // The keyword is cleared after the data is set and before the range notification, so the
        // rows rebound by that notification build unfiltered type lists.
        seriesAdapter.filterKeyword = "";
        // Rebinds every category row from 0 to the data size, so convert rebuilds each nested
        // grid.
        seriesAdapter.notifyItemRangeChanged(0, seriesAdapter.getData().size());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_select_device_type, null, false);
        // missingId starts at fragment_container and is replaced only in the else branch of a
        // failing lookup, so the exception names the first missing view. For example, with the
        // container and recycler present but no search view, it names R.id.search_view.
        int missingId = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                SearchView searchView = (SearchView) ViewFinder.findChildViewById(view, R.id.search_view);
                if (searchView != null) {
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new PriceSetDateBinding((LinearLayout) view, fragmentContainer, recyclerView, searchView, toolbar, 3);
                        setContentView(binding.getRoot());

                        ((RecyclerView) binding.buttonComplete).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                        // The adapter must exist before loadSeries below fills it. setHasFixedSize
                        // tells RecyclerView that adapter changes do not alter its own size, so it
                        // can skip re-measuring.
                        seriesAdapter = new DeviceSeriesAdapter();
                        ((RecyclerView) binding.buttonComplete).setAdapter(seriesAdapter);
                        ((RecyclerView) binding.buttonComplete).setHasFixedSize(true);
                        ((RecyclerView) binding.buttonComplete).setNestedScrollingEnabled(false);

                        loadSeries();

                        ((SearchView) binding.datePickerEnd).setOnQueryTextListener(new DeviceTypeSearchListener(this));

                        ((FrameLayout) binding.buttonCancel).setVisibility(View.VISIBLE);
                        // The container is made visible first. Then a new BluetoothScanFragment
                        // with a null param1 argument replaces whatever fragment the container
                        // holds. commit schedules the transaction rather than running it at once.
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        BluetoothScanFragment fragment = new BluetoothScanFragment();
                        Bundle args = new Bundle();
                        args.putString("param1", null);
                        fragment.setArguments(args);
                        transaction.replace(R.id.fragment_container, fragment, null);
                        transaction.commit();
                        return;
                    }
                    missingId = R.id.toolbar;
                } else {
                    missingId = R.id.search_view;
                }
            } else {
                missingId = R.id.recycler_view;
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adapter for one category's DeviceType items; it starts with no data and is filled by
     * DeviceSeriesAdapter.convert.
     */
    public static final class DeviceTypeAdapter extends BaseQuickAdapter<DeviceType, BaseViewHolder> {

        public DeviceTypeAdapter() {
            super(R.layout.view_recycler_item_config_type, null);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder helper, DeviceType item) {
            helper.setText(R.id.text_name, item.getTitle());
            final TextView model = helper.getView(R.id.text_model);
            // TextUtils.isEmpty treats null and "" alike, so the model line is hidden for both and
            // shown otherwise.
            model.setVisibility(TextUtils.isEmpty(item.getModel()) ? View.GONE : View.VISIBLE);
            model.setText(item.getModel());
            helper.setImageResource(R.id.image, item.getIconRes());
        }
    }

    /**
     * Inner class, so each instance belongs to its enclosing activity. filterKeyword is read on
     * every convert call, and loadSeries sets it back to empty.
     */
    public final class DeviceSeriesAdapter extends BaseQuickAdapter<DeviceCategory, BaseViewHolder> {
        public final ConfigDeviceSelectDeviceTypeActivity activity = ConfigDeviceSelectDeviceTypeActivity.this;

        public String filterKeyword = "";

        public DeviceSeriesAdapter() {
            super(R.layout.view_recycler_item_config_series, null);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder holder, DeviceCategory item) {

            TextView groupText = holder.getView(R.id.text1);
            groupText.setText(item.getName());

            RecyclerView types = holder.getView(R.id.recycler_type);
            // Two spans with HORIZONTAL orientation give two rows that scroll sideways. A fresh
            // DeviceTypeAdapter is created on every bind, so a recycled row keeps nothing from its
            // previous category.
            types.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            DeviceTypeAdapter typeAdapter = new DeviceTypeAdapter();
            types.setAdapter(typeAdapter);

            final List<DeviceType> list = Arrays.stream(item.getDeviceTypes()).collect(Collectors.toList());

            // With an empty keyword the whole list is shown; otherwise it is filtered by a
            // ConfigFilterPredicate built from this adapter in mode 0.
            typeAdapter.setNewData(!TextUtils.isEmpty(filterKeyword) ? list.stream().filter(new ConfigFilterPredicate(this, 0)).collect(Collectors.toList()) : list);

            // Item clicks go to a ChartDataAction holding this adapter and the nested typeAdapter,
            // in mode 2.
            typeAdapter.setOnItemClickListener(new ChartDataAction(this, typeAdapter, 2));
        }
    }
}
