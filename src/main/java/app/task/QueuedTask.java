package app.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.blog.www.guideview.GuideBuilder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.bluetoothConfig.BleProvisioner;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.DeviceConfigGuideListener;
import com.fenmedex.app.activity.deviceConfig.WifiConfigFragment;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceBaseActivityGateway;
import com.fenmedex.app.component.DeviceLearningBaseActivity;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.oure.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.DeviceApi;
import app.chart.SwitchCallback;
import app.device.ui.BaseFragment;
import app.device.ui.GatewayCallbacks;
import app.device.ui.GatewayResponseHandler;
import app.device.ui.LearningDataConsumer;
import app.guide.DeviceGuidePage;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;

/**
 * Work that its owner posts to a handler, the UI thread or a scheduler. The kind picks the job and
 * the owner type that target holds:
 * 2 BleProvisioner: the link dropped, the listener hears onStop;
 * 3 BleProvisioner: 30 s after the Wi-Fi was sent, reports a timeout unless the device answered;
 * 4 ActivityAPConfigDevice: starts the configuration countdown;
 * 6 WifiConfigFragment: shows the first guide step on the SSID field;
 * 7 BaseActivity: hides the progress HUD;
 * 8 BaseFragment: shows the progress HUD;
 * 9 DeviceBaseActivity: the device left the local network, so sets go through HTTP again;
 * 10 DeviceBaseActivityGateway: one status refresh;
 * 11 DeviceLearningBaseActivity: one poll of the device data;
 * 13, 14, 15 KP1C1800, KP01C1501, KP01C1510: lifts the bottom sheet by the list's height;
 * 19 MainThreadTask: runs execute.
 */
public final class QueuedTask implements Runnable {

    public final Object target;

    public final int kind;

    public QueuedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                BleProvisioner provisioner = (BleProvisioner) target;
                if (provisioner.listener != null) {
                    provisioner.listener.onStop();
                }
                return;
            }
            case 3: {
                BleProvisioner provisioner = (BleProvisioner) target;
                // deviceReady is set when the device reports its status; without it the wait ends
                // as a timeout.
                if (!provisioner.deviceReady && provisioner.listener != null) {
                    provisioner.listener.onError(new BleException(App.instance.getString(R.string.app_exception_timeout)));
                }
                return;
            }
            case 4: {
                ActivityAPConfigDevice activity = (ActivityAPConfigDevice) target;
                activity.countDownTimer = activity.new ConfigCountdownTimer();
                activity.countDownTimer.start();
                return;
            }
            case 6: {
                WifiConfigFragment fragment = (WifiConfigFragment) target;
                // The SSID step comes first; DeviceConfigGuideListener records the shown flag and
                // opens the password step when this one is dismissed.
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView((EditText) fragment.binding.fourthView);
                builder.setAlpha(150);
                builder.setHighTargetCorner(20);
                builder.setHighTargetPadding(10);
                builder.setOverlayTarget(false);
                builder.setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new DeviceConfigGuideListener(fragment));
                builder.addComponent(new DeviceGuidePage(2));
                builder.createGuide().show(fragment.requireActivity());
                return;
            }
            case 7: {
                BaseActivity activity = (BaseActivity) target;
                if (activity.progressHud != null) {
                    activity.progressHud.dismiss();
                }
                return;
            }
            case 8: {
                BaseFragment fragment = (BaseFragment) target;
                // A fragment replaced before this post ran has no context left: nothing to show.
                if (fragment.getContext() == null) {
                    return;
                }
                // Built on the first run and kept on the fragment, as DialogAction does for
                // activities; onDetach dismisses and drops it.
                if (fragment.progressHud == null) {
                    KProgressHUD hud = new KProgressHUD(fragment.requireContext());
                    hud.setCancellable();
                    hud.graceTimeMs = 200;
                    hud.backgroundColor = android.R.color.transparent;
                    hud.dimAmount = 0.3f;
                    hud.setCustomView(new ProgressBar(fragment.requireContext()));
                    fragment.progressHud = hud;
                }
                fragment.progressHud.show();
                return;
            }
            case 9: {
                ((DeviceBaseActivity) target).udpEnabled = false;
                return;
            }
            case 10: {
                DeviceBaseActivityGateway gateway = (DeviceBaseActivityGateway) target;
                // GatewayCallbacks 0 reports errors and, when the request ends, schedules the
                // next refresh in 4 s.
                Maybe<JsonNode> request = DeviceApi.getServiceData(gateway.device2.deviceId)
                        .doOnSubscribe(new GatewayResponseHandler(gateway, 0))
                        .doFinally(new GatewayCallbacks(gateway, 0));
                AutoDisposeConverter<JsonNode> converter = gateway.bindUntilDestroy();
                request.to(converter).subscribe(new GatewayResponseHandler(gateway, 3), new GatewayCallbacks(gateway, 0));
                return;
            }
            case 11: {
                DeviceLearningBaseActivity activity = (DeviceLearningBaseActivity) target;
                // LearningDataConsumer 0 cancels pending polls on subscribe; SwitchCallback 17
                // polls again 4 s after the request ends.
                Maybe<JsonNode> request = DeviceApi.getServiceData(activity.device3.deviceId)
                        .doOnSubscribe(new LearningDataConsumer(activity, 0))
                        .doFinally(new SwitchCallback(activity, 17));
                AutoDisposeConverter<JsonNode> converter = activity.bindUntilDestroy();
                // A failed poll is dropped here; doFinally still schedules the next one.
                request.to(converter).subscribe(new LearningDataConsumer(activity, 1), throwable -> { });
                return;
            }
            case 13: {
                KP1C1800Activity activity = (KP1C1800Activity) target;
                ((View) activity.binding.bottomSheet).setTranslationY(-((View) activity.binding.recyclerView).getMeasuredHeight());
                return;
            }
            case 14: {
                KP01C1501Activity activity = (KP01C1501Activity) target;
                ((View) activity.binding.buttonConfirmUpdate).setTranslationY(-((View) activity.binding.recyclerView).getMeasuredHeight());
                return;
            }
            case 15: {
                KP01C1510Activity activity = (KP01C1510Activity) target;
                ((View) activity.binding.cardView).setTranslationY(-((View) activity.binding.recyclerView).getMeasuredHeight());
                return;
            }
            default:
                ((MainThreadTask) target).execute();
                return;
        }
    }
}
