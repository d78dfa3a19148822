/*
 * Device control screen base that polls device status and sends settings either as a UDP JSON
 * packet on the LAN or through the HTTP device API. While resumed, a 4 s interval merged with the
 * refreshTask subject drives a filter, one Maybe request per tick, another filter and
 * distinctUntilChanged with STATUS_COMPARER before results reach DeviceResponseHandler 0. Between
 * onStart and onStop it binds LocalDiscoverService and listens to local broadcasts for added,
 * removed and updated devices. Status broadcasts go through handleResponse, which records the
 * replying address, handles error codes and passes good statuses to onStatusUpdated, which calls
 * the refreshStatus hook and updates lastStatus and the shared DeviceCache.
 */
package com.fenmedex.app.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import app.task.QueuedTask;

import app.api.DeviceApi;
import app.api.MultiFunction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.DeviceCache;

import app.chart.ResultConsumer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.sensor.ActivityDeviceSensorKP7C3;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.oure.R;

import app.common.AppSettings;
import app.common.BindErrorDialog;
import app.common.PasswordErrorDialog;

import app.dispatch.CallbackDispatcher;

import app.api.DeviceRequests;

import app.device.listener2.DeviceDetailFragment;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import app.account.MultiClickListener;

import com.orhanobut.logger.Logger;

import app.callback.ValueMapper;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable;

import com.tencent.bugly.crashreport.CrashReport;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.json.JsonUtils;
import app.json.RxAdapters;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;

import app.net.udp.UdpBroadcaster;

import app.device.ui.ActivityResultHandler;
import app.device.ui.DeviceResponseHandler;
import app.device.ui.DeviceServiceConnection;
import app.device.ui.ErrorHandler;
import app.device.ui.FinishOnClickListener;

import app.ui.widget.ToastUtil;

/**
 * 设备模块基类；提供：<br/>
 * - 刷新任务{@code refreshTask}<br/>
 * - 设备刷新{@link #refreshStatus(JsonNode)}<br/>
 * - 设备发送操作{@link #sendSet(ObjectNode)}<br/>
 * - 设备控制结果（udp/http）处理<br/>
 * - 固件更新<br/>
 * - 声音出声提供设备操作音效响应<br/>
 */
public abstract class DeviceBaseActivity extends AbstractDeviceActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Starts as an empty object, is replaced from DeviceCache in onPostCreate and by
     * onStatusUpdated, which skips any status equal to it.
     */
    public JsonNode lastStatus = JsonUtils.newObjectNode();

    /**
     * Non-null only between onResume and onPause, so a caller asking for an immediate refresh must
     * check it for null before calling onNext.
     */
    public PublishSubject<Long> refreshTask;

    public SoundPool soundPool;    //播放点击音效

    /**
     * Id returned by loadSound in onCreate; every sendSet overload plays it as the click feedback.
     */
    public int clickSoundId;

    public ActivityResultLauncher resultLauncher;

    public ObjectNode pendingSetNode = null;

    /**
     * 是否启用UDP发包
     */
    public boolean udpEnabled = false;

    //请求序列号
    public long seq = 0L;

    //要发往的设备地址
    public String remoteAddress = System.getProperty("lan.device.host", "255.255.255.255");

    //局域网发现服务
    public LocalDiscoverService.LocalBinder discoverBinder = null;

    /**
     * A new connection is made in each onStart and unbound and cleared in the matching onStop.
     */
    public DeviceServiceConnection serviceConnection = null;

    @Override
    public void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new subject each resume; interval(0, 4000) emits at once and then every 4 s, so the
        // first poll doesn't wait, and each onNext on the subject adds one extra tick through the
        // same filters.
        PublishSubject<Long> subject = PublishSubject.create();
        ((ObservableSubscribeProxy) Observable.merge(
                        //手动触发或每4s查询一次状态
                        subject, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS)
                )
                .filter(new CallbackDispatcher(this, 28))
                .flatMapMaybe(new ActivityResultHandler(this))
                .filter(ValueMapper.MAPPER_23)
                .distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) MultiFunction.STATUS_COMPARER)
                .to(RxAdapters.autoDispose(this)))
                .subscribe(new DeviceResponseHandler(this, 0), new ErrorHandler(this, 0));
        // refreshTask is set only after the chain is subscribed, so an onNext through it always
        // reaches a subscriber; a PublishSubject drops values sent while it has none.
        refreshTask = subject;
    }

    @Override
    public final void onPause() {
        // Null while paused so callers can tell that no polling chain is listening; onResume
        // installs a fresh subject.
        refreshTask = null;
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册播报器
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);

        //加载点击音效
        clickSoundId = loadSound(R.raw.click);

        // registerForActivityResult must be called before the activity is started, hence here;
        // results of launches through resultLauncher, such as openDeviceInfo, go to the
        // ActivityResultHandler.
        resultLauncher = (ActivityResultLauncher) registerForActivityResult(new StartActivityForResult(), new ActivityResultHandler(this));

        // The caller gets the launching intent back with RESULT_OK even when the screen is closed
        // with back.
        setResult(Activity.RESULT_OK, getIntent());

        //检查固件更新
        if (supportsRemoteLearning()) {
            // Runs for every subclass except ActivityDeviceMelnoNorSystemK9C3RemoteLearning unless
            // supportsRemoteLearning is overridden, checking one device id for the current user
            // id.
            Maybe request = DeviceApi.checkUpgrades(new String[]{device.deviceId}, UserAuthStore.Holder.INSTANCE.getUserId());
            // The Maybe is wrapped as an Observable and bound until destroy; a result goes to
            // DeviceResponseHandler 1 and an error to ResultConsumer.LOG_ERROR_MESSAGE.
            MaybeToObservable source = new MaybeToObservable<>(request);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(source))
                    .subscribe(new DeviceResponseHandler(this, 1), ResultConsumer.LOG_ERROR_MESSAGE);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // onPostCreate runs after the subclass onCreate has built its views, so refreshStatus
            // can show the cached status for this device id before the first poll; an empty object
            // means nothing is cached and nothing is drawn.
            lastStatus = (JsonNode) DeviceCache.statusMap.getOrDefault(device.deviceId, JsonUtils.newObjectNode());
            if (!lastStatus.isEmpty())
                refreshStatus(lastStatus);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, e.getLocalizedMessage());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 注册刷新设备列表广播
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(itemAddedReceiver, new IntentFilter("OnItemAdded"));
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(itemRemovedReceiver, new IntentFilter("OnItemRemoved"));
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(statusReceiver, new IntentFilter("OnItemStatusUpdated"));
        // 局域网发现服务
        serviceConnection = new DeviceServiceConnection(this);
        Intent intent = new Intent(this, LocalDiscoverService.class);
        // BIND_AUTO_CREATE starts the discovery service if it isn't running;
        // DeviceServiceConnection gets the binder callbacks and onStop unbinds it.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public final void sendSet(@NonNull ObjectNode paramObj) {
        // sendSet(JsonNode), sendSet(key, value) and applyParams all end here, with the click
        // sound loaded in onCreate.
        sendSetRequest(paramObj, clickSoundId);
    }

    /** Same as sendSet(ObjectNode), for callers that hold the node as a JsonNode. */
    public final void sendSet(@NonNull JsonNode paramObj) {
        // The cast throws ClassCastException when the node is an array or value node instead of an
        // object.
        sendSet((ObjectNode) paramObj);
    }

    /** One-key form used by the K5C2 dialogs: sends {key: value}. */
    public final void sendSet(String key, int value) {
        // For example sendSet("mode", 2) sends the object {"mode": 2}.
        sendSet(JsonUtils.newObjectNode().put(key, value));
    }

    public final void openDeviceInfo() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        Intent intent = SimpleContainerActivity.createIntent(this,
                DeviceDetailFragment.class, bundle, getString(R.string.title_device_info));
        intent.putExtra("is_light_toolbar", true);
        // The device goes as a Bundle to DeviceDetailFragment inside SimpleContainerActivity, with
        // a light toolbar; the result is handled by the launcher's ActivityResultHandler.
        resultLauncher.launch(intent);
    }

    public final void showUpgradeDialog(String deviceVersion, boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text_device_find_new_version, deviceVersion));
        builder.setMessage(R.string.text_device_upgrade_msg);
        // Not cancelable, so the dialog stays until a button is pressed; cancel goes to
        // FinishOnClickListener with isForce and OK to MultiClickListener 4.
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, new FinishOnClickListener(this, isForce));
        builder.setPositiveButton(android.R.string.ok, new MultiClickListener(this, 4));
        builder.show();
    }

    /**
     * Hook for subclasses to render a status; onPostCreate calls it with the cached status and
     * onStatusUpdated with a changed one, and both catch what it throws.
     */
    public void refreshStatus(JsonNode status) {
    }

    /**
     * By default only ActivityDeviceAromatherapyK1C4 keeps the HTTP path when udpEnabled is set.
     */
    public boolean supportsUdpControl() {
        return !(this instanceof ActivityDeviceAromatherapyK1C4);
    }

    /**
     * Called from this onCreate while the subclass onCreate is still inside super, so an override
     * must not depend on fields the subclass sets after super.onCreate.
     */
    public boolean supportsRemoteLearning() {
        return !(this instanceof ActivityDeviceMelnoNorSystemK9C3RemoteLearning);
    }

    public final void sendSetRequest(@NonNull ObjectNode aPI_params, int soundId) {
        // 1.音效反馈
        if (AppSettings.isSoundEnabled()) {
            // Full volume on both channels, priority 0, no loop and rate 1; a sample still loading
            // doesn't play.
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }

        // 2.震动反馈
        if (AppSettings.isVibrateEnabled()) {
            // The flags make the haptic tap happen whenever the app's vibrate setting is on, even
            // if the view or the system has haptics off.
            getWindow().getDecorView().performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING |
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            );
        }

        // The caller's node is changed in place, gaining seq, p_w and version. seq is
        // pre-incremented, so the first UDP send carries 1, the next 2, and handleResponse drops
        // replies below the current value.
        if (udpEnabled && supportsUdpControl()) {
            // udp 优先 局域网内
            aPI_params.put("seq", ++seq);
            aPI_params.put("p_w", device.info);
            String deviceId = device.deviceId;
            aPI_params.put("version", 1);

            // The packet is the JSON array [sessionId, deviceId, "set", params], sent as text to
            // remoteAddress.
            BaseJsonNode params = JsonUtils.newArrayNode()
                    .add(UserAuthStore.Holder.INSTANCE.getSessionId())
                    .add(deviceId)
                    .add("set")
                    .add(aPI_params);

            String paramsStr = params.toString();
            // 直接发送
            UdpBroadcaster.send(remoteAddress, paramsStr);
            // remoteAddress is lan.device.host's (else the broadcast) address until a device reply sets it in
            // handleResponse.
            Logger.d("dst:" + remoteAddress);
        } else {
            // 添加必要参数后，通过HTTP API发送给设备
            aPI_params.put("p_w", device.info);
            // The HTTP path adds p_w to the node as well as passing device.info; the call is bound
            // until destroy, with success to DeviceResponseHandler 2 and errors to ErrorHandler 1.
            Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, aPI_params);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(request))
                    .subscribe(new DeviceResponseHandler(this, 2), new ErrorHandler(this, 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data and request code 19 renames the device, updating
        // device.name and the toolbar title; getToolbar throws if the layout has no toolbar.
        if (data == null)
            return;

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 19) {
            String name = data.getStringExtra("name");
            device.name = name;
            getToolbar().setTitle(device.name);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final BroadcastReceiver itemAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalDiscoverService.DiscoveredDevice data = (LocalDiscoverService.DiscoveredDevice) intent.getSerializableExtra("data");
            // LocalBroadcastManager delivers on the main thread, so runOnUiThread runs QueuedTask2
            // 7 at once, and only for a discovered serial equal to deviceId.
            if (Objects.equals(data.sn, device.deviceId)) {
                runOnUiThread(new app.task.QueuedTask2(DeviceBaseActivity.this, 7));
            }
        }
    };

    public final BroadcastReceiver itemRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String sn = intent.getStringExtra("sn");
            // Only removal of this device's serial runs QueuedTask 9; other serials are ignored.
            if (Objects.equals(sn, device.deviceId)) {
                runOnUiThread(new QueuedTask(DeviceBaseActivity.this, 9));
            }
        }
    };

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String sn = intent.getStringExtra("sn");
            final String udpSrc = intent.getStringExtra("UDPSrc");
            final String data = intent.getStringExtra("data");

            // The text is parsed before the device checks, so malformed JSON from any device shows
            // a toast.
            try {
                // data可能为null
                JsonNode status = JsonUtils.readTree(Optional.ofNullable(data).orElse(""));

                // The KP7C3 sensor screen ignores every status broadcast.
                if (DeviceBaseActivity.this instanceof ActivityDeviceSensorKP7C3)
                    return;
                // A null sn gives false from equals, so a broadcast without a serial is dropped as
                // well.
                if (!device.deviceId.equals(sn) || udpSrc == null) {
                    // 不是本设备或没有来源地址
                    return;
                }

                handleResponse(DeviceBaseActivity.this, udpSrc, status);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                ToastUtil.show(DeviceBaseActivity.this, e.getLocalizedMessage());
            }
        }
    };

    /**
     * Example: after two UDP sends seq is 2, so a late reply with seq 1 is dropped, and so is one
     * without seq, since path("seq").asInt() reads it as 0; before any send seq is 0 and such a
     * reply passes. The source address is stored before the code check, so even an error reply
     * sends later UDP packets to that device instead of the default host.
     */
    public static void handleResponse(DeviceBaseActivity activity, @NonNull String src, @NonNull JsonNode response) {
        // 1.忽略序列号过期的应答
        if (response.path("seq").asInt() < activity.seq)
            return;

        // 2.记录远程地址
        activity.remoteAddress = src;

        // 3.状态码错误处理
        boolean hadErrored = false;

        // A missing code reads as DEFAULT_CODE, 0, which counts as success.
        int code = response.path("code").asInt(DEFAULT_CODE);

        if (code != DEFAULT_CODE) {
            // DeviceRequests.toException maps the code to an exception; only
            // DeviceInvalidPasswordException opens a dialog, any other shows its message as a
            // toast.
            Throwable err = DeviceRequests.toException(code);
            // 区分密码错误和默认错误处理方式不同
            if (err instanceof DeviceInvalidPasswordException) {
                // An enabled device gets the password dialog, one not enabled gets the bind
                // dialog.
                if (activity.device.enabled) {
                    PasswordErrorDialog.showDialog(activity.getSupportFragmentManager(), activity.device);
                } else {
                    BindErrorDialog.showDialog(activity.getSupportFragmentManager(), activity.device);
                }
            } else {
                ToastUtil.show(activity, err.getLocalizedMessage());
            }
            //状态码不为0，跳过后续刷新
            hadErrored = true;
        } else if (!activity.device.enabled && !response.path("lan_pwd_enable").asBoolean()) {
            // A reply with code 0 for a device not enabled still fails unless lan_pwd_enable is
            // true; a missing field reads as false.
            BindErrorDialog.showDialog(activity.getSupportFragmentManager(), activity.device);
            hadErrored = true;
        }

        if (!hadErrored) {
            // 4.刷新设备状态
            activity.onStatusUpdated(response);
        }
    }

    /**
     * Empty or unchanged statuses are skipped. lastStatus and the shared cache are updated even if
     * refreshStatus throws, so a status that fails is not retried.
     */
    public final void onStatusUpdated(@NonNull JsonNode status) {
        // isEmpty means size 0, which holds for an object with no fields and for value or missing
        // nodes, so non-object replies are logged and dropped; equals compares Jackson trees by
        // value, so an identical status in a new object is also skipped.
        if (status.isEmpty()) {
            Logger.i("数据为空");
        } else if (status.equals(lastStatus)) {
            Logger.i("状态未变化");
        } else {
            try {
                refreshStatus(status);
            } catch (Exception e) {
                Logger.e("Error:refreshStatus");
                ToastUtil.show(this, e.getLocalizedMessage());
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            lastStatus = status;
            // Stored by device id, so the next screen opened for this device starts from this
            // status in onPostCreate.
            DeviceCache.statusMap.put(device.deviceId, status);
        }
    }

    public final int loadSound(int samplesId) {
        // Priority 1; the id comes back at once while the sample loads in the background.
        return soundPool.load(this, samplesId, 1);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (discoverBinder != null) {
            discoverBinder = null;
        }

        if (serviceConnection != null) {
            // Unbinds the connection bound in onStart; clearing the field makes a later stop skip
            // this step.
            unbindService(serviceConnection);
            serviceConnection = null;
        }

        // 注销刷新设备列表广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(itemAddedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(itemRemovedReceiver);
    }

    /** Sends the parameters a settings screen returned (CallbackDispatcher result of KP04C0400). */
    public final void applyParams(@NonNull ObjectNode params) {
        sendSet(params);
    }

    /** The name the device menus use for openDeviceInfo. */
    public final void openDeviceSettings() {
        openDeviceInfo();
    }
}
