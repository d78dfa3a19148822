package app.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.bluetoothConfig.BleProvisioner;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.BaseUser;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import app.common.AppSettings;
import app.device.ui.BaseFragment;
import app.rx.functions.OnceDisposable;

/**
 * Work that its owner posts to a handler, a thread, the UI thread or a scheduler. The kind picks
 * the job and the owner type that target holds:
 * 3 OnceDisposable: runs onDisposed;
 * 4 BleProvisioner: the Wi-Fi was sent, the listener hears onStart;
 * 6 BaseFragment: hides the progress HUD;
 * 7 DeviceBaseActivity: the device is on the local network, so sets go out over UDP;
 * 8 ActivityAppPetDeviceC1Camera: the camera went offline, a reconnect is queued;
 * 9 ActivityAppPetDeviceC1Camera: the camera took a screenshot, the shutter sound plays;
 * 10, 13 KP01C1530, KD5P602: lifts the bottom sheet by the list's height;
 * 12 KP1C8812: reads the list's starting scroll offset;
 * 14 AGConnectConfig: fetches the remote configuration and applies it;
 * 15 BaseUser: clears the image disk cache (off the main thread);
 * 16 View: clickable again.
 */
public final class QueuedTask2 implements Runnable {

    public final Object target;

    public final int kind;

    public QueuedTask2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((OnceDisposable) target).onDisposed();
                return;
            case 4: {
                BleProvisioner provisioner = (BleProvisioner) target;
                if (provisioner.listener != null) {
                    provisioner.listener.onStart();
                }
                return;
            }
            case 6: {
                BaseFragment fragment = (BaseFragment) target;
                if (fragment.progressHud != null) {
                    fragment.progressHud.dismiss();
                }
                return;
            }
            case 7:
                ((DeviceBaseActivity) target).udpEnabled = true;
                return;
            case 8: {
                ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) target;
                // Queued on the activity's handler, which onDestroy clears.
                activity.handler.postDelayed(activity.reconnectTask, 3000L);
                return;
            }
            case 9: {
                ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) target;
                // As for a screenshot saved on the phone, the sound plays only when sound is on.
                if (AppSettings.isSoundEnabled()) {
                    activity.playAlertSound();
                }
                return;
            }
            case 10: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = (ActivityDeviceMelnoNorSystemKP01C1530) target;
                ((View) activity.binding.bottomSheet).setTranslationY(-((View) activity.binding.recyclerView).getMeasuredHeight());
                return;
            }
            case 12: {
                ActivityDeviceKP1C8812 activity = (ActivityDeviceKP1C8812) target;
                View firstVisibleChild = ((RecyclerView) activity.binding.recyclerView).getChildAt(0);
                activity.scrollOffset = firstVisibleChild != null ? -firstVisibleChild.getTop() : 0f;
                return;
            }
            case 13: {
                KD5P602Activity activity = (KD5P602Activity) target;
                ((View) activity.binding.bottomSheet).setTranslationY(-((View) activity.binding.recyclerView).getMeasuredHeight());
                return;
            }
            case 14: {
                AGConnectConfig config = (AGConnectConfig) target;
                // ActionDispatcher's default success case applies the fetched values.
                config.fetch().addOnSuccessListener(new ActionDispatcher(config, 13));
                return;
            }
            case 15: {
                BaseUser user = (BaseUser) target;
                com.bumptech.glide.Glide.get(user.context).clearDiskCache();
                return;
            }
            default:
                ((View) target).setClickable(true);
                return;
        }
    }
}
