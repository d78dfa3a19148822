/*
 * Shows every GatewaySubDeviceType as a tile with its name and icon, in a two-column grid, and
 * hands item clicks to a ChartDataAction built with this activity and the adapter. onCreate first
 * checks that the recycler and the toolbar exist. It then stores the zonetype and device extras in
 * public fields before filling the adapter. A missing view aborts creation with a
 * NullPointerException naming it.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.chart2.ChartDataAction;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.device.config.GatewaySubDeviceType;

import app.binding.RecyclerBinding;

import toolbar.ToolbarHelper;

import views.ViewFinder;

public class ActivityDeviceInfraredGatewaySelectType extends BaseActivity {

    public RecyclerBinding binding;

    /**
     * Taken from the "zonetype" int extra; -1 when the intent omits it.
     */
    public int zoneType;

    public Device device;

    /**
     * Declared as an inner, non-static class so that convert can call the activity's
     * getBaseContext to load icons.
     */
    public final class SelectTypeAdapter extends BaseQuickAdapter<GatewaySubDeviceType, BaseViewHolder> {
        public SelectTypeAdapter() {
            // Starts with no items; onCreate supplies them through setNewData.
            super(R.layout.recycler_item_gateway_guide_type, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, GatewaySubDeviceType item) {
            TextView textView = holder.getView(R.id.text);
            textView.setText(item.getName());
            // The icon goes in the top compound slot, so it sits above the name at its intrinsic
            // size.
            textView.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(getBaseContext(), item.getIconRes()),
                    null, null);
        }
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定布局控件，缺少必需控件时抛出异常
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_select_type, null, false);
        // viewId tracks the lookup in progress so that the exception names the first missing view.
        int viewId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
        if (recyclerView != null) {
            viewId = R.id.toolbar;
            // The toolbar is only checked for presence; RecyclerBinding is never given it.
            if ((MaterialToolbar) ViewFinder.find(view, R.id.toolbar) != null) {
                binding = new RecyclerBinding((LinearLayout) view, recyclerView, 0);
                setContentView(binding.getRoot());

                Intent intent = getIntent();
                zoneType = intent.getIntExtra("zonetype", -1);
                device = intent.getParcelableExtra("device");

                // Two columns that scroll vertically.
                binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                SelectTypeAdapter selectTypeAdapter = new SelectTypeAdapter();
                binding.recyclerView.setAdapter(selectTypeAdapter);

                selectTypeAdapter.setOnItemClickListener(new ChartDataAction(this, selectTypeAdapter, 6));
                // Every enum constant, in declaration order, becomes one tile, so adding a
                // constant adds a tile with no other change.
                selectTypeAdapter.setNewData(Arrays.stream(GatewaySubDeviceType.values())
                        .collect(Collectors.toList()));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
