package com.fenmedex.app.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import java.io.File;
import java.util.Collections;
import java.util.List;


import za.a_2;
import za.e;
import autodispose2.AutoDispose;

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
        e.a_2 builder = new e.a_2();
        builder.b = true;
        builder.a = 1;
        builder.d = "OURE";
        if (builder.c == null) {
            builder.c = new AutoDispose();
        }
        e config = new e(builder);

        // 注册日志适配器
        a_2 logAdapter = new a_2(config);
        ((List) za.d_2.a.c).add(logAdapter);

        za.d_2.e("初始化日志服务");

        // 确保外部文件目录存在
        File externalFilesDir = context.getExternalFilesDir(null);
        return externalFilesDir != null && externalFilesDir.mkdirs();
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

}
