package app.api;

/**
 * One device in a share list: its serial (or camera uuid), nickname and device type.
 */
public final class SharedDeviceInfo {
    public final String id;
    public final String nickname;
    public final int type;

    public SharedDeviceInfo(String id, String nickname, int type) {
        this.id = id;
        this.nickname = nickname;
        this.type = type;
    }
}
