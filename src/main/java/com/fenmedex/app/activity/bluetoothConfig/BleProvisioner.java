/*
 * Provisions one scanned BLE device with Wi-Fi credentials and a server address over a
 * BlufiClient. connect stores the SSID and password, replaces any earlier client and opens a new
 * one with both callback objects attached. Once the GATT service and both characteristics are
 * ready, onGattPrepared sends the server JSON as custom data, then the station configuration, and
 * arms a 30-second delayed task. Results come back through ProvisionCallback and are handed to the
 * ProvisionListener on the main thread through mainHandler. deviceReady records whether a device
 * status response has arrived since the last configuration was sent.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.response.BlufiStatusResponse;
import app.task.QueuedTask;

import app.bluetooth.callback.SendConfigResultRunnable;

import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;

import com.orhanobut.logger.Logger;


import app.server.config.ServerAreaConfig;

import app.json.JsonUtils;

public final class BleProvisioner {

    /**
     * Moves work from Bluetooth callback threads onto the main looper, so listener calls and
     * queued tasks run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Target chosen by the scanner; connect reads its BluetoothDevice each time it builds a new
     * client.
     */
    public final BleScanner.ScannedDevice scannedDevice;

    // Data
    public BlufiClient connection;
    public final GattCallback gattCallback = new GattCallback();
    public final ProvisionCallback provisionCallback = new ProvisionCallback();
    /**
     * Written from callback code and read from other threads, so it is volatile and each write is
     * visible to them. It is cleared when configuration is sent in onGattPrepared and set only in
     * onDeviceStatusResponse.
     */
    public volatile boolean deviceReady = false;
    /**
     * Stored by connect and read later in onGattPrepared, which sends an empty value when either
     * one is null or empty.
     */
    public String ssid;
    public String password;
    public final ProvisionListener listener;

    public BleProvisioner(BleScanner.ScannedDevice scannedDevice, ProvisionListener listener) {
        this.scannedDevice = scannedDevice;
        this.listener = listener;
    }

    /**
     * Must run before anything is sent: the credentials are stored first because onGattPrepared
     * reads them later from a callback. A repeated call closes the previous client and drops its
     * reference before onReset, so only the newest client reports events. Both callbacks are set
     * before connect() so that no early event is missed.
     */
    public final void connect(Context context, String ssid, String password) {
        this.ssid = ssid;
        this.password = password;

        if (connection != null) {
            connection.close();
            connection = null;
        }

        if (listener != null) {
            listener.onReset();
        }

        connection = new BlufiClient(context, scannedDevice.device);
        connection.setGattCallback(gattCallback);
        connection.setBlufiCallback(provisionCallback);
        connection.connect();
    }

    /**
     * Calls onStop, asks the device to close the link, then detaches provisionCallback so later
     * Blufi events are no longer handled. The connection field keeps the client, and the next
     * connect closes it.
     */
    public final void disconnect() {
        if (listener != null) {
            listener.onStop();
        }
        if (connection != null) {
            BlufiClient client = connection;
            client.requestCloseConnection();
            connection.setBlufiCallback(null);
        }
    }


    /**
     * Logs GATT events; only a connection-state change leads to any action.
     */
    private final class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newStatus) {
            super.onConnectionStateChange(gatt, status, newStatus);
            Logger.d("蓝牙状态  status：" + status + " newStatus: " + newStatus);
            // GATT callbacks arrive off the main thread, so after closing the GATT the follow-up
            // QueuedTask with code 2 is posted to mainHandler.
            if (newStatus == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                mainHandler.post(new QueuedTask(BleProvisioner.this, 2));
            }
            // A failed status also closes the GATT, whatever the new state is.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Logger.d("蓝牙 onServicesDiscovered status ：" + status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Logger.d("蓝牙 onCharacteristicRead status ：" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.d("蓝牙 onCharacteristicWrite status ：" + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Logger.d("蓝牙 onCharacteristicChanged ");
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Logger.d("蓝牙 onDescriptorRead status ：" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Logger.d("蓝牙 onDescriptorWrite status ：" + status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Logger.d("蓝牙 onReliableWriteCompleted status ：" + status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Logger.d("蓝牙 onMtuChanged status ：" + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Logger.d("蓝牙 onReadRemoteRssi status ：" + status);
        }
    }


    /**
     * Handles Blufi protocol events; as an inner class it reads ssid, password, listener,
     * mainHandler and deviceReady of its provisioner.
     */
    public final class ProvisionCallback extends BlufiCallback {
        /** The provisioner this callback reports to; SendConfigResultRunnable reads its listener. */
        public final BleProvisioner provisioner = BleProvisioner.this;

        @Override
        public final void onNegotiateSecurityResult(BlufiClient client, int status) {
        }

        @Override
        public final void onGattPrepared(BlufiClient provisioner, BluetoothGatt gatt, BluetoothGattService service, BluetoothGattCharacteristic proxyData, BluetoothGattCharacteristic proxyControl) {
            Logger.d("蓝牙 onGattPrepared ：");
            // If the service, the write characteristic or the notification characteristic is
            // missing, the link is dropped and nothing is sent.
            if (service == null) {
                Logger.d("蓝牙 Discover service failed");
                gatt.disconnect();
                return;
            }
            if (proxyData == null) {
                Logger.d("蓝牙 Get write characteristic failed");
                gatt.disconnect();
                return;
            }
            if (proxyControl == null) {
                Logger.d("蓝牙 Get notification characteristic failed");
                gatt.disconnect();
                return;
            }

            // Builds a JSON object with one key. For a current URL u, the bytes are those of
            // {"server":"u"} in the platform default charset.
            String url = ServerAreaConfig.currentServerUrl();
            byte[] serverUrlBytes = JsonUtils.newObjectNode()
                    .put("server", url)
                    .toString()
                    .getBytes();

            // Send server address to the device
            BlufiClient dataClient = provisioner;
            // The server address goes out before the credentials, and the timer is armed only
            // after both have been queued.
            dataClient.postCustomData(serverUrlBytes);

            // Send WiFi network SSID & password
            Logger.d("蓝牙 发送数据 ssid：" + ssid);
            BlufiConfigureParams control = new BlufiConfigureParams();
            // Station op mode 1. A null or empty SSID becomes an empty byte array and a null or
            // empty password becomes "", so the setters never receive null.
            control.setOpMode(1);
            control.setStaSSIDBytes(TextUtils.isEmpty(ssid) ? "".getBytes() : ssid.getBytes());
            control.setStaPassword(TextUtils.isEmpty(password) ? "" : password);
            BlufiClient controlClient = provisioner;
            controlClient.configure(control);

            mainHandler.post(new app.task.QueuedTask2(BleProvisioner.this, 4));

            // The flag is cleared before the QueuedTask with code 3 is posted. By the time that
            // task runs 30000 ms later, the flag is true only if onDeviceStatusResponse arrived in
            // between.
            deviceReady = false;
            mainHandler.postDelayed(new QueuedTask(BleProvisioner.this, 3), 30000L);
        }

        @Override
        public final void onPostConfigureParams(BlufiClient client, int status) {
            // The configure status is handed to the main thread together with this callback
            // object.
            mainHandler.post(new SendConfigResultRunnable(this, status));
        }

        @Override
        public final void onError(BlufiClient client, int code) {
            Logger.d("蓝牙 Receive error code ：" + code);
        }

        @Override
        public final void onDeviceStatusResponse(BlufiClient provisioner, int ret, BlufiStatusResponse response) {
            Logger.d("蓝牙 onDeviceStatusResponse status ：" + ret);

            deviceReady = true;
            if (provisioner == null) {
                return;
            }
            BlufiClient client = provisioner;
            client.requestCloseConnection();

            mainHandler.post(() -> { if (listener != null) listener.onResult(response.generateValidInfo(), ret); });
        }

        @Override
        public final void onDeviceVersionResponse(BlufiClient client, int status, Object response) {
            Logger.d("蓝牙 onDeviceVersionResponse status ：" + status);
        }

        @Override
        public final void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
            Logger.d("蓝牙 onPostCustomDataResult status ：" + status);
        }

        @Override
        public final void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            Logger.d("蓝牙 onReceiveCustomData status ：" + status);
        }

        @Override
        public final void onDeviceScanResult(BlufiClient client, int status, java.util.List<Object> results) {
            Logger.d("蓝牙 onDeviceScanResult status ：" + status);
        }

    }


    /**
     * In this class, connect calls onReset, disconnect calls onStop, and onDeviceStatusResponse
     * delivers onResult through mainHandler.
     */
    public interface ProvisionListener {
        void onStart();
        void onError(BleException e);
        void onStop();
        void onResult(String data, int status);
        void onSuccess();
        void onReset();
    }

}
