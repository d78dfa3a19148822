/*
 * In the app's main process only, subscribes to TextMessageEvent items on the shared event bus and
 * passes each one to an ActionConsumer bound to this initializer and the context. It runs after
 * LogInitializer. In any other process, create returns without subscribing.
 */
package com.fenmedex.app.initializer;


import android.content.Context;

import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import app.chart.ActionConsumer;
import app.event.message.TextMessageEvent;
import app.json.EventBus;

import java.util.List;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证失败监听器初始化器
 * 在主进程中订阅事件总线上的认证事件
 */
public class AuthFailureListenerInitializer implements Initializer<Object> {

    public static final Logger LOG = LoggerFactory.getLogger(AuthFailureListenerInitializer.class);

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }

    /**
     * 创建并注册认证事件监听器
     * @param context Android应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {

        // 仅在主进程中注册认证失败监听器
        if (Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName())) {

            // Reached only when the current process name equals the package name, which is the
            // default name of the main process; a process named with a suffix, such as pkg:sync,
            // skips the subscription.
            LOG.info("初始化认证监听器");

            // 订阅事件总线上的认证事件
            EventBus.instance.observe(TextMessageEvent.class)
                    .subscribe(new LambdaObserver<>(new ActionConsumer(this, context, 16), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        }

        // ON_ERROR_MISSING sends any stream error to RxJavaPlugins' global error handler. The
        // observer is not stored anywhere, so nothing here disposes it.
        return null;
    }

}
