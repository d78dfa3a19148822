package com.huawei.hms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei HMS Analytics' HiAnalyticsInstance: keeps the user profile values and the
 * channel that the app sets; nothing is sent anywhere.
 */
public class HiAnalyticsInstance {

    private final Map<String, String> userProfiles = new HashMap<>();
    private String channel;

    public void setUserProfile(String name, String value) {
        userProfiles.put(name, value);
    }

    public Map<String, String> getUserProfiles() {
        return userProfiles;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
