/*
 * Shows a device's electricity statistics. onCreate checks the required views, reads the device
 * and the E_const extra from the launching intent, and shows either a configuration panel or the
 * statistics fragment. The toolbar menu opens ActivityDeviceSocketKP03C0100PowerSet for result
 * 161. The power, name and E_is_show values it returns are sent with DeviceApi.setDeviceParams,
 * and the success handler receives the new power value. showStatisticsFragment switches between
 * the two panels and puts a new fragment in the container each time statistics are shown.
 */
package com.fenmedex.app.device.socket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.oure.R;

import app.account.DialogActionConsumer;
import app.api.DeviceApi;
import app.binding.PriceSetDateBinding;
import app.device.callback.CallbackDispatcher;
import app.ui.handlers.ClickDispatcher;
import app.boiler.ResultDispatcher;
import app.json.JsonUtils;

/**
 * 电量统计界面
 **/
public class ActivityDeviceSocketKP03C0100EnergyDataStatistics extends BaseActivity {
    /**
     * Threshold for E_const: only values above it show the statistics.
     */
    public static final int ZERO_VALUE = 0;
    public PriceSetDateBinding binding;
    // 当前设备
    public Device device;

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.activity_device_socket_kp03c0100_energy_data_statistics, null, false);
        // 逐个查找布局中必需的控件，缺失时抛出异常
        int missingId = R.id.button_config;
        // missingId is updated before each lookup, so the exception at the end names the first
        // view that was not found.
        Button buttonConfig = (Button) ViewBindings.findChildViewById(rootView, R.id.button_config);
        if (buttonConfig != null) {
            missingId = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fragment_container);
            if (fragmentContainer != null) {
                missingId = R.id.layout_config;
                LinearLayout layoutConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_config);
                if (layoutConfig != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new PriceSetDateBinding((LinearLayout) rootView, buttonConfig, fragmentContainer, layoutConfig, toolbar, 6);
                        setContentView(binding.getRoot());

                        ((Button) binding.buttonCancel).setOnClickListener(new ClickDispatcher(this, 4));

                        final Intent intent = getIntent();
                        // The device read here is handed on to the fragment and to the power-set
                        // screen.
                        device = (Device) intent.getParcelableExtra("device");

                        // A missing extra gives 0: values of 0 or -1 show the configuration panel,
                        // while 1200 shows the fragment.
                        int currentSocketPlug = getIntent().getIntExtra("E_const", 0);

                        showStatisticsFragment(!(currentSocketPlug <= ZERO_VALUE));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there is the status bar made
        // transparent with dark icons; older versions get a half-translucent colour instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_config, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_config) {
            Intent intent = new Intent(this, ActivityDeviceSocketKP03C0100PowerSet.class);
            intent.putExtra("device", device);
            // Request code 161 is the value onActivityResult checks before it acts.
            startActivityForResult(intent, 161);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, missing data and other request codes are ignored. Missing extras
        // become 0, null and false.
        if (resultCode == RESULT_OK && data != null && requestCode == 161) {
            int elc = data.getIntExtra("power", 0);
            String devName = data.getStringExtra("dev_name");
            boolean isShow = data.getBooleanExtra("E_is_show", false);
            ObjectNode params = JsonUtils.newObjectNode();

            params.put("E_const", elc);
            params.put("dev_name", devName);
            params.put("E_is_show", isShow);
            // E_const, dev_name and E_is_show are sent in one request, with the subscription bound
            // through bindUntilDestroy; on success DialogActionConsumer receives elc.
            DeviceApi.setDeviceParams(device.deviceId, device.info, params)
                    .doOnSubscribe(new ResultDispatcher(this, 20))
                    .doFinally(new CallbackDispatcher(this, 25))
                    .to(bindUntilDestroy())
                    .subscribe(new DialogActionConsumer(this, elc, 4), new CallbackDispatcher(this, 15));
        }
    }

    /** DialogActionConsumer's default (param reply: E_const > 0 shows the statistics). */
    public final void refreshData(boolean isShow) {
        showStatisticsFragment(isShow);
    }

    /**
     * 显示统计界面
     **/
    @SuppressLint("PrivateResource")
    public final void showStatisticsFragment(boolean isShow) {

        // replace swaps out any fragment already in fragment_container, so showing statistics
        // again leaves one new fragment instead of stacking them. Hiding changes only panel
        // visibility and leaves the fragment attached.
        if (isShow) {
            ((LinearLayout) binding.datePickerEnd).setVisibility(View.GONE);
            ((FrameLayout) binding.buttonComplete).setVisibility(View.VISIBLE);

            // The fragment receives the same device under "device".
            Bundle arguments = new Bundle();
            arguments.putParcelable("device", device);
            FragmentDeviceElectricityDataStatistics fragment = FragmentDeviceElectricityDataStatistics.newInstance(arguments);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, null);
            transaction.commit();
        } else {
            ((LinearLayout) binding.datePickerEnd).setVisibility(View.VISIBLE);
            ((FrameLayout) binding.buttonComplete).setVisibility(View.GONE);
        }
    }

}
