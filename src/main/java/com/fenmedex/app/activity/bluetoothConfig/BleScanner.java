/*
 * Scans for BLE advertisements that carry one fixed service UUID and turns each new device with a
 * valid manufacturer record into a ScannedDevice for a ScanListener. Before scanning, startScan
 * checks for an adapter with LE support, an enabled adapter, an available scanner and, on Android
 * 12+, the BLUETOOTH_SCAN permission; it reports the first failed check to the listener instead of
 * scanning. stopScan repeats the same checks. BleScanCallback records each address in foundDevices
 * the first time it is seen, then parses the 9-byte manufacturer record, whose checksum is
 * verified by checkDataIntegrity.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenmedex.app.activity.bluetoothConfig.excetion.BleDisabledException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnauthorizedException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnsupportedException;
import com.fenmedex.app.exception.PermissionDeniedException;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.orhanobut.logger.Logger;

public final class BleScanner {

    public final Context context;
    /**
     * Optional: each use is null-checked, so a scanner without a listener still scans but reports
     * nothing.
     */
    public ScanListener listener;

    // key: address, value: ScanResult
    public final ConcurrentHashMap<String, ScanResult> foundDevices = new ConcurrentHashMap<>();

    /**
     * The same instance is passed to startScan and stopScan; the platform matches a stop request
     * to its scan by this callback object.
     */
    public final BleScanCallback scanCallback = new BleScanCallback();

    public BleScanner(Context context) {
        this.context = context;
    }

    /**
     * Errors map as follows: no adapter or no LE feature gives BleUnsupportedException, a disabled
     * adapter gives BleUnauthorizedException, and a null LE scanner gives BleDisabledException.
     */
    public final void startScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (listener != null) {
                listener.onError(new BleUnsupportedException());
            }
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            if (listener != null) {
                listener.onError(new BleUnauthorizedException());
            }
            return;
        }

        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (listener != null) {
                listener.onError(new BleDisabledException());
            }
            return;
        }

        // onScanStarted fires before the Android 12+ permission check, so a listener can see it
        // followed by PermissionDeniedException and no scan.
        if (listener != null) {
            listener.onScanStarted();
        }

        // Filter by UUID
        List<ScanFilter> filters = Collections.singletonList(
                new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("0000ffff-0000-1000-8000-00805f9b34fb"))
                        .build()
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onError(new PermissionDeniedException());
                }
                return;
            }
        }

        // scan settings
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        // Low-latency mode scans continuously, and results arrive only for advertisements that
        // match the single UUID filter.
        scanner.startScan(filters, settings, scanCallback);
    }


    /**
     * Returns quietly when Bluetooth is unavailable or off; only a missing scan permission is
     * reported.
     */
    public final void stopScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            return;
        }

        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onError(new PermissionDeniedException());
                }
                return;
            }
        }

        scanner.stopScan(scanCallback);
    }

    // The last byte must equal the low byte of the sum of all preceding bytes
    private boolean checkDataIntegrity(byte[] data) {
        int last = data.length - 1;
        // An empty array has no checksum byte and fails.
        if (last < 0) {
            return false;
        }
        // Each byte is masked with 0xff so that it counts as 0..255. For nine bytes whose first
        // eight sum to 500 (0x1F4), the last byte must be 0xF4.
        int expected = data[last] & 0xff;
        int sum = 0;
        for (int i = 0; i < last; i++) {
            sum += data[i] & 0xff;
        }
        return (sum & 0xff) == expected;
    }

    /**
     * Writes two uppercase hex digits per byte. Java's Formatter treats a negative byte as
     * unsigned, so {0x12, (byte)0xAB} gives "12AB".
     */
    private String bytesHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }


    private final class BleScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results without a scan record are dropped before the address is recorded, so a later
            // result for the same device is still examined.
            final ScanRecord record = result.getScanRecord();
            if (record == null) {
                return;
            }

            // check if already found
            if (foundDevices.containsKey(result.getDevice().getAddress())) {
                return;
            }

            // The address is stored before parsing and before the listener check. A device whose
            // data fails, or one seen while no listener is set, is therefore never reported later
            // by this scanner.
            foundDevices.put(result.getDevice().getAddress(), result);

            Logger.d("bluetooth  onScanResult:" + result.toString());

            if (listener == null) {
                return;
            }

            String sn = "";
            short type = 0;

            SparseArray<byte[]> manufacturerData = record.getManufacturerSpecificData();
            // SparseArray keys are unique, so at most one entry passes the 0xFFFF check. In the 9
            // bytes, bytes 0-1 are the type, bytes 2-7 the serial and byte 8 the checksum.
            for (int i = 0; i < manufacturerData.size(); i += 1) {
                int code = manufacturerData.keyAt(i);
                byte[] data = manufacturerData.get(code);

                if (!(code == 0xFFFF && data.length == 9)) {
                    continue;
                }

                if (!checkDataIntegrity(data)) {
                    continue;
                }

                // Reads a signed little-endian short: bytes 0x02, 0x00 give 2, while a second byte
                // of 0x80 or more gives a negative type.
                type = ByteBuffer.wrap(data, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();

                byte[] sna = Arrays.copyOfRange(data, 2, 8);
                // Six bytes give a 12-character serial string.
                sn = bytesHexString(sna);
            }

            // An empty sn means no valid record was found, so the device is not reported.
            if (TextUtils.isEmpty(sn)) {
                return;
            }

            final ScannedDevice device = new ScannedDevice(result.getDevice(), sn, type);
            listener.onDeviceFound(device);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.d("蓝牙搜索  error:" + errorCode);
        }
    }


    /**
     * Carries the device, its hex serial and its type from the scan to the list and the
     * configuration screen.
     */
    public static final class ScannedDevice {
        public BluetoothDevice device;
        public String serialNumber;
        public int type;

        public ScannedDevice(BluetoothDevice device, String serialNumber, int type) {
            this.device = device;
            this.serialNumber = serialNumber;
            this.type = type;
        }
    }


    public interface ScanListener {
        void onDeviceFound(ScannedDevice device);
        void onScanStarted();
        void onError(Exception e);
    }

}
