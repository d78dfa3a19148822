/*
 * Posts the shared DelayedTask instance to the main looper and logs that config-file migration was
 * scheduled. The task runs later from the main queue, not inside create.
 */
package com.fenmedex.app.initializer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import app.task.DelayedTask;
import com.orhanobut.logger.Logger;


/**
 * 设置升级初始化器
 * 在主线程投递配置文件迁移任务
 */
public class SettingsUpgradeInitializer implements Initializer<Object> {

    @Override
    public final Object create(Context context) {

        // 在主线程投递配置文件迁移任务
        new Handler(Looper.getMainLooper()).post(DelayedTask.INSTANCE);

        // This Logger is the orhanobut one; it works because LogInitializer, the only dependency,
        // registers its adapter first.
        Logger.i("初始化配置文件迁移服务");

        return null;
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(LogInitializer.class);
    }

}
