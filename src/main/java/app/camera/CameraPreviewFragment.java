/*
 * Shows a device upgrade screen. It inflates the upgrade layout and attaches listeners to the two
 * action buttons. When arguments are present, it reads the device, builds two pulsing alpha
 * animators and starts an asynchronous camera connection. The connection is an RxJava Maybe chain:
 * a connect task creates the source, a dispatcher maps its value to a further Maybe, a close task
 * shuts the camera when the chain ends, and results reach two consumers on the main thread. The
 * animators are only built here, not started.
 */
package app.camera;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.fenmedex.app.adapter.Device;
import com.pritarel.Camera;

import app.binding.DeviceUpgradeBinding;
import app.device.callback.CallbackDispatcher;
import app.device.ui.BaseFragment;
import app.json.RxAdapters;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class CameraPreviewFragment extends BaseFragment
{

    /**
     * 000 is an octal literal, so the constant is plain 0.
     */
    public static final int INITIAL_VALUE = 000;
    public DeviceUpgradeBinding binding;

    public Device device;

    public String statusText = "";
    /**
     * Both animators stay null if getArguments() returned null, since they are only assigned
     * inside that branch.
     */
    public ObjectAnimator topAlphaAnimator;
    public ObjectAnimator bottomAlphaAnimator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DeviceUpgradeBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState)
    {
        binding.upgradeButton.setOnClickListener(new ActionClickListener(this, 2));

        binding.updateSuccessButton.setOnClickListener(new app.device.listener2.ActionClickListener(this, 8));

        final Bundle bundle = getArguments();
        // Without arguments, nothing beyond the click listeners is set up: there is no device, no
        // animators and no camera connection.
        if (bundle != null)
        {
            // The arguments must hold a "device" parcelable; if it is absent, device is null and
            // reading device.deviceId below throws.
            device = bundle.getParcelable("device");

            // 建立透明度属性动画
            topAlphaAnimator = ObjectAnimator.ofFloat(binding.layoutUpgrading, "alpha", 1.0F, 0.2F, 1.0F).setDuration(2000);
            // The values 1, 0.2, 1 over 2000 ms already end where they start, so reversing on each
            // repeat keeps the fade continuous at the loop point.
            topAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);  // 不断重复运行
            topAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            topAlphaAnimator.setInterpolator(new LinearInterpolator());   // 匀速动画

            //升级完成建立透明度属性动画
            bottomAlphaAnimator = ObjectAnimator.ofFloat(binding.updateSuccessLayout, "alpha", 1.0F, 0.2F, 1.0F).setDuration(2000);
            bottomAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);  // 不断重复运行
            bottomAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bottomAlphaAnimator.setInterpolator(new LinearInterpolator());   // 匀速动画

            final Camera camera = new Camera(device.deviceId);

            // 连接摄像头, 映射结果, 结束后关闭摄像头
            final CameraConnectTask connectTask = new CameraConnectTask(this, camera, 0);
            final MaybeCreate connectSource = new MaybeCreate<>(connectTask);
            final CallbackDispatcher dispatcher = new CallbackDispatcher(this, 4);
            // The dispatcher is the flat-map function: whatever the connect task emits is turned
            // into another Maybe, whose result continues down the chain.
            final MaybeFlatten mappedSource = new MaybeFlatten<>(connectSource, dispatcher);
            final CameraCloseTask closeTask = new CameraCloseTask(camera);
            // doFinally sits after the flat-map, so the camera is closed once the whole
            // connect-and-map step ends, whether it succeeds, errors, completes empty or is
            // disposed.
            final MaybeDoFinally finallySource = new MaybeDoFinally<>(mappedSource, closeTask);
            final Scheduler scheduler = AndroidSchedulers.mainThread();
            // observeOn comes after doFinally, so only delivery to the consumers moves to the main
            // thread, and the close task runs on whichever thread ended the upstream. The
            // subscription goes through the AutoDispose converter for this fragment.
            // FirmwareInfoConsumer receives the success value and UpgradeStateConsumer is the
            // error handler.
            final MaybeObserveOn observedSource = new MaybeObserveOn<>(finallySource, scheduler);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(observedSource))
                    .subscribe(new FirmwareInfoConsumer(this, 0), new UpgradeStateConsumer(this, 0));
        }
    }

}
