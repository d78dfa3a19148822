/*
 * Gets the HMS analytics instance and sets a fixed user-profile flavor and channel. Both use the
 * same product identifier that the login request and Bugly send. Its only dependency is
 * AGCServiceInitializer, so AGConnect is initialized first, and RemoteConfigInitializer in turn
 * waits for this one.
 */
package com.fenmedex.app.initializer;


import android.content.Context;

import androidx.startup.Initializer;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import app.data.VersionedDatabaseHelper;

import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 华为分析服务初始化器
 * 设置分析服务的用户属性和渠道
 */
public class AnalyticsInitializer implements Initializer<Object> {

    public static final Logger LOG = LoggerFactory.getLogger(VersionedDatabaseHelper.class);

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        // This dependency makes sure the AGConnect instance exists before HiAnalytics.getInstance
        // is called below.
        return List.of(AGCServiceInitializer.class);
    }

    /**
     * 创建并初始化分析服务
     * @param context 应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {

        LOG.info("初始化分析服务");

        HiAnalyticsInstance hiAnalytics = HiAnalytics.getInstance(context);

        // 设置用户属性 flavor
        hiAnalytics.setUserProfile("flavor", "OURE");

        // 设置渠道
        hiAnalytics.setChannel("OURE");

        return null;
    }

}
