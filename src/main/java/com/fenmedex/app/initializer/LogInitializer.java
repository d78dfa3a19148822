/*
 * Registers a pretty-format Logger adapter that shows thread info and one stack frame under a
 * fixed tag, then makes sure the app's external files directory exists. It has no dependencies,
 * and five of the other initializers list it as theirs.
 */
package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import java.io.File;
import java.util.Collections;
import java.util.List;


import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 日志系统初始化器
 * 配置日志输出并确保外部文件目录存在
 */
public class LogInitializer implements Initializer<Object> {

    /**
     * 创建日志服务
     * @param context 应用上下文
     * @return 外部文件目录是否被新建
     */
    @Override
    public final Object create(Context context) {

        // 配置日志输出格式
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(true);
        // One method frame is printed per log call, next to the thread info enabled above.
        builder.methodCount(1);
        builder.tag("OURE");
        // build() falls back to the logcat strategy when none is set.
        PrettyFormatStrategy config = builder.build();

        // 注册日志适配器
        AndroidLogAdapter logAdapter = new AndroidLogAdapter(config);
        // Logger.i below needs an adapter registered, or its message is not printed anywhere.
        Logger.addLogAdapter(logAdapter);

        Logger.i("初始化日志服务");

        // 确保外部文件目录存在
        File externalFilesDir = context.getExternalFilesDir(null);
        // mkdirs returns true only when it creates the directory in this call. The Boolean result
        // is false when the directory already existed or could not be made, or when
        // getExternalFilesDir returned null because shared storage is unavailable.
        return externalFilesDir != null && externalFilesDir.mkdirs();
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

}
