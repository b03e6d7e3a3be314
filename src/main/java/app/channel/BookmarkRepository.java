package app.channel;

import device.dto.Channel;

import gb.w_2;

import java.util.List;

import jb.d_2;

/**
 * Every method hands its result to the d_2 argument and returns Object rather than a typed value.
 */
public interface BookmarkRepository {
    Object insertBookmark(Channel bookmark, d_2<? super Long> cont);

    Object getBookmarksByDevice(long deviceId, d_2<? super List<Channel>> cont);

    Object getBookmark(long deviceId, int channelNo, d_2<? super Channel> cont);

    Object deleteByDevice(long deviceId, d_2<? super w_2> cont);

    Object getAllBookmarks(d_2<? super List<Channel>> cont);

    Object deleteByDeviceAndEventStart(long deviceId, String start, d_2<? super w_2> cont);
    Object deleteByDeviceAndTime(long deviceId, String time, d_2<? super w_2> cont);
    Object deleteByDeviceAndChannel(long deviceId, int channelNo, d_2<? super w_2> cont);
    Object deleteAll(d_2<? super w_2> cont);

    Object updateBookmark(Channel bookmark, d_2<? super w_2> cont);
    Object getBookmarkById(long id, d_2<? super Channel> cont);
}
