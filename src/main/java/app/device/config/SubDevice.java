/*
 * Mutable record for one sub-device; description starts empty and config starts as an empty JSON
 * object's text.
 */
package app.device.config;

import org.json.JSONObject;

public final class SubDevice {
    public String id;
    public SecurityDeviceType type;
    public String name;
    public int number;
    public int state;
    public boolean checked;
    public String description = "";
    public String config = new JSONObject().toString();
}
