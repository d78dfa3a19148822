/*
 * Builds a Bugly user strategy with a fixed channel, an upload flag, and a device label that joins
 * manufacturer and model. The upload flag is true only in the main process. It then starts crash
 * reporting with that strategy and marks the device as not a development device. It depends only
 * on LogInitializer, and DelayInitializer pulls it in.
 */
package com.fenmedex.app.initializer;


import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bugly崩溃分析服务初始化器
 * 初始化腾讯Bugly崩溃上报服务
 */
public class BuglyInitializer implements Initializer<Object> {

    public static final Logger LOG = LoggerFactory.getLogger(BuglyInitializer.class);

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }

    /**
     * 创建并初始化Bugly崩溃分析服务
     * @param context 应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {

        LOG.info("初始化Bugly");

        // 配置Bugly基本信息：渠道、是否主进程、设备型号
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        synchronized (strategy) {
            strategy.setAppChannel("OURE");
        }
        // Same main-process test as the auth listener: the current process name must equal the
        // package name, so secondary processes still start Bugly but with uploading turned off.
        boolean isMainProcess = Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName());
        synchronized (strategy) {
            strategy.setUploadProcess(isMainProcess);
        }
        // Manufacturer and model are joined by one space; for example, MAKER and X1 give "MAKER
        // X1".
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        synchronized (strategy) {
            strategy.setDeviceModel(deviceModel);
        }

        // All three settings are applied before initCrashReport, so the strategy passed in already
        // carries them.
        CrashReport.initCrashReport(context, strategy);

        // 标记为非开发设备
        CrashReport.setIsDevelopmentDevice(context, false);

        return null;
    }

}
