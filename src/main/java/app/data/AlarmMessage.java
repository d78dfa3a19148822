package app.data;

public final class AlarmMessage {
    public String sn;

    public String title;

    /**
     * Sort key for SortComparator.BY_TIME_DESC, which puts larger values first.
     */
    public long timestamp;
    public int type;

    public boolean unread;

    // Read from the message table with the fields above (device.callback.CallbackDispatcher).
    public String content;
    public int id;


}
