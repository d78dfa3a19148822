package app.device.listener2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import app.api.DeviceApi;
import app.api.MultiFunction;
import app.binding.DeviceUpgradeBinding;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.PairConsumer;
import app.device.ui.BaseFragment;
import app.json.RxAdapters;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.user.UserAuthStore;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Upgrade screen that pulses the upgrading and success layouts and checks this device for upgrades
 * when the view is created.
 */
public class DeviceConnectFragment extends BaseFragment {

    public static final int DEFAULT_STATE = 0;

    public DeviceUpgradeBinding binding;
    public Device device;

    // 动画脉冲
    public ObjectAnimator firstPulseAnimator;
    public ObjectAnimator secondPulseAnimator;

    public String statusMessage = "";

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceUpgradeBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void W(View view, Bundle savedInstanceState) {

        binding.upgradeButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.updateSuccessButton.setOnClickListener(new ClickHandler(this, 27));

        // Without arguments the method stops here, so device and both pulse animators stay null.
        Bundle args = j;
        if (args == null) {
            return;
        }

        // A missing "device" entry leaves device null, and reading its deviceId below then throws
        // NullPointerException.
        device = args.getParcelable("device");

        // The keyframes 1 → 0.2 → 1 over 2000 ms are symmetric, so REVERSE looks the same as
        // RESTART. INFINITE keeps it running until it is cancelled.
        firstPulseAnimator = ObjectAnimator.ofFloat(binding.layoutUpgrading, "alpha", 1f, 0.2f, 1f).setDuration(2000);
        firstPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        firstPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstPulseAnimator.setInterpolator(new LinearInterpolator());

        secondPulseAnimator = ObjectAnimator.ofFloat(binding.updateSuccessLayout, "alpha", 1f, 0.2f, 1f).setDuration(2000);
        secondPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondPulseAnimator.setInterpolator(new LinearInterpolator());

        // This third pulse is not kept in a field; only the two consumers built below hold it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.textUpdateSuccessTips, "alpha", 1f, 0.2f, 1f).setDuration(2000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        hc.f_2 upgradeCheck = DeviceApi.checkUpgrades(new String[]{device.deviceId}, UserAuthStore.Holder.INSTANCE.getUserId());
        PairConsumer animatorConsumer = new PairConsumer(this, animator, 9);
        lc.a_2.i_2 emptyConsumer = lc.a_2.d;
        // 最多重试3次
        hc.f_2 retried = new rc.q_2<>(upgradeCheck, animatorConsumer, emptyConsumer, emptyConsumer).u(3L);
        DispatchHandler finishHandler = new DispatchHandler(animator, 9);
        rc.e finished = new rc.e<>(retried, finishHandler);
        ((j1.k_2) ((j1.e) bindUntilDestroy()).b(finished)).e(new UpgradeStatusConsumer(this, 0), new UpgradeCallback(this, 0));
    }

    /**
     * Each call builds its own subscription, ended at ON_DESTROY, so calling this twice starts two
     * pollers.
     */
    public final void startPolling() {

        int UPGRADE_POLL_INTERVAL_SECONDS = 10;

        // 延迟1秒后每10秒轮询一次
        hc.m_2 interval = hc.m_2.w(1L, UPGRADE_POLL_INTERVAL_SECONDS, TimeUnit.SECONDS);
        UpgradeCallback tickCallback = new UpgradeCallback(this, 0);
        sc.d_2 ticks = new sc.d_2<>(interval, tickCallback);
        tc.w_2 statuses = new tc.w_2<>(ticks, ValueConverter.UPGRADE_STATUS_READER);
        UpgradeCallback statusCallback = new UpgradeCallback(this, 1);
        tc.w_2 checkedStatuses = new tc.w_2<>(statuses, statusCallback);
        tc.f0_2 filtered = new tc.f0_2<>(checkedStatuses, ValueConverter.ZERO_CHECKER);
        tc.l_2 mapped = new tc.l_2<>(filtered, MultiFunction.STATUS_MAPPER);
        uc.b_2 scheduler = cd.a_2.a;
        // Throws NullPointerException with this message if the scheduler is null, before anything
        // is subscribed.
        Objects.requireNonNull(scheduler, "scheduler is null");
        tc.i0_2 observed = new tc.i0_2<>(mapped, scheduler);
        UpgradeCallback observedCallback = new UpgradeCallback(this, 1);
        tc.i_2 handled = new tc.i_2<>(observed, observedCallback);
        UpgradeCallback retryCallback = new UpgradeCallback(this, 2);
        tc.g_2 retrying = new tc.g_2<>(handled, retryCallback);
        ((j1.l_2) ((j1.e) RxAdapters.autoDisposeWithEvent(this, androidx.lifecycle.Lifecycle.Event.ON_DESTROY)).a(retrying))
                .e(new UpgradeCallback(this, 2), new UpgradeStatusConsumer(this, 1));
    }
}
