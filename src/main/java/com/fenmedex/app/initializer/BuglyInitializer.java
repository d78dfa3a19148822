package com.fenmedex.app.initializer;

import af.b_2;
import af.c_2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.startup.Initializer;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

import hb.d_2;

import ib.a_2;

import java.util.List;

/**
 * Bugly崩溃分析服务初始化器
 * 初始化腾讯Bugly崩溃上报服务
 */
public class BuglyInitializer implements Initializer<Object> {

    public static final b_2 LOG = c_2.c(BuglyInitializer.class);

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
        a_2.a_3 strategy = new a_2.a_3();
        synchronized (strategy) {
            strategy.a = "OURE";
        }
        boolean isMainProcess = Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName());
        synchronized (strategy) {
            strategy.c = isMainProcess;
        }
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        synchronized (strategy) {
            strategy.b = deviceModel;
        }

        a_2.a(context, strategy);

        // 标记为非开发设备
        if (!d_2.a) {
            Log.w("CrashReport", "Can not set 'isDevelopmentDevice' because bugly is disable.");
        } else if (context == null) {
            w.d_2.J("Context should not be null.");
        } else {
            w.d_2.x("This is not a development device.");
            kb.b_2.c(context).O = false;
        }

        return null;
    }

}
