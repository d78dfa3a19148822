/*
 * One GATT connection is shared by all calls: connect() opens it, and the inner callback starts
 * discovery once connected, keeps the write characteristic and forwards events. Writes made before
 * discovery or after close() report -1, and results follow at once from whether Android accepted
 * the write, not from the device.
 */
package blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import blufi.espressif.params.BlufiConfigureParams;

/**
 * Stand-in for Espressif BluFi's BlufiClient (blufi.espressif.BlufiClient), which provisions an
 * ESP device over Bluetooth LE. It connects to the device's GATT server, finds the BluFi service
 * (0xFFFF with its write 0xFF01 and notify 0xFF02 characteristics) and reports it as prepared;
 * custom data and Wi-Fi settings are written to the write characteristic as they are, without
 * BluFi's framing or encryption.
 */
public class BlufiClient {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        blufiCallback = callback;
    }

    public synchronized void connect() {
        gatt = device.connectGatt(context, false, new InnerGattCallback());
    }

    public synchronized void requestCloseConnection() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        blufiCallback = null;
    }

    public void postCustomData(byte[] data) {
        boolean sent = write(data);
        if (blufiCallback != null) {
            blufiCallback.onPostCustomDataResult(this, sent ? BlufiCallback.STATUS_SUCCESS : -1, data);
        }
    }

    public void configure(BlufiConfigureParams params) {
        String password = params.getStaPassword() == null ? "" : params.getStaPassword();
        byte[] ssid = params.getStaSSIDBytes() == null ? new byte[0] : params.getStaSSIDBytes();
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        // One write holds op mode, SSID length, SSID and password: mode 1, SSID "ab" and password
        // "x" give the bytes 1, 2, 'a', 'b', 'x'.
        byte[] data = new byte[2 + ssid.length + pass.length];
        data[0] = (byte) params.getOpMode();
        data[1] = (byte) ssid.length;
        System.arraycopy(ssid, 0, data, 2, ssid.length);
        System.arraycopy(pass, 0, data, 2 + ssid.length, pass.length);
        boolean sent = write(data);
        if (blufiCallback != null) {
            blufiCallback.onPostConfigureParams(this, sent ? BlufiCallback.STATUS_SUCCESS : -1);
        }
    }

    private synchronized boolean write(byte[] data) {
        if (gatt == null || writeChar == null) {
            return false;
        }
        writeChar.setValue(data);
        return gatt.writeCharacteristic(writeChar);
    }

    private final class InnerGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            }
            if (userGattCallback != null) {
                userGattCallback.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notifyChar = null;
            if (service != null) {
                writeChar = service.getCharacteristic(WRITE_UUID);
                notifyChar = service.getCharacteristic(NOTIFY_UUID);
            }
            if (userGattCallback != null) {
                userGattCallback.onServicesDiscovered(g, status);
            }
            if (blufiCallback != null) {
                blufiCallback.onGattPrepared(BlufiClient.this, g, service, writeChar, notifyChar);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicWrite(g, c, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (userGattCallback != null) {
                userGattCallback.onCharacteristicChanged(g, c);
            }
            if (blufiCallback != null && NOTIFY_UUID.equals(c.getUuid())) {
                blufiCallback.onReceiveCustomData(BlufiClient.this, BlufiCallback.STATUS_SUCCESS, c.getValue());
            }
        }
    }
}
