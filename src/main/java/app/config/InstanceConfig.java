/*
 * Plain mutable record of settings for one config type, with defaults set by field initializers
 * and a copy constructor.
 */
package app.config;

import java.util.Map;

public final class InstanceConfig {
    public String tag = "";
    public String label = "";
    public Settings2 settings = new Settings2();
    public String code = "";
    public String note = "";
    /**
     * Defaults under the no-argument constructor: limit 10, count 7, allowed and accepted true,
     * forced false, timestamp 0. channel, alias, attributes and extra start null, and enabled and
     * verified start false.
     */
    public int limit = 10;
    public int count = 7;
    public boolean allowed = true;
    public boolean accepted = true;
    public boolean forced = false;
    public long timestamp = 0L;
    public boolean enabled;
    public String channel;
    public String alias;
    public boolean verified;
    public Map<String, String> attributes;
    public String extra;

    /**
     * Copies every field by assignment, so settings and attributes are shared with the source
     * rather than cloned; a null argument throws NullPointerException.
     */
    public InstanceConfig(InstanceConfig instanceConfig) {
        this.settings = instanceConfig.settings;
        this.enabled = instanceConfig.enabled;
        this.channel = instanceConfig.channel;
        this.alias = instanceConfig.alias;
        this.tag = instanceConfig.tag;
        this.label = instanceConfig.label;
        this.code = instanceConfig.code;
        this.note = instanceConfig.note;
        this.verified = instanceConfig.verified;
        this.limit = instanceConfig.limit;
        this.count = instanceConfig.count;
        this.allowed = instanceConfig.allowed;
        this.accepted = instanceConfig.accepted;
        this.forced = instanceConfig.forced;
        this.attributes = instanceConfig.attributes;
        this.extra = instanceConfig.extra;
        this.timestamp = instanceConfig.timestamp;
    }

    public InstanceConfig() {
    }
}
