/*
 * Screen that, on creation, checks and binds its layout, reads the Wi-Fi name and password from
 * the launch intent, posts a queued task, starts three staggered pulsing ring animations,
 * registers a local receiver for "configStatusChange" broadcasts and binds APConfigService. A
 * status 0 broadcast highlights the first progress text, and a status 1 broadcast moves the
 * highlight to the second text and starts a five-second polling stream that delivers filtered
 * results to ResultDispatcher. ConfigCountdownTimer counts down 60 seconds on screen and, unless
 * configDone is set, opens the warning screen when it expires. onDestroy undoes the setup in turn:
 * it clears handler posts, cancels the timer, unbinds the service and unregisters the receiver.
 * The stop button and the back key both lead to the same confirmation dialog.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.oure.R;
import app.account.DialogClickDispatcher;
import app.binding.DialogViewsBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chart.ResultDispatcher;
import app.chart.SwitchCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import app.dispatch.CallbackDispatcher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import app.rx.functions.StepFunction;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import views.ViewFinder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityAPConfigDevice extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Null until assigned; onDestroy cancels and clears it, so onFinish cannot open the warning
     * screen after this activity has gone.
     */
    public ConfigCountdownTimer countDownTimer;
    /**
     * Created on the main thread while the activity is constructed, so posts run on the main
     * looper; onDestroy drops every post still pending.
     */
    public Handler handler = new Handler();
    public DialogViewsBinding binding;

    /**
     * Taken from the "ssid" and "ssid_password" extras in onCreate; each is null when its extra is
     * absent.
     */
    public String ssid;
    public String ssidPassword;

    /**
     * Only the reference is held; onDestroy drops it, and the service itself is released through
     * serviceConnection.
     */
    public APConfigService.ConfigBinder configCallback;
    /**
     * Kept so onDestroy can unbind with the same connection object that bindService received, then
     * nulled so the unbind happens once.
     */
    public APConfigServiceConnection serviceConnection;

    /**
     * Read by the countdown's onFinish: while it is false, the timeout opens the warning screen
     * and closes this one.
     */
    public boolean configDone = false;

    /**
     * 透明状态栏
     */
    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag for dark icons needs API 23, so newer releases get a
        // transparent bar with dark icons and older ones a half-transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            final View decorView = window.getDecorView();
            final int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flag);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so it
     * hears only broadcasts sent within this app.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Other actions are ignored; a missing "status" extra defaults to 0, so such a
            // broadcast is handled as stage 0.
            if ("configStatusChange".equals(intent.getAction())) {
                switch (intent.getIntExtra("status", 0)) {
                    // Stage 0: the first text is highlighted at full opacity and the second is
                    // dimmed to 0.4.
                    case 0:
                        binding.textMessage.setSelected(true);
                        binding.textMessage.setAlpha(1.0f);
                        ((TextView) binding.gifView).setSelected(false);
                        ((TextView) binding.gifView).setAlpha(0.4f);
                        break;
                    // Stage 1: the second text becomes highlighted and fully opaque, while the
                    // first stays selected but is dimmed to 0.4.
                    case 1:
                        // The same result object feeds both the periodic check and the success
                        // dispatcher.
                        APConfigService.ConfigResult result = (APConfigService.ConfigResult) intent.getSerializableExtra("data");
                        binding.textMessage.setSelected(true);
                        binding.textMessage.setAlpha(0.4f);
                        ((TextView) binding.gifView).setSelected(true);
                        ((TextView) binding.gifView).setAlpha(1.0f);
                        // 1秒后开始，每5秒检查一次配置结果
                        Observable ticks = Observable.interval(1L, 5L, TimeUnit.SECONDS);
                        // switchMap drops a check still pending when the next tick comes, so this
                        // stream has at most one check in flight; false means errors are not
                        // delayed.
                        Observable mapped = new ObservableSwitchMapMaybe<>(ticks, new CallbackDispatcher(result, 17), false);
                        // Only results that pass the filter reach the subscriber; bindUntilDestroy
                        // ties the subscription to this activity, so polling stops on destroy, and
                        // each stage 1 broadcast starts another independent poll.
                        ObservableFilter checked = new ObservableFilter<>(mapped, StepFunction.ACTION_0);
                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) ActivityAPConfigDevice.this.bindUntilDestroy()).apply(checked))
                                .subscribe(new ResultDispatcher(ActivityAPConfigDevice.this, result, 3),
                                        new SwitchCallback(ActivityAPConfigDevice.this, 12));
                        break;
                }
            }
        }
    };

    /**
     * The dialog is non-cancelable, so only its buttons close it: Cancel simply dismisses it, and
     * OK hands this activity to a DialogClickDispatcher.
     */
    public final void showCancelDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_searching);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickDispatcher(this, 2));
        builder.show();
    }

    /**
     * 设置scale到scale*n(n倍数为4倍)
     */
    public final AnimatorSet createRingAnimator(int delay, View targetView) {
        // transparency animation
        ValueAnimator alphaAnim = ObjectAnimator.ofFloat(targetView, "alpha", 0.4f, 0f).setDuration(3000L);
        // All three parts last 3000 ms and repeat forever, so the ring keeps fading from 0.4 to
        // invisible while growing fourfold; the delay offsets only the first start.
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        // scaling animation X
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 4f).setDuration(3000L);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        // scaling animation Y
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 4f).setDuration(3000L);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        // integration
        AnimatorSet animatorSet = new AnimatorSet();
        // play().with() starts the three animations together; callers pass delays of 0, 1000 and
        // 2000 ms, so the rings pulse a third of a cycle apart.
        animatorSet.play(alphaAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.setStartDelay(delay);
        return animatorSet;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent, then each required child is looked up, with id
        // always holding the view being sought so the error at the end can name the first missing
        // one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ap_config_device, null, false);
        int id = R.id.button_stop;
        Button buttonStop = (Button) ViewFinder.findChildViewById(view, R.id.button_stop);
        if (buttonStop != null) {
            id = R.id.image_ring0;
            ImageView imageRing0 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring0);
            if (imageRing0 != null) {
                id = R.id.image_ring1;
                ImageView imageRing1 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring1);
                if (imageRing1 != null) {
                    id = R.id.image_ring2;
                    ImageView imageRing2 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring2);
                    if (imageRing2 != null) {
                        id = R.id.text1;
                        TextView text1 = (TextView) ViewFinder.findChildViewById(view, R.id.text1);
                        if (text1 != null) {
                            id = R.id.text2;
                            TextView text2 = (TextView) ViewFinder.findChildViewById(view, R.id.text2);
                            if (text2 != null) {
                                id = R.id.text_count_down;
                                TextView textCountDown = (TextView) ViewFinder.findChildViewById(view, R.id.text_count_down);
                                if (textCountDown != null) {
                                    id = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new DialogViewsBinding((LinearLayout) view, buttonStop, imageRing0, imageRing1,
                                                imageRing2, text1, text2, textCountDown, toolbar);
                                        setContentView(binding.getRoot());

                                        ((Button) binding.buttonPrimary).setOnClickListener(v -> showCancelDialog());

                                        // Read after setContentView; the values stay null when the
                                        // extras are missing.
                                        final Intent intent = getIntent();
                                        this.ssid = intent.getStringExtra("ssid");
                                        this.ssidPassword = intent.getStringExtra("ssid_password");

                                        // Posted rather than run directly, so it runs on a later
                                        // main-loop pass after onCreate returns; onDestroy removes
                                        // it if it is still pending.
                                        handler.post(new app.task.QueuedTask(this, 4));
                                        createRingAnimator(0, (ImageView) binding.buttonSecondary).start();
                                        createRingAnimator(1000, (ImageView) binding.pickerOrBanner).start();
                                        createRingAnimator(2000, (ImageView) binding.imageView).start();

                                        // 注册广播
                                        IntentFilter filter = new IntentFilter("configStatusChange");
                                        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);

                                        // 绑定服务
                                        serviceConnection = new APConfigServiceConnection(this);
                                        Intent service = new Intent(this, APConfigService.class);
                                        // BIND_AUTO_CREATE creates the service if it isn't
                                        // running; the binder arrives later through the connection
                                        // callback, not during this call.
                                        bindService(service, serviceConnection, BIND_AUTO_CREATE);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, so the message names the first view missing
        // from the layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Times out after 60000 ms with a tick each 1000 ms, and each tick writes the remaining
     * seconds into the binding's textTip view.
     */
    public final class ConfigCountdownTimer extends CountDownTimer {

        public ConfigCountdownTimer() {
            super(60000L, 1000L);
        }

        @Override
        public final void onFinish() {
            // When configuration hasn't been marked done, the timeout opens the warning screen and
            // closes this one.
            if (!configDone) {
                final Intent intent = new Intent();
                intent.setClass(ActivityAPConfigDevice.this, ActivityAppDeviceConfigWarning.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division floors, so 59400 ms left becomes 59 and shows as "59s"; %02d pads
            // single digits, so 5 shows as "05s".
            int t = (int) (millisUntilFinished / 1000L);
            ((TextView) binding.textTip).setText(String.format(Locale.getDefault(), "%02ds", t));

        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, including the queued task
        // posted in onCreate.
        handler.removeCallbacksAndMessages(null);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (configCallback != null) {
            configCallback = null;
        }

        // Guarded and nulled so unbinding happens once; unbindService throws
        // IllegalArgumentException for a connection that is no longer bound.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }

        // 注销广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // The back key never closes the screen directly; it asks for confirmation first.
        showCancelDialog();
    }

}
