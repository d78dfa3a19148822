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


}
