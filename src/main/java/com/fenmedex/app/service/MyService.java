/*
 * Bound and started lifecycle service that logs each lifecycle callback and owns a worker
 * HandlerThread with a Handler on it. The thread and handler exist from onCreate until onDestroy,
 * which first drops any queued messages and then quits the thread; both fields are null outside
 * that span. MyBinder adds nothing to Binder, so a bound client gets no methods from it.
 */
package com.fenmedex.app.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyService extends LifecycleService {

    public static final Logger LOG = LoggerFactory.getLogger(MyService.class);

    public final MyBinder binder = new MyBinder();

    public Handler handler = null;
    public HandlerThread workerThread = null;

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("onCreate");

        // 创建工作线程
        workerThread = new HandlerThread(getClass().getSimpleName());
        workerThread.start();

        // 初始化工作线程的 Handler
        handler = new Handler(workerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.info("onStartCommand");

        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, with a null intent when no start is pending.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        LOG.info("onBind");

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 返回true表示允许重新绑定，会唤起 onRebind
        // 返回false表示不允许重新绑定，下次再次绑定时会直接调用 onBind()
        LOG.info("onUnbind");

        return true;
    }

    /**
     * This overrides Service.onRebind even without the annotation, so the system calls it after
     * onUnbind has returned true.
     */
    public void onRebind(Intent intent) {
        LOG.info("onRebind");

        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        LOG.info("onDestroy");

        // 清理待处理消息
        if (handler != null) {
            // Nulling the fields after cleanup keeps the null checks correct if onDestroy is ever
            // reached again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // 停止工作线程
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }

        super.onDestroy();
    }

    public final class MyBinder extends Binder {

    }
}
