/*
 * Runs a timed Bluetooth scan with looping search animations and lets the user provision several
 * found devices in parallel with one Wi-Fi network. Control flows from the permission launcher to
 * onPermissionsGranted, then to an optional request to enable Bluetooth, then to startScan, whose
 * interval drives the countdown. Found devices stream from the scanner into deviceAdapter. Each
 * configDevice call starts its own BleProvisioner, held in configuringDevices until it succeeds or
 * fails. onDestroy disconnects every provisioner and stops the scan and the animators.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.ClickDispatcher;
import app.chart.SwitchCallback;
import app.ui.widget.ToastUtil;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.activity.bluetoothConfig.BleProvisioner;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnauthorizedException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Bluetooth provisioning of several devices at once: scans for 30 seconds (SwitchCallback kind 13
 * counts down and then shows the found devices, or the warning screen when none was found), and
 * sends the Wi-Fi of the "ssid" and "password" extras to each device picked in the list. The
 * permissions (BluetoothConfigMultiListener kind 1) and switching Bluetooth on
 * (BluetoothConfigCallback kind 0) come first.
 */
public class ActivityBluetoothConfig extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * One row per found device; rows whose serial is in {@link #selected} show as chosen.
     */
    public static final class DeviceAdapter extends BaseQuickAdapter<BleScanner.ScannedDevice, BaseViewHolder> {
        /**
         * configDevice replaces this with selectedSns itself, so later puts into that map show on
         * the next redraw without another assignment. Only the keys are read.
         */
        public Map<String, String> selected = new HashMap<>();

        public DeviceAdapter() {
            super(R.layout.item_bluetooth_config_device);
            addChildClickViewIds(R.id.button_config);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BleScanner.ScannedDevice device) {
            holder.setText(R.id.text_sn, device.serialNumber);
            // The config button's selected state marks chosen rows. A serial that is not in the
            // map unselects a recycled row.
            holder.getView(R.id.button_config).setSelected(selected.containsKey(device.serialNumber));
        }
    }

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View searchingLayout;
        public View resultLayout;
        public View searchingView;
        public View resultImage;
        public View finishImage;
        public TextView countdownText;
    }

    public final Binding binding = new Binding();

    public DeviceAdapter deviceAdapter;

    /**
     * The devices being provisioned, by serial.
     */
    public final HashMap<String, BleProvisioner> configuringDevices = new HashMap<>();

    /**
     * The devices chosen for provisioning, serial to serial.
     */
    public final HashMap<String, String> selectedSns = new HashMap<>();

    /**
     * True while at least one provisioner is in configuringDevices. It is recomputed after each
     * success or error and cleared by stopConfig.
     */
    public boolean isConfiguring;

    public Animator scanAnimator;
    public Animator rotateAnimator;
    public Animator fadeAnimator;
    public Animator ringAnimation0;
    public Animator ringAnimation1;
    public Animator ringAnimation2;

    public BleScanner scanner;

    /**
     * Registered as fields, before the activity starts, as registerForActivityResult requires.
     * Permission answers go to BluetoothConfigMultiListener kind 1, and the answer to the
     * enable-Bluetooth request goes to BluetoothConfigCallback kind 0.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new BluetoothConfigMultiListener(this, 1));

    public final ActivityResultLauncher<Intent> enableLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BluetoothConfigCallback(this, 0));

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_config);

        binding.searchingLayout = findViewById(R.id.searching_layout);
        binding.resultLayout = findViewById(R.id.result_layout);
        binding.searchingView = findViewById(R.id.searching_view);
        binding.resultImage = findViewById(R.id.result_image);
        binding.finishImage = findViewById(R.id.finish_image);
        binding.countdownText = findViewById(R.id.countdown_text);

        deviceAdapter = new DeviceAdapter();
        // A tap on a row uses BluetoothConfigCallback kind 0. A tap on the row's button_config,
        // which DeviceAdapter registers as a child click view, uses BluetoothConfigMultiListener
        // kind 0.
        deviceAdapter.setOnItemClickListener(new BluetoothConfigCallback(this, 0));
        deviceAdapter.setOnItemChildClickListener(new BluetoothConfigMultiListener(this, 0));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceAdapter);

        findViewById(R.id.button_rescan).setOnClickListener(new ClickDispatcher(this, 19));
        findViewById(R.id.button_done).setOnClickListener(new BluetoothConfigViewClickListener(this, 0));

        // All six animators loop without end, so they keep running until they are paused or
        // cancelled. The search view pulses, spins and fades while the three rings fade out and
        // back in.
        scanAnimator = loop(ObjectAnimator.ofFloat(binding.searchingView, View.SCALE_X, 1f, 1.2f));
        rotateAnimator = loop(ObjectAnimator.ofFloat(binding.searchingView, View.ROTATION, 0f, 360f));
        fadeAnimator = loop(ObjectAnimator.ofFloat(binding.searchingView, View.ALPHA, 1f, 0.5f));
        ringAnimation0 = loop(ObjectAnimator.ofFloat(findViewById(R.id.ring0), View.ALPHA, 1f, 0f));
        ringAnimation1 = loop(ObjectAnimator.ofFloat(findViewById(R.id.ring1), View.ALPHA, 1f, 0f));
        ringAnimation2 = loop(ObjectAnimator.ofFloat(findViewById(R.id.ring2), View.ALPHA, 1f, 0f));

        scanner = new BleScanner(this);
        // Scanner events are posted to the main thread before they touch the adapter or a
        // launcher.
        scanner.listener = new BleScanner.ScanListener() {
            @Override
            public void onDeviceFound(BleScanner.ScannedDevice device) {
                runOnUiThread(() -> {
                    // A linear search by serial drops repeated reports of a device that is already
                    // listed, so each serial appears once. With n rows, each report costs up to n
                    // comparisons.
                    for (BleScanner.ScannedDevice listed : deviceAdapter.getData()) {
                        if (listed.serialNumber.equals(device.serialNumber)) {
                            return;
                        }
                    }
                    deviceAdapter.addData(device);
                });
            }

            @Override
            public void onScanStarted() {
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> {
                    // An unauthorized error is handled like Bluetooth being off. The system enable
                    // dialog is shown, and its answer comes back through BluetoothConfigCallback
                    // kind 0. Any other error only shows a toast.
                    if (e instanceof BleUnauthorizedException) {
                        enableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } else {
                        ToastUtil.show(ActivityBluetoothConfig.this, e.getLocalizedMessage());
                    }
                });
            }
        };

        requestBluetoothPermissions();
    }

    /**
     * Common setup for the search animations: each pass lasts 1.5 s, repeats without end and
     * reverses direction. For example, the 1f to 1.2f scale grows for 1.5 s and then shrinks over
     * the next 1.5 s.
     */
    private static Animator loop(ObjectAnimator animator) {
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    public final void requestBluetoothPermissions() {
        // Android 12 (API 31) and later split scanning and connecting into BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT, and location is requested alongside them. Older versions need only
        // fine location for a BLE scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionLauncher.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION});
        } else {
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * Asks to switch Bluetooth on first when it is off; the answer arrives in
     * BluetoothConfigCallback kind 0, which scans or closes.
     */
    public final void onPermissionsGranted() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter, meaning no Bluetooth hardware, skips the enable request and goes
        // straight to startScan.
        if (adapter != null && !adapter.isEnabled()) {
            enableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            startScan();
        }
    }

    /**
     * Scans for 30 seconds, counting down once a second in SwitchCallback kind 13.
     */
    public final void startScan() {
        // Resets the views to the searching state, so a repeated call starts from the same layout
        // whatever was showing before.
        binding.searchingLayout.setVisibility(View.VISIBLE);
        binding.resultLayout.setVisibility(View.GONE);
        binding.countdownText.setVisibility(View.VISIBLE);
        binding.finishImage.setVisibility(View.GONE);
        startScanning();
        // interval(0, 1 s) emits 0 at once and then one value per second. take(30) completes after
        // the value 29, at about 29 s, so the countdown sees 30 ticks. AutoDispose ends the
        // subscription at ON_DESTROY, so a destroyed activity gets no further ticks.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(30)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new SwitchCallback(this, 13));
    }

    public final void startScanning() {
        scanner.startScan();
        scanAnimator.start();
        rotateAnimator.start();
        fadeAnimator.start();
        ringAnimation0.start();
        ringAnimation1.start();
        ringAnimation2.start();
    }

    /**
     * Pausing keeps each ring's current alpha, so the rings freeze where they are instead of
     * resetting.
     */
    public final void stopScan() {
        scanner.stopScan();
        ringAnimation0.pause();
        ringAnimation1.pause();
        ringAnimation2.pause();
    }

    /**
     * Sends the Wi-Fi of the launching intent to the device.
     */
    public final void configDevice(BleScanner.ScannedDevice device) {
        // The device is marked before connecting so its row shows as chosen at once.
        // notifyDataSetChanged redraws every row because the device's position is not looked up.
        isConfiguring = true;
        selectedSns.put(device.serialNumber, device.serialNumber);
        deviceAdapter.selected = selectedSns;
        deviceAdapter.notifyDataSetChanged();
        // Each listener captures its own device, so it removes only that serial when its
        // provisioner ends.
        BleProvisioner provisioner = new BleProvisioner(device, new BleProvisioner.ProvisionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(BleException e) {
                runOnUiThread(() -> {
                    configuringDevices.remove(device.serialNumber);
                    // Example: with two devices provisioning, the first error leaves one entry and
                    // isConfiguring stays true. The second result empties the map and sets it to
                    // false.
                    isConfiguring = !configuringDevices.isEmpty();
                    ToastUtil.show(ActivityBluetoothConfig.this, e.getLocalizedMessage());
                });
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onResult(String data, int status) {
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    configuringDevices.remove(device.serialNumber);
                    isConfiguring = !configuringDevices.isEmpty();
                    ToastUtil.show(ActivityBluetoothConfig.this, getString(R.string.common_text_operate_successfully));
                });
            }

            @Override
            public void onReset() {
            }
        });
        // Added before connect, so a result reported straight away on the main thread still finds
        // its entry to remove.
        configuringDevices.put(device.serialNumber, provisioner);
        // A missing "ssid" or "password" extra is passed on as null.
        provisioner.connect(this, getIntent().getStringExtra("ssid"), getIntent().getStringExtra("password"));
    }

    public final void stopConfig() {
        // Disconnects every provisioner and then empties the map. Listeners that still report
        // afterwards remove serials that are already gone, which HashMap.remove ignores.
        for (BleProvisioner provisioner : configuringDevices.values()) {
            provisioner.disconnect();
        }
        configuringDevices.clear();
        isConfiguring = false;
    }

    /**
     * Asks before leaving while devices are being provisioned (BluetoothConfigDialogListener
     * kind 0 stops and closes).
     */
    public final void confirmExit() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_tips)
                .setMessage(R.string.msg_exit_config)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new BluetoothConfigDialogListener(this, 0))
                .show();
    }

    @Override
    public final void onBackPressed() {
        // The back key runs the same handler as BluetoothConfigViewClickListener kind 1, but with
        // a null view, so that handler cannot rely on its view argument.
        new BluetoothConfigViewClickListener(this, 1).onClick(null);
    }

    @Override
    public void onDestroy() {
        // stopConfig runs first so the provisioner connections close before teardown. The null
        // checks cover a destroy that happens before onCreate has assigned the scanner and the
        // animators.
        stopConfig();
        if (scanner != null) {
            scanner.stopScan();
        }
        for (Animator animator : new Animator[]{scanAnimator, rotateAnimator, fadeAnimator, ringAnimation0, ringAnimation1, ringAnimation2}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        super.onDestroy();
    }
}
