/*
 * Shows six outdoor sensor readings for one device as a grid of name/value cells and offers a
 * bottom-sheet info menu from the toolbar. onCreate inflates the layout, checks that the grid and
 * toolbar exist, builds six item maps and binds them to a SimpleAdapter. refreshStatus later
 * copies each reading from the "out_cdt" array into the matching map and asks the adapter to
 * redraw. refreshStatus relies on the items and adapter made in onCreate, so it must not run
 * before onCreate.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import app.binding.ChartBinding;

import app.binding.SimplePopMenuBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.oure.R;

import callarel.MelnoNorCh2oItem;
import callarel.MelnoNorCo2Item;

import app.ui.handlers.HumiditySensorMap;
import app.ui.handlers.Pm25SensorMap;
import app.ui.handlers.TvocSensorMap;
import app.ui.handlers.UploadOrTokenParams;

import app.account.DialogDismissListener2;
import app.account.PopupClickListener;

import views.ViewFinder;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityDeviceMelnoNorSystemK9C4 extends DeviceBaseActivity {

    public static final int DEFAULT_CODE2 = 0;

    /**
     * Backing list shared with the adapter; list position equals the "out_cdt" index, so slot 0
     * shows element 0 and so on.
     */
    public ArrayList<HashMap<String, String>> items;
    public SimpleAdapter adapter;



    @Override
    public final void refreshStatus(JsonNode jsonNode) {
        // Jackson path() never returns null, so a missing "out_cdt" or a short array yields
        // missing nodes whose asInt(0) gives 0, and the cell shows 0 instead of throwing.
        JsonNode outNode =jsonNode.path("out_cdt");
        int temperatureValue=outNode.path(0).asInt(0); //6个室外传感器
        int humidityValue=outNode.path(1).asInt(0);
        int pm25Value=outNode.path(2).asInt(0);
        int ch2oValue=outNode.path(3).asInt(0);
        int tvocValue=outNode.path(4).asInt(0);
        int co2Value=outNode.path(5).asInt(0);

        // The maps are changed in place; the grid only re-reads the "value" keys after
        // notifyDataSetChanged below, so without that call the old text stays on screen.
        items.get(0).put("value",String.valueOf(temperatureValue));
        items.get(1).put("value",String.valueOf(humidityValue));
        items.get(2).put("value",String.valueOf(pm25Value));
        items.get(3).put("value",String.valueOf(ch2oValue));
        items.get(4).put("value",String.valueOf(tvocValue));
        items.get(5).put("value",String.valueOf(co2Value));
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c4, null, false);
        // Both views are required; if a lookup gives null, the first missing one in
        // grid-then-toolbar order is named in a NullPointerException, e.g. a present grid with no
        // toolbar reports the toolbar's resource name.
        MyGridView gridView = (MyGridView) ViewFinder.findChildViewById(view, R.id.myGridView);
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        // 依次检查必需的控件，报告第一个缺失的
        int missingId = 0;
        if (gridView == null) {
            missingId = R.id.myGridView;
        } else if (toolbar == null) {
            missingId = R.id.toolbar;
        }
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The binding must exist before setContentView uses its root, and its firstView is later
        // cast to MyGridView to receive the adapter.
        binding = new ChartBinding((LinearLayout) view, gridView, toolbar, 7);
        setContentView(binding.getRoot());


        // Six entries in the order of "out_cdt" indexes 0 to 5; refreshStatus indexes them
        // directly, so adding or reordering entries here changes which reading lands in which
        // cell.
        items = new ArrayList<>();
        items.add(new UploadOrTokenParams(this));
        items.add(new HumiditySensorMap(this));
        items.add(new Pm25SensorMap(this));
        items.add(new MelnoNorCh2oItem(this));
        items.add(new TvocSensorMap(this));
        items.add(new MelnoNorCo2Item(this));

        // Each map's "name" and "value" keys fill textName and textValue in one grid cell.
        adapter = new SimpleAdapter(
                this,
                items,
                R.layout.activity_device_thermostat_k9c5_gridview_item,
                new String[]{"name", "value"},
                new int[]{R.id.textName, R.id.textValue});
        ((MyGridView) binding.firstView).setAdapter(adapter);

        // device is inherited from DeviceBaseActivity.
        getToolbar().setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet; the info and cancel button listeners each
        // receive the dialog, with their numeric arguments passed as they stand.
        if (item.getItemId() == R.id.select_info_op) {

            SimplePopMenuBinding menuBinding = SimplePopMenuBinding.inflateSimpleMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRootLayout());
            dialog.show();
            // 弹窗点击事件
            menuBinding.deviceInfoButton.setOnClickListener(new PopupClickListener(this,dialog,9));
            menuBinding.cancelButton.setOnClickListener(new DialogDismissListener2(dialog,27));
        }

        // The superclass call runs for every item, including select_info_op, and its result is
        // what is returned.
        return super.onOptionsItemSelected(item);
    }

    public ChartBinding binding;

    /**
     * Always returns false for this screen.
     */
    @Override
    public final boolean supportsUdpControl() {
        return false;
    }
}
