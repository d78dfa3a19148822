/*
 * Keeps the set of devices seen on the local network, keyed by serial number, and reports every
 * change by local broadcast. UDP traffic is received on an RxJava io thread and handed to an
 * ActionDispatcher on the service's own HandlerThread. ItemStatusTask fills devices, and a pruner
 * on the same handler drops entries older than 4 s every 2 s. A Wi-Fi disconnect empties the list,
 * each bind or rebind resends it, and a lifecycle observer tears down the thread and the receiver
 * when the service is destroyed.
 */
package com.fenmedex.app.service;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.lifecycle.LifecycleService;

import com.fenmedex.app.fragment.ActionDispatcher;

import listener.ResultConsumer;

import app.device.type.DeviceTypeHandler;
import app.device.type.DeviceTypeRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.orhanobut.logger.Logger;

import app.json.RxAdapters;

import app.net.udp.UdpReceiveHandler;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class LocalDiscoverService extends LifecycleService {
    public static final int defaultCode = 0;

    /**
     * Touched by ItemStatusTask, the pruner, ListUpdateTask and notifyListChanged; a
     * ConcurrentHashMap so these can run on different threads.
     */
    public final ConcurrentHashMap<String, DiscoveredDevice> devices = new ConcurrentHashMap<>();

    public LocalBinder binder = null;

    /**
     * Runs on the HandlerThread made in onCreate; the Wi-Fi receiver, the pruner and the bind
     * callbacks all post to it.
     */
    public Handler handler;

    public final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (!"android.net.wifi.STATE_CHANGE".equals(action)) {
                return;
            } else {
                // The "networkInfo" extra is the NetworkInfo the platform attaches to this Wi-Fi
                // state broadcast.
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                if (networkInfo == null) {
                    return;
                } else {
                    NetworkInfo.State state = networkInfo.getState();
                    Logger.v("wifi网络状态:%s", state.toString());
                    // Only DISCONNECTED clears the list; other states leave it alone, and devices
                    // come back as they report again.
                    if (state == NetworkInfo.State.DISCONNECTED) {
                        handler.post(new ListUpdateTask(LocalDiscoverService.this, 1));
                    }
                    return;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("onCreate");

        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        // The handler must exist before the receiver is registered below, because onReceive posts
        // to it.
        handler = new Handler(thread.getLooper());

        // subscribeOn puts the UDP receive loop on an io thread, and the later observeOn wins over
        // the main-thread one, so the dispatcher runs on the handler's thread.
        RxAdapters.autoDispose(this).apply(
                new ObservableCreate<>(new UdpReceiveHandler(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.from(handler.getLooper()))
        ).subscribe(new ActionDispatcher(this, 9), ResultConsumer.ON_ERROR);


        // Every 2 s, drop devices that have not been seen for more than 4 s
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long nowTime = SystemClock.elapsedRealtime();

                ArrayList<String> toRemoveSns = new ArrayList<>();
                Iterator<Map.Entry<String, DiscoveredDevice>> iterator = devices.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, DiscoveredDevice> entry = iterator.next();
                    DiscoveredDevice device = entry.getValue();
                    // Example: a device last stored at 10.0 s is kept by a pass at 14.0 s (an age
                    // of exactly 4000 ms is not more than 4000) and dropped by the pass at 16.0 s,
                    // so a silent device lingers for more than 4 s and up to about 6 s.
                    if (nowTime - device.createdAt > 4000) {
                        // Removing through the iterator is allowed on a ConcurrentHashMap view;
                        // the serials are collected so the broadcasts go out after the scan.
                        iterator.remove();
                        toRemoveSns.add(entry.getKey());
                    }
                }

                for (String removedSn : toRemoveSns) {
                    Logger.v("sn removed:" + removedSn);
                    notifyItemRemoved(removedSn);
                }

                if (!toRemoveSns.isEmpty()) {
                    // At most one list broadcast per pass, and none when nothing expired.
                    notifyListChanged();
                }

                // The pruner reposts itself, so it stops only when the handler's callbacks are
                // removed on destroy.
                handler.postDelayed(this, 2000);
            }
        }, 2000);

        binder = new LocalBinder();

        registerReceiver(wifiReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));

        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {

            }

            @Override
            public void onCreate(LifecycleOwner owner) {

            }

            @Override
            public void onResume(LifecycleOwner owner) {

            }

            @Override
            public void onPause(LifecycleOwner owner) {

            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                // Runs from super.onDestroy in this service's onDestroy.
                unregisterReceiver(wifiReceiver);
                thread.quit();
                // Emptying the queue ends the pruner's self-reposting and drops any ListUpdateTask
                // still pending.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onStop(LifecycleOwner owner) {

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.i("onReBind");
        // A returning client gets the current list without waiting for the next change.
        handler.post(new ListUpdateTask(this, 0));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i("onUnBind");
        // Returning true makes the system call onRebind rather than onBind for later binds, and
        // both paths resend the list.
        return true;
    }

    @Override
    public void onDestroy() {
        Logger.i("onDestroy");
        binder = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        Logger.i("onBind");
        // Posted to the handler, so the list broadcast is sent from the handler thread rather than
        // inside onBind.
        handler.post(new ListUpdateTask(this, 0));
        return binder;
    }

    /**
     * Carries only the serial number, under "sn".
     */
    public void notifyItemRemoved(final String removedSn) {
        Intent intent = new Intent();
        intent.setAction("OnItemRemoved");
        intent.putExtra("sn", removedSn);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void notifyListChanged() {
        Intent intent = new Intent();
        intent.setAction("OnListChanged");
        // A snapshot copy, so later changes to devices do not alter the list sent; an ArrayList of
        // Serializable items fits in the intent extra.
        ArrayList<DiscoveredDevice> list = new ArrayList<>(devices.values());
        intent.putExtra("list", list);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Serializable so it can go into intent extras, either alone or inside the list.
     */
    public static final class DiscoveredDevice implements Serializable {

        public final String sn;
        public final int type;
        public final int subtype;

        /**
         * Set when the object is built, in elapsed-realtime ms; because each status report stores
         * a new object, it is in effect the time the device was last heard.
         */
        public final Long createdAt = SystemClock.elapsedRealtime();

        public DiscoveredDevice(String sn, int type, int subtype) {
            this.type = type;
            this.subtype = subtype;
            this.sn = sn;
        }

        public String getDisplayName(Context context) {
            DeviceTypeHandler handler = DeviceTypeRegistry.forCode(this.type);
            // A groupable type is named by its serial number; any other type by the title from its
            // handler.
            if (handler.isGroupable()) {
                return this.sn;
            }
            return handler.getTitle(context);
        }

        @Override
        public String toString() {
            return new StringBuilder("sn=")
                    .append(sn)
                    .append(" type=")
                    .append(type)
                    .append(" subtype=")
                    .append(subtype)
                    .toString();
        }
    }

    public final class LocalBinder extends Binder {
        /** The bound service (DeviceServiceConnection reads its devices through it). */
        public final LocalDiscoverService service = LocalDiscoverService.this;

    }
}
