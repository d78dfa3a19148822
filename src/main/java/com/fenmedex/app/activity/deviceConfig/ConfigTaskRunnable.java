/*
 * Runs one of two background jobs chosen by kind, reading its inputs from four untyped fields set
 * by the constructor. Kind 0 repeats Esptouch configuration rounds while the activity's searching
 * flag stays true. Each round builds a fresh task, derives the phone's IPv4 address, sends guide
 * and data frames for up to 45 s, and then collects results. Any other kind starts a WeChat
 * payment: it replaces the holder's result subject, checks that the app and WeChat can take the
 * request, and sends it. It then subscribes the bridge callback to that subject on the main thread
 * until the activity is destroyed.
 */
package com.fenmedex.app.activity.deviceConfig;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import autodispose2.AutoDispose;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.chart.DispatchHandler;
import app.jsbridge.JsBridgeApi;
import app.jsbridge.PayResultConsumer;
import app.jsbridge.ResultConsumer;
import wechat.WechatApiHolder;
import wechat.WechatPayUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeHide;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import org.slf4j.Logger;

public final class ConfigTaskRunnable implements Runnable {

    /**
     * The four params are read by position, not by name: kind 0 casts them to the activity, SSID,
     * BSSID and password, and every other kind casts them to the bridge, the WeChat holder, the
     * pay request and the completion handler. A value of the wrong type fails with
     * ClassCastException inside run().
     */
    public final Object param1;
    public final Object param2;
    public final Object param3;
    /**
     * Selects the job in run(): 0 is device configuration, and any other value is payment.
     */
    public final int kind;
    public final Object param4;

    public ConfigTaskRunnable(Object bridge, Object wxApiHolder, Object payRequest, Object callback, int kind) {
        this.kind = kind;
        this.param1 = bridge;
        this.param2 = wxApiHolder;
        this.param3 = payRequest;
        this.param4 = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ActivityAppSearchingDevice activity = (ActivityAppSearchingDevice) param1;
                String ssid = (String) param2;
                String bssid = (String) param3;
                String password = (String) param4;
                // The flag is read only at the top of each round, so a round already in progress
                // runs on after searching turns false. Sending and waiting can last up to about 60
                // s, unless the task is interrupted.
                while (activity.searching) {
                    com.espressif.iot.esptouch.EsptouchTask config = new com.espressif.iot.esptouch.EsptouchTask(ssid, bssid, password, activity.getApplicationContext());
                    // Each round overwrites this field with its new task, so it always names the
                    // latest one.
                    activity.esptouchHolder = config;
                    com.espressif.iot.esptouch.task.__EsptouchTask task = config._mEsptouchTask;

                    // A task that is already executed throws rather than sending again.
                    if (task.mIsExecuted) {
                        throw new IllegalStateException("the Esptouch task could be executed only once");
                    }

                    task.mIsExecuted = true;
                    task.mParameter.setExpectTaskResultCount(Integer.MAX_VALUE);

                    Log.d("__EsptouchTask", "execute()");
                    // run() must execute on a worker thread: a round blocks for tens of seconds in
                    // the send loops and in sleep, and on the main looper it throws here instead.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
                    }

                    // WifiManager reports the IPv4 address as an int with the first octet in the
                    // lowest byte.
                    int ipAddressInt = ((WifiManager) task.mContext.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getIpAddress(); // 得到IPV4地址
                    StringBuilder builder = new StringBuilder();
                    byte[] ipAddress = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        ipAddress[i] = (byte) (ipAddressInt >>> (3 - i) * 8 & 0xff); // 这3行代码功能：设置成"4.3.2.1"
                    }
                    for (int i = 3; i >= 0; i--) { // 这个循环作用：返回192.168.1.4
                        builder.append(ipAddress[i] & 0xff); // 追加Int变成192
                        if (i > 0) {
                            builder.append(".");
                        }
                    }

                    String ipString = builder.toString();
                    InetAddress device_ip_address = null;
                    try {
                        // A dotted numeric string is parsed without a DNS lookup. If it still
                        // throws, the address stays null and null is handed to the frame
                        // generator.
                        device_ip_address = InetAddress.getByName(ipString);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }

                    Log.i("__EsptouchTask", "localInetAddress: " + device_ip_address);

                    // Built from the task's SSID, BSSID, password, encryptor and the local
                    // address; its guide-code and data-code frames are fetched once per sending
                    // attempt below.
                    com.espressif.iot.esptouch.protocol.EsptouchGenerator smartConfigFrames = new com.espressif.iot.esptouch.protocol.EsptouchGenerator(task.mApSsid, task.mApBssid, task.mApPassword, device_ip_address, task.mEncryptor);

                    Objects.requireNonNull(task.mParameter);

                    // Listening for device replies starts before any frame is sent.
                    task.__listenAsyn(task.mParameter.getEsptouchResultTotalLen());

                    // a single sending attempt, then wait for the results
                    int attempt = 0;
                    // Attempt 0 sends frames. Attempt 1 never sends again: unless interrupted, it
                    // waits up to 15 s, then calls __interrupt() and __getEsptouchResultList() and leaves.
                    while (true) {
                        Objects.requireNonNull(task.mParameter);
                        if (attempt >= 1) {
                            if (!task.mIsInterrupt) {
                                try {
                                    Objects.requireNonNull(task.mParameter);
                                    Thread.sleep(15000);
                                } catch (InterruptedException e) {
                                    // If the wait is interrupted after success, only __getEsptouchResultList() runs.
                                    // Otherwise __interrupt() runs first, as on a normal wake-up.
                                    if (task.mIsSuc) {
                                        task.__getEsptouchResultList();
                                        break;
                                    }
                                    task.__interrupt();
                                    task.__getEsptouchResultList();
                                    break;
                                }
                                task.__interrupt();
                            }
                            task.__getEsptouchResultList();
                            break;
                        }

                        long currentTimeMillis = System.currentTimeMillis();
                        Objects.requireNonNull(task.mParameter);
                        // Starting gapSent 6000 ms in the past makes the first pass of the loop
                        // below send guide code at once.
                        long gapSent = currentTimeMillis - 6000L;

                        byte[][] gcCode = smartConfigFrames.getGCBytes2();
                        byte[][] dataCode = smartConfigFrames.getDCBytes2();

                        long start = currentTimeMillis;
                        int index = 0;

                        // Timing, with t0 = currentTimeMillis: guide code goes out from 0 to 2000
                        // ms, then data frames in groups of three until start is 6000 ms past the
                        // guide phase's start, then guide code again at 6000 to 8000 ms, and so
                        // on. The loop stops 45000 ms after t0, or as soon as mIsInterrupt becomes
                        // true.
                        while (!task.mIsInterrupt) {
                            Objects.requireNonNull(task.mParameter);
                            if (start - gapSent >= 6000L) {
                                Log.d("__EsptouchTask", "send gc code ");
                                while (!task.mIsInterrupt) {
                                    long gcElapsed = System.currentTimeMillis() - start;
                                    Objects.requireNonNull(task.mParameter);
                                    // A guide phase lasts 2000 ms from start; the 45000 ms check
                                    // inside can also end it at the overall limit.
                                    if (gcElapsed >= 2000L) {
                                        break;
                                    }
                                    task.mSocketClient.sendData(gcCode, 0, gcCode.length, task.mParameter.getTargetHostname(), task.mParameter.getTargetPort(), task.mParameter.getIntervalGuideCodeMillisecond());

                                    long totalElapsed = System.currentTimeMillis() - currentTimeMillis;
                                    Objects.requireNonNull(task.mParameter);
                                    if (totalElapsed > 45000) {
                                        break;
                                    }
                                }
                                gapSent = start;
                            } else {
                                task.mSocketClient.sendData(dataCode, index, 3, task.mParameter.getTargetHostname(), task.mParameter.getTargetPort(), task.mParameter.getIntervalDataCodeMillisecond());
                                // Advances by three frames and wraps by the array length; with 12
                                // data frames the offsets go 0, 3, 6, 9, 0.
                                index = (index + 3) % dataCode.length;
                            }
                            start = System.currentTimeMillis();
                            Objects.requireNonNull(task.mParameter);
                            if (start - currentTimeMillis > 45000) {
                                break;
                            }
                        }

                        // After a success while sending, __getEsptouchResultList() runs and the wait attempt is skipped.
                        if (task.mIsSuc) {
                            task.__getEsptouchResultList();
                            break;
                        }
                        attempt++;
                    }
                }
                break;
            }
            default: {
                JsBridgeApi bridge = (JsBridgeApi) param1;
                WechatApiHolder wxHolder = (WechatApiHolder) param2;
                PayReq request = (PayReq) param3;
                wendu.dsbridge.CompletionHandler callback = (wendu.dsbridge.CompletionHandler) param4;

                BaseActivity activity = bridge.activity;
                MaybeSubject<PayResp> previousResult = wxHolder.paySubject;
                // An earlier subject that still has a subscriber gets onComplete before the holder
                // points to a new one; without observers it is simply replaced.
                if (previousResult != null && previousResult.hasObservers()) {
                    wxHolder.paySubject.onComplete();
                }
                // Each payment gets a new subject stored on the holder. The subscription below
                // listens only to this one, through a MaybeHide wrapper that exposes it as a plain
                // Maybe.
                MaybeSubject resultPromise = wxHolder.paySubject = MaybeSubject.create();
                MaybeHide resultSource = new MaybeHide<>(resultPromise);
                IWXAPI api = wxHolder.api;
                Logger payLogger = WechatPayUtil.logger;

                // ready becomes true only when the entry activity class exists, WeChat is
                // installed and its supported API level reaches the threshold. When entryFound is
                // false, both WeChat checks are skipped.
                boolean ready = false;
                boolean entryFound = true;
                try {
                    // The class name is the running package name plus .wxapi.WXPayEntryActivity;
                    // if it cannot be loaded, the error is logged and shown as a toast.
                    Class.forName(activity.getPackageName() + ".wxapi.WXPayEntryActivity");
                } catch (ClassNotFoundException e) {
                    WechatPayUtil.logger.error(e.toString());
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                    entryFound = false;
                }
                if (entryFound) {
                    if (!api.isWXAppInstalled()) {
                        WechatPayUtil.showError(activity, activity.getString(R.string.wechat_error_not_installed));
                    } else if (api.getWXAppSupportAPI() >= 570425345) {
                        // WeChat is new enough to support payment
                        ready = true;
                    } else {
                        WechatPayUtil.showError(activity, activity.getString(R.string.wechat_error_need_update));
                    }
                }

                // Completing the subject before the subscription below is attached still reaches
                // the callback, because a MaybeSubject keeps its terminal event and replays it to
                // later observers.
                if (!ready) {
                    wxHolder.paySubject.onComplete();
                } else {
                    WechatApiHolder.logger.info("\u53d1\u9001\u5fae\u4fe1\u652f\u4ed8\u8bf7\u6c42");
                    // When sendReq returns false the subject is completed at once. When it returns
                    // true, the subject stays open until a value or terminal event is pushed into
                    // the holder's paySubject.
                    if (!wxHolder.api.sendReq(request)) {
                        Toast.makeText(activity, R.string.wechat_error_cannot_launch, Toast.LENGTH_LONG).show();
                        wxHolder.paySubject.onComplete();
                    }
                }

                Scheduler mainThread = AndroidSchedulers.mainThread();
                // Results are observed on the Android main thread, and the subscription is
                // disposed at ON_DESTROY of the bridge's activity. PayResultConsumer takes a
                // PayResp, ResultConsumer an error, and DispatchHandler mode 1 the empty
                // completion.
                MaybeObserveOn observed = new MaybeObserveOn<>(resultSource, mainThread);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(bridge.activity, Lifecycle.Event.ON_DESTROY))).apply(observed))
                        .subscribe(
                                new PayResultConsumer(callback, 0),
                                new ResultConsumer(callback, 0),
                                new DispatchHandler(callback, 1));
            }
        }
    }
}
