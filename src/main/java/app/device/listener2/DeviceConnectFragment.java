/*
 * Shows a device upgrade screen: the view is inflated from an upgrade binding, two buttons get
 * click handlers, and the device passed in the arguments is checked once for upgrades when the
 * view is created. That check passes a third pulse animator to its subscribe and finally hooks,
 * retries on error, and hands its result and final error to upgrade-status handlers. startPolling
 * is a separate entry point that requests status on a timer until a converted status satisfies
 * IS_ZERO. Each subscription is tied to the fragment's destruction.
 */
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
import app.chart.ActionConsumer;
import app.device.ui.BaseFragment;
import app.json.RxAdapters;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.user.UserAuthStore;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeUntilPredicate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableUnsubscribeOn;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class DeviceConnectFragment extends BaseFragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is non-null only after the view
     * has been inflated.
     */
    public DeviceUpgradeBinding binding;
    /**
     * Read from the "device" argument; stays null when the fragment has no arguments, and then no
     * upgrade check is made.
     */
    public Device device;

    // 动画脉冲
    public ObjectAnimator firstPulseAnimator;
    /**
     * Created in onViewCreated but not started there; they animate layoutUpgrading and
     * updateSuccessLayout, and stay null if arguments are missing.
     */
    public ObjectAnimator secondPulseAnimator;

    public String latestVersion = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceUpgradeBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Listeners are attached before the argument check, so both buttons respond even when no
        // device was passed.
        binding.upgradeButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.updateSuccessButton.setOnClickListener(new ClickHandler(this, 27));

        Bundle args = getArguments();
        // Without arguments the method stops here, with no device, no animators and no upgrade
        // request.
        if (args == null) {
            return;
        }

        device = args.getParcelable("device");

        // Each cycle fades alpha from 1 to 0.2 and back to 1 over 2000 ms; since the keyframes are
        // symmetric, REVERSE looks the same as restart and INFINITE repeat makes the pulse run
        // until stopped.
        firstPulseAnimator = ObjectAnimator.ofFloat(binding.layoutUpgrading, "alpha", 1f, 0.2f, 1f).setDuration(2000);
        firstPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        firstPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstPulseAnimator.setInterpolator(new LinearInterpolator());

        secondPulseAnimator = ObjectAnimator.ofFloat(binding.updateSuccessLayout, "alpha", 1f, 0.2f, 1f).setDuration(2000);
        secondPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondPulseAnimator.setInterpolator(new LinearInterpolator());

        // Kept only in a local, so this animator is reachable only through the two handlers built
        // from it below.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.textUpdateSuccessTips, "alpha", 1f, 0.2f, 1f).setDuration(2000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        // The request carries a single-element array with this device's id and the current user's
        // id.
        Maybe upgradeCheck = DeviceApi.checkUpgrades(new String[]{device.deviceId}, UserAuthStore.Holder.INSTANCE.getUserId());
        // This is the onSubscribe hook of the MaybePeek built next; because retry(3) sits above
        // the peek, it runs on every subscription attempt, up to 4 times (1 initial + 3 retries)
        // when each attempt errors.
        ActionConsumer animatorConsumer = new ActionConsumer(this, animator, 9);
        Consumer emptyConsumer = Functions.emptyConsumer();
        // 最多重试3次
        Maybe retried = new MaybePeek<>(upgradeCheck, animatorConsumer, emptyConsumer, emptyConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).retry(3L);
        // The finally hook wraps the retried Maybe, so it runs once after success, empty
        // completion, the last failed retry or disposal, not after each attempt.
        DispatchHandler finishHandler = new DispatchHandler(animator, 9);
        // Success goes to UpgradeStatusConsumer mode 0 and the final error to UpgradeCallback mode
        // 0, with disposal driven by the bindUntilDestroy converter.
        MaybeDoFinally finished = new MaybeDoFinally<>(retried, finishHandler);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(finished)).subscribe(new UpgradeStatusConsumer(this, 0), new UpgradeCallback(this, 0));
    }

    /**
     * Each call subscribes a new, independent polling chain, which ends only on its own
     * completion, on error, or at ON_DESTROY.
     */
    public final void startPolling() {

        int UPGRADE_POLL_INTERVAL_SECONDS = 10;

        // 延迟1秒后每10秒轮询一次
        Observable interval = Observable.interval(1L, UPGRADE_POLL_INTERVAL_SECONDS, TimeUnit.SECONDS);
        // tickCallback turns each tick into a Maybe; switchMap disposes a pending Maybe when the
        // next tick arrives, so with ticks at 1 s, 11 s and 21 s a request still running at 11 s
        // is cancelled. With delayErrors false, an inner error ends the whole chain at once.
        UpgradeCallback tickCallback = new UpgradeCallback(this, 0);
        ObservableSwitchMapMaybe ticks = new ObservableSwitchMapMaybe<>(interval, tickCallback, false);
        // UPGRADE_STATUS converts each result, then UpgradeCallback mode 1 maps that value again.
        ObservableMap statuses = new ObservableMap<>(ticks, ValueConverter.UPGRADE_STATUS);
        UpgradeCallback statusCallback = new UpgradeCallback(this, 1);
        ObservableMap checkedStatuses = new ObservableMap<>(statuses, statusCallback);
        // takeUntil is inclusive: the first value matching IS_ZERO is still emitted, then the
        // chain completes and the interval stops.
        ObservableTakeUntilPredicate filtered = new ObservableTakeUntilPredicate<>(checkedStatuses, ValueConverter.IS_ZERO);
        // Only values passing STATUS_MAPPER reach the subscriber, so the final IS_ZERO value is
        // dropped too if it fails this filter.
        ObservableFilter mapped = new ObservableFilter<>(filtered, MultiFunction.STATUS_MAPPER);
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Disposing the upstream (the interval and any pending request) runs on the computation
        // scheduler, not on the thread that disposes.
        ObservableUnsubscribeOn observed = new ObservableUnsubscribeOn<>(mapped, scheduler);
        UpgradeCallback observedCallback = new UpgradeCallback(this, 1);
        // UpgradeCallback mode 1 doubles as the onSubscribe hook. Mode 2 runs once as doFinally on
        // completion, error or disposal, and a separate mode 2 instance receives values, while
        // UpgradeStatusConsumer mode 1 receives errors.
        ObservableDoOnLifecycle handled = new ObservableDoOnLifecycle<>(observed, observedCallback, Functions.EMPTY_ACTION);
        UpgradeCallback retryCallback = new UpgradeCallback(this, 2);
        ObservableDoFinally retrying = new ObservableDoFinally<>(handled, retryCallback);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDisposeWithEvent(this, androidx.lifecycle.Lifecycle.Event.ON_DESTROY)).apply(retrying))
                .subscribe(new UpgradeCallback(this, 2), new UpgradeStatusConsumer(this, 1));
    }
}
