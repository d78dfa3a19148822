package com.huawei.agconnect.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AGConnect Remote Configuration's ConfigValues: a set of fetched key/values. */
public class ConfigValues {

    final Map<String, Object> values;

    public ConfigValues(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public boolean containKey(String key) {
        return values.containsKey(key);
    }
}
