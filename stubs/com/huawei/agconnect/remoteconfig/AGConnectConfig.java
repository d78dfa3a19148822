package com.huawei.agconnect.remoteconfig;

import android.content.res.XmlResourceParser;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hmf.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppGallery Connect Remote Configuration (com.huawei.agconnect.remoteconfig
 * .AGConnectConfig). Values come from the defaults (an XML resource of
 * {@code <value key="...">...</value>} entries, as the real one reads) with applied fetched values
 * on top; nothing is fetched from a server here.
 */
public class AGConnectConfig {

    private static AGConnectConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> applied = new HashMap<>();
    private boolean developerMode;

    public static synchronized AGConnectConfig getInstance() {
        if (instance == null) {
            instance = new AGConnectConfig();
        }
        return instance;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Reads the defaults from an XML resource of the app. */
    public void applyDefault(int resId) {
        AGConnectInstance agc = AGConnectInstance.getInstance();
        if (agc == null) {
            return;
        }
        try (XmlResourceParser parser = agc.getContext().getResources().getXml(resId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    defaults.put(key, parser.getText());
                    key = null;
                }
            }
        } catch (Exception e) {
            // A default file that cannot be read leaves the defaults as they were.
        }
    }

    public void applyDefault(Map<String, Object> values) {
        defaults.putAll(values);
    }

    /** Nothing is fetched here: the task succeeds at once with no values. */
    public Task<ConfigValues> fetch() {
        return new Task<>(new ConfigValues(new HashMap<>()));
    }

    public Task<ConfigValues> fetch(long intervalSeconds) {
        return fetch();
    }

    public void apply(ConfigValues values) {
        applied.putAll(values.values);
    }

    public Map<String, Object> getMergedAll() {
        Map<String, Object> all = new HashMap<>(defaults);
        all.putAll(applied);
        return all;
    }

    public String getValueAsString(String key) {
        Object value = getMergedAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
