/*
 * Holds the per-tag configs for the two stored types, oper and maint, and maps a type name to one
 * of them.
 */
package app.config;

import com.orhanobut.logger.Logger;

public final class ConfigGroup {
    public InstanceConfig maintConfig;
    public InstanceConfig operConfig;

    /**
     * str must not be null; any unknown name is logged and gives null.
     */
    public final InstanceConfig getConfig(String str) {
        if (str.equals("oper")) {
            return this.operConfig;
        }
        if (str.equals("maint")) {
            return this.maintConfig;
        }
        if (str.equals("diffprivacy")) {
            return null;
        }
        if (str.equals("preins")) {
            return null;
        }
        Logger.e("hmsSdk", "HiAnalyticsInstData.getConfig(type): wrong type: " + str);
        return null;
    }
}
