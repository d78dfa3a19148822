package com.tencent.open.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the QQ open SDK's OpenConfig: the SDK settings kept for one app id. */
public class OpenConfig {

    private static final Map<String, OpenConfig> configs = new HashMap<>();

    private final String appId;

    private OpenConfig(String appId) {
        this.appId = appId;
    }

    public static synchronized OpenConfig getInstance(Context context, String appId) {
        OpenConfig config = configs.get(appId);
        if (config == null) {
            config = new OpenConfig(appId);
            configs.put(appId, config);
        }
        return config;
    }
}
