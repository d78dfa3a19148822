/*
 * Sends one device, found by BluetoothScanFragment, the Wi-Fi name and password over Bluetooth.
 * onCreate builds the target device from the extras, wires the Wi-Fi settings and confirm buttons,
 * and requests the location permission at once. startConfig then requests the Bluetooth
 * permission. The shared listener toasts each error and keeps the screen open. On success it
 * returns RESULT_OK and closes. onDestroy disconnects any provisioner that was created.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import app.bluetooth.callback.WifiPermissionCallback;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.dispatch.CallbackDispatcher;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * Sends the Wi-Fi name and password to one device over Bluetooth. The device comes from
 * BluetoothScanFragment in the "sn", "type" and "bluetoothDevice" extras. The location permission
 * is asked for first so that the current network's name can be filled in (WifiPermissionCallback);
 * the confirm button (ClickHandler kind 9) checks the input, and the Bluetooth permission result
 * (CallbackDispatcher kind 15) starts {@link #provisioner}.
 */
public class ActivityWiFiBluetoothConfig extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public static final int CLASS_INIT = 0;

    public static final int REQUEST_CODE = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View editSsid;
        public View editPassword;
        public View imageView;
    }

    public final Binding binding = new Binding();

    public BleScanner.ScannedDevice device;

    public BleProvisioner provisioner;

    /**
     * onError and onSuccess post to the main thread, because the toast, setResult and finish must
     * run there whichever thread the provisioner reports on. The other four events are ignored.
     */
    public final BleProvisioner.ProvisionListener callback = new BleProvisioner.ProvisionListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(BleException e) {
            // The text comes from the BleException subclass; for example, BleDisabledException
            // reads its message from a string resource.
            runOnUiThread(() -> ToastUtil.show(ActivityWiFiBluetoothConfig.this, e.getLocalizedMessage()));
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
                ToastUtil.show(ActivityWiFiBluetoothConfig.this, getString(R.string.common_text_operate_successfully));
                // Set before finish, so the launching screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            });
        }

        @Override
        public void onReset() {
        }
    };

    /**
     * Both launchers are registered in field initializers because registerForActivityResult must
     * be called before the activity is started.
     */
    public final ActivityResultLauncher<String> locationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new WifiPermissionCallback(this));

    public final ActivityResultLauncher<String> bluetoothLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(this, 15));

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_bluetooth_config);

        BluetoothDevice bluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        // A missing "type" extra gives type 0, and a missing "bluetoothDevice" extra gives null
        // here.
        device = new BleScanner.ScannedDevice(bluetoothDevice, getIntent().getStringExtra("sn"), getIntent().getIntExtra("type", 0));

        binding.editSsid = findViewById(R.id.edit_ssid);
        binding.editPassword = findViewById(R.id.edit_password);
        binding.imageView = findViewById(R.id.image_view);

        findViewById(R.id.button_wifi_settings).setOnClickListener(new ClickDispatcher(this, 15));
        findViewById(R.id.button_confirm).setOnClickListener(new ClickHandler(this, 9));

        // Requested on every onCreate, including when the activity is recreated, not only on the
        // first launch.
        locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public final boolean isWifiEnabled() {
        // WIFI_SERVICE is taken from the application context so the WifiManager is not tied to
        // this activity. A null manager counts as Wi-Fi being off.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Asks for the Bluetooth permission; CallbackDispatcher kind 15 then sends the Wi-Fi.
     */
    public final void startConfig() {
        // From Android 12 (API 31) a connection needs BLUETOOTH_CONNECT. Before that, fine
        // location is the runtime permission requested, so the same callback handles either
        // answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            bluetoothLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onDestroy() {
        // Still null when the Bluetooth permission step never ran, for example when the user
        // leaves before confirming.
        if (provisioner != null) {
            provisioner.disconnect();
        }
        super.onDestroy();
    }
}
