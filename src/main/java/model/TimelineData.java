package model;

import java.util.ArrayList;
import java.util.Map;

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
    /**
     * A stored bookmark may name several channels in its channel_no ("1,3"); channelIds holds them
     * and grouped marks a row read back from the bookmark table.
     */
    public boolean grouped;
    public ArrayList<Integer> channelIds = new ArrayList<>();
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Fills the fields from a bookmark row as AppExtensionsKt.bookmarkToMap gives it: comment is the
     * title, thumbnail_path the channel name, time the display time; validity_state and
     * validity_detail have no field here.
     */
    public void populate(Map<String, Object> map) {
        title = (String) map.get("comment");
        deviceId = (Long) map.get("device_id");
        updateChannelLabel((String) map.get("channel_no"));
        channelName = (String) map.get("thumbnail_path");
        displayTime = (String) map.get("time");
        startTime = (String) map.get("event_start");
        endTime = (String) map.get("event_end");
        Integer overlap = (Integer) map.get("overlap_id");
        overlappedId = overlap == null ? 0 : overlap;
        type = (String) map.get("event_type");
        Integer dst = (Integer) map.get("dst");
        dstState = dst == null ? 0 : dst;
        isBookmarked = true;
    }

    /** Reads the channel numbers of a channel_no value ("2" or "1,3"); the first is the channel. */
    public void updateChannelLabel(String channelNo) {
        channelIds = new ArrayList<>();
        if (channelNo == null) return;
        for (String part : channelNo.split(",")) {
            if (!part.trim().isEmpty()) channelIds.add(Integer.parseInt(part.trim()));
        }
        if (!channelIds.isEmpty()) channel = channelIds.get(0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
