/*
 * Configures AGConnect remote config with developer mode off and loads defaults from an XML
 * resource. It then posts a QueuedTask2 that holds the config to the main looper. It depends on
 * both the AGConnect and analytics initializers, so those run first.
 */
package com.fenmedex.app.initializer;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.task.QueuedTask2;
import androidx.startup.Initializer;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.fenmedex.oure.R;

import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 远程配置初始化器
 * 初始化华为远程配置服务
 */
public class RemoteConfigInitializer implements Initializer<Object> {

    public static final Logger LOG = LoggerFactory.getLogger(RemoteConfigInitializer.class);

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(AGCServiceInitializer.class, AnalyticsInitializer.class);
    }

    /**
     * 创建并启动远程配置服务
     * @param context 应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {

        LOG.info("初始化远程配置");

        // 获取远程配置实例
        AGConnectConfig remoteConfig = AGConnectConfig.getInstance();

        // 关闭开发者模式
        remoteConfig.setDeveloperMode(false);

        // 应用默认配置
        remoteConfig.applyDefault(R.xml.remote_config);

        // 在主线程投递远程配置任务
        new Handler(Looper.getMainLooper()).post(new QueuedTask2(remoteConfig, 14));

        // The posted task runs later from the main thread's queue, after create has returned, so
        // the defaults are already applied when it executes.
        return null;
    }

}
