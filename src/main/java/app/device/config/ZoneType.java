/*
 * Zone kinds with codes; fromCode gives Room for 0 and Unknown for any other code, including -1.
 */
package app.device.config;

public enum ZoneType {
    Unknown(-1) {},
    Room(0) {};

    public int code;

    ZoneType(int code) {
        this.code = code;
    }

    public static ZoneType fromCode(int code) {
        // The loop returns the first match, and Unknown is the fallback when nothing matches.
        for (ZoneType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return Unknown;
    }
}
