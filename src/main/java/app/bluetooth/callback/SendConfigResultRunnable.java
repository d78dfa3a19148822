/*
 * Reports the outcome of sending network-configuration data over Bluetooth to the provisioner's
 * listener, wrapped as a Runnable so it can be posted and run later. A status of 0 logs a message
 * and calls onSuccess. Any other status logs the code and calls onError with a BleException that
 * carries the status. When the provisioner has no listener, the outcome is only logged.
 */
package app.bluetooth.callback;

import com.fenmedex.app.activity.bluetoothConfig.BleProvisioner.ProvisionCallback;
import com.fenmedex.app.activity.bluetoothConfig.BleProvisioner.ProvisionListener;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.orhanobut.logger.Logger;
import app.util.ContentUtils;

import java.util.Objects;

public final class SendConfigResultRunnable implements Runnable {
    public final ProvisionCallback connection;
    public final int status;

    public SendConfigResultRunnable(ProvisionCallback bleConnection, int i) {
        this.connection = bleConnection;
        this.status = i;
    }

    @Override
    public void run() {
        ProvisionListener provisionListener;
        ProvisionCallback gattCallback = this.connection;
        int i = this.status;
        Objects.requireNonNull(gattCallback);
        // Only 0 counts as success. For example, a status of 133 produces a BleException whose
        // message ContentUtils.concatInt builds from the "configureParams status:" prefix and 133.
        if (i == 0) {
            Logger.d("蓝牙 已发送配网信息");
            // The listener is read when run executes, not at construction, so whichever listener
            // is set at that moment receives the result.
            provisionListener = gattCallback.provisioner.listener;
            if (provisionListener != null) {
                provisionListener.onSuccess();
                return;
            }
            return;
        }
        Logger.d("蓝牙 发送配网信息失败， code:" + i);
        // With no listener set, the failure is only logged and the exception is never created.
        provisionListener = gattCallback.provisioner.listener;
        if (provisionListener != null) {
            provisionListener.onError(new BleException(ContentUtils.concatInt("configureParams status:", i)));
        }
    }

}
