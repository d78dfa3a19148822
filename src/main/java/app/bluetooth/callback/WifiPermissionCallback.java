/*
 * Handles a permission result for ActivityWiFiBluetoothConfig and toggles an image when the soft
 * keyboard shows or hides. A refusal shows a permission-denied toast. A grant prefills the SSID
 * field from the current connection when Wi-Fi is on and connected. If Wi-Fi is off, it instead
 * shows a dialog whose OK button is wired to a MultiClickListener in mode 1.
 */
package app.bluetooth.callback;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import app.account.MultiClickListener;
import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import app.common.WifiInfoProvider;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

public final class WifiPermissionCallback implements ActivityResultCallback, net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {

    public final ActivityWiFiBluetoothConfig activity;

    public WifiPermissionCallback(ActivityWiFiBluetoothConfig activityWiFiBluetoothConfig) {
        this.activity = activityWiFiBluetoothConfig;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityWiFiBluetoothConfig wiFiBluetoothConfig = this.activity;
        boolean z = (Boolean) obj;
        int i = ActivityWiFiBluetoothConfig.DEFAULT_VALUE;
        // Unboxing requires a non-null Boolean result.
        if (!z) {
            ToastUtil.show(wiFiBluetoothConfig, wiFiBluetoothConfig.getString(R.string.app_exception_permission_denied));
        } else {
            WifiInfoProvider wifiInfo = new WifiInfoProvider(wiFiBluetoothConfig);
            // Prefill the current network name when it can be read
            if (wifiInfo.isConnected() && wiFiBluetoothConfig.isWifiEnabled()) {
                String ssid = wifiInfo.getSsid();
                // A null or empty SSID leaves whatever text the field already holds.
                if (!TextUtils.isEmpty(ssid)) {
                    ((EditText) wiFiBluetoothConfig.binding.editSsid).setText(ssid);
                }
                ((EditText) wiFiBluetoothConfig.binding.editSsid).setOnKeyListener(null);
            }
            // Checked on its own so that Wi-Fi being off always produces the dialog, with the
            // prefill skipped. When Wi-Fi is on but not connected, neither the prefill nor the
            // dialog happens.
            if (!wiFiBluetoothConfig.isWifiEnabled()) {
                AlertDialog.Builder aVar = new AlertDialog.Builder(wiFiBluetoothConfig);
                aVar.setTitle(R.string.dialog_title_tips);
                aVar.setMessage(R.string.msg_error_wifi_not_open);
                aVar.setPositiveButton(android.R.string.ok, new MultiClickListener(wiFiBluetoothConfig, 1));
                aVar.show();
            }
        }
    }

    /**
     * Hides the image while the keyboard is visible (8 is View.GONE) and shows it again when the
     * keyboard closes (0 is View.VISIBLE).
     */
    @Override
    public void onVisibilityChanged(boolean z) {
        ((ImageView) this.activity.binding.imageView).setVisibility(z ? 8 : 0);
    }
}
