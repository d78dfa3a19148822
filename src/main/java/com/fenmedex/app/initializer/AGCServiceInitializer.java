/*
 * Initializes the AGConnect SDK from a bundled raw config resource and the app's package name,
 * then turns on its network access. As an androidx.startup initializer it is created once per
 * startup graph, after LogInitializer. AnalyticsInitializer and RemoteConfigInitializer both list
 * it as a dependency, so the SDK instance exists before either of them runs.
 */
package com.fenmedex.app.initializer;


import android.content.Context;

import androidx.startup.Initializer;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.fenmedex.oure.R;

import java.io.InputStream;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AGConnect服务初始化器
 * 初始化华为AGConnect框架
 */
public class AGCServiceInitializer implements Initializer<Object> {

    public static final Logger LOG = LoggerFactory.getLogger(AGCServiceInitializer.class);

    /**
     * Only LogInitializer is listed, so startup sets up logging before this initializer's create
     * runs.
     */
    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }

    /**
     * 使用 raw 资源中的 agconnect_services 配置初始化AGConnect服务
     * @param context 应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {

        LOG.info("初始化AGConnect服务");

        // The raw stream carries the service configuration, which initialize consumes together
        // with the package name.
        InputStream inputStream = context.getResources().openRawResource(R.raw.agconnect_services);
        String packageName = context.getPackageName();

        AGConnectInstance.initialize(context, new AGConnectOptionsBuilder().setInputStream(inputStream).setPackageName(packageName));

        // 启用AGC网络接入
        AccessNetworkManager.getInstance().setAccessNetwork(true);

        return null;

    }

}
