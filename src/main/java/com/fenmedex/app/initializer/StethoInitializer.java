/*
 * Does no setup: create returns null, and the static block only obtains a logger. Because
 * LogInitializer is listed, startup still initializes logging whenever this initializer is
 * requested.
 */
package com.fenmedex.app.initializer;


import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;
import org.slf4j.LoggerFactory;

/**
 * Stetho调试工具初始化器
 * 当前不执行任何初始化操作
 */
public class StethoInitializer implements Initializer<Object> {

    static {
        LoggerFactory.getLogger(StethoInitializer.class);
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        return List.of(LogInitializer.class);
    }

    /**
     * @param context 应用上下文
     * @return 始终返回 null
     */
    @Override
    public final Object create(Context context) {
        return null;
    }

}
