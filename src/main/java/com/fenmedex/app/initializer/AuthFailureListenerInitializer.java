package com.fenmedex.app.initializer;

import af.b_2;
import af.c_2;

import android.content.Context;

import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import app.chart.ActionConsumer;
import app.event.message.TextMessageEvent;
import app.json.EventBus;

import java.util.List;

import oc.f_2;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * 认证失败监听器初始化器
 * 在主进程中订阅事件总线上的认证事件
 */
public class AuthFailureListenerInitializer implements Initializer<Object> {

    public static final b_2 LOG = c_2.c(AuthFailureListenerInitializer.class);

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

            LOG.info("初始化认证监听器");

            // 订阅事件总线上的认证事件
            EventBus.instance.observe(TextMessageEvent.class)
                    .g(new f_2<>(new ActionConsumer(this, context, 16), Functions.ON_ERROR_MISSING));

        }

        return null;
    }

}
