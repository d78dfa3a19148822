package app.device.config;

/**
 * One sub-device row of a gateway, read from its "subdev_status" entry.
 */
public final class DeviceModel {
    /** The sub-device's kind, from "zonetype". */
    public SecurityDeviceType deviceKind;
    /** "IEEE_addr". */
    public String deviceId;
    /** The name, or the kind's name when the name is blank. */
    public String deviceName;
    public int status;
    /** True when the sub-device has unread messages. */
    public boolean enabled;
    /** The whole status entry as JSON text. */
    public String extraJson;
    /** Number of stored messages; 0 when there are none. */
    public int level;
    /** The newest stored message with its date, or null when there are none. */
    public String remark;
}
