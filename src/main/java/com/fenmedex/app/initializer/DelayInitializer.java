/*
 * Acts as one entry point that pulls Bugly, analytics and remote config into startup through its
 * dependency list; its own create only logs. Startup reads dependencies() before it initializes
 * them, so the first log line appears before those three run and the second appears after all of
 * them have finished.
 */
package com.fenmedex.app.initializer;


import android.annotation.SuppressLint;
import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 延迟初始化器
 * 依赖Bugly、分析服务和远程配置初始化器，统一触发它们的初始化
 */
@SuppressLint("EnsureInitializerMetadata")
public class DelayInitializer implements Initializer<Object> {

    public static final Logger LOG = LoggerFactory.getLogger(DelayInitializer.class);

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        LOG.info("延迟初始化正在加载...");
        return List.of(BuglyInitializer.class, AnalyticsInitializer.class, RemoteConfigInitializer.class);
    }

    /**
     * 依赖项全部初始化后调用
     * @param context 应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {
        LOG.info("延迟初始化加载完成");
        return null;
    }

}
