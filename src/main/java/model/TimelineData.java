package model;

/**
 * One recorded span of a channel's timeline. Times are device-format strings; dstState is 1 for
 * the part of a span that lies in daylight saving time.
 */
public class TimelineData implements Cloneable {
    public String startTime;
    public String endTime;
    public String displayTime;
    public String type;
    public String eventName;
    public String title;
    public int dstState;
    public int overlappedId;
    public String channelName;
    public String sessionKey;
    public String deviceName;
    public Long deviceId;
    /**
     * Screen state of the play screen's event list: bookmarked and selected rows, and the keys its
     * comparators sort by (start time, event priority, display order, redirect port).
     */
    public boolean isBookmarked;
    public boolean isSelected;
    public String sortKey;
    public int priority;
    public int sortOrder;
    public int redirectPort;
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
