/*
 * Requests a sharing auth code for a set of devices and runs a one-second ticker alongside the
 * request. onCreate binds the views by hand, wires the share and refresh buttons, and reads the
 * device list and optional group id from the launching Intent. It then calls requestAuthCode,
 * which needs those fields set. requestAuthCode sends the user id, optional group id and devices
 * to the device_auth_mgr get_auth_code call on UbusClient. It passes the mapped result to
 * SwitchCallback, or an error to DiscoverShareConsumer, while the ticker's start, ticks and end go
 * to other instances of those handlers.
 */
package com.fenmedex.app.activity.accountCenter;

import android.content.Intent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.binding.SevenViewBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.json.JsonUtils;

import app.rx.functions.StepFunction;

import app.account.DiscoverShareConsumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.ObservableSubscribeProxy;

import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.chart.SwitchCallback;

import app.callback.ValueMapper;

import app.net.api.UbusClient;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;


import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeWhile;


import views.ViewFinder;

public class ActivityDiscoverShareDevice extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;


    public SevenViewBinding viewBinding;
    /**
     * Device serials to share; once onCreate has run this is not null, because a missing extra
     * gives an empty array.
     */
    public String[] devices;
    /**
     * Null when the Intent had no group id, in which case the request leaves group_id out.
     */
    public Integer groupId;
    public String deviceSn;

    /**
     * Each call sends its own request and starts its own ticker, and both are subscribed through
     * the converter from bindUntilDestroy.
     */
    public final void requestAuthCode() {
        String[] deviceList = devices;
        // Covers a call made before onCreate fills devices, so the request always carries a
        // devices array, empty if need be.
        if (deviceList == null) {
            deviceList = new String[]{};
        }
        // The user id comes from the shared auth store singleton.
        String userId = UserAuthStore.Holder.INSTANCE.getUserId();


        ObjectNode requestNode = JsonUtils.newObjectNode()
                .put("user_id", userId);

        // group_id is sent only when set; for example, with no groupId extra the body holds just
        // user_id and devices.
        if (groupId != null) {
            requestNode.put("group_id", groupId);
        }

        requestNode.set("devices", JsonUtils.toArrayNode(deviceList));

        // The reply Maybe is mapped by StepFunction.ACTION_27 before subscription, so both
        // handlers see the mapped value rather than the raw ubus reply.
        Maybe authCodeRequest = UbusClient.INSTANCE.call("device_auth_mgr", "get_auth_code", requestNode);
        MaybeMap authCodeMapped = new MaybeMap<>(authCodeRequest, StepFunction.ACTION_27);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(authCodeMapped))
                .subscribe(new SwitchCallback(this, 7), new DiscoverShareConsumer(ActivityDiscoverShareDevice.this, 2));

        // Ticks once per second
        Observable ticks = Observable.interval(0L, 1L, TimeUnit.SECONDS);
        // With zero initial delay, interval emits 0 at once and then 1, 2 and so on each second.
        // The takeWhile predicate MAPPER_3 ends the stream the first time it returns false, and
        // ACTION_5 maps each tick that passes.
        ObservableTakeWhile mappedTicks = new ObservableTakeWhile<>(ticks, ValueMapper.MAPPER_3);
        // hide wraps the chain as a plain Observable. Ticks are produced on the io scheduler and
        // delivered on the main thread, so the handlers can touch views.
        Observable countdown = new ObservableMap<>(mappedTicks, StepFunction.ACTION_5)
                .hide()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Objects.requireNonNull(countdown, "source is null");
        // The first consumer runs when the ticker is subscribed, before the first tick; the
        // dispose action does nothing.
        ObservableDoOnLifecycle countdownStarted = new ObservableDoOnLifecycle<>(countdown, new DiscoverShareConsumer(ActivityDiscoverShareDevice.this, 0), Functions.EMPTY_ACTION);
        // SwitchCallback 2 runs once when the ticker completes, fails or is disposed.
        ObservableDoFinally countdownFinished = new ObservableDoFinally<>(countdownStarted, new SwitchCallback(this, 2));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(countdownFinished))
                .subscribe(new DiscoverShareConsumer(ActivityDiscoverShareDevice.this, 1));
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_discover_share_device, null, false);
        // id tracks the view being looked up, so the exception below can name the first missing
        // one.
        int id = R.id.QRC_code;
        TextView qrcCode = (TextView) ViewFinder.findChildViewById(view, R.id.QRC_code);
        if (qrcCode != null) {
            id = R.id.refresh;
            MaterialButton refresh = (MaterialButton) ViewFinder.findChildViewById(view, R.id.refresh);
            if (refresh != null) {
                id = R.id.shared;
                MaterialButton shared = (MaterialButton) ViewFinder.findChildViewById(view, R.id.shared);
                if (shared != null) {
                    id = R.id.shared_QRCode;
                    ImageView sharedQrCode = (ImageView) ViewFinder.findChildViewById(view, R.id.shared_QRCode);
                    if (sharedQrCode != null) {
                        id = R.id.text1;
                        TextView text1 = (TextView) ViewFinder.findChildViewById(view, R.id.text1);
                        if (text1 != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                id = R.id.view_center;
                                Guideline viewCenter = (Guideline) ViewFinder.findChildViewById(view, R.id.view_center);
                                if (viewCenter != null) {
                                    // The binding keeps the views in this order, so secondView is
                                    // the refresh button and thirdView the shared button.
                                    viewBinding = new SevenViewBinding((LinearLayout) view, qrcCode, refresh, shared, sharedQrCode,
                                            text1, toolbar, viewCenter, 5);
                                    setContentView(viewBinding.getRoot());

                                    ((MaterialButton) viewBinding.thirdView).setOnClickListener(new ClickHandler(this, 4));
                                    ((MaterialButton) viewBinding.secondView).setOnClickListener(new ClickDispatcher(this, 11));


                                    Intent intent = getIntent();

                                    // A missing devices extra gives an empty array rather than
                                    // null.
                                    if (intent.hasExtra("devices")) {
                                        devices = intent.getStringArrayExtra("devices");
                                    } else {
                                        devices = new String[]{};
                                    }

                                    // The -1 default is returned only if the key is present but
                                    // holds no int; a missing key leaves groupId null.
                                    if (intent.hasExtra("groupId")) {
                                        groupId = intent.getIntExtra("groupId", -1);
                                    } else {
                                        groupId = null;
                                    }


                                    // Runs last because requestAuthCode reads devices and groupId,
                                    // which are set just above.
                                    requestAuthCode();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only if a lookup failed; for example, id is R.id.view_center when every other
        // view was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    @Override
    public final void onToolbarReady() {
        // Dark icons on a transparent bar need the API 23 flag; older devices get the
        // half-transparent colour instead. The call sets the UI flags to this one value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }
}
