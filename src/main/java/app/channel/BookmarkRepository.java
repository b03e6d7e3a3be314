/*
 * Declares the asynchronous operations for storing, reading, updating and deleting Channel
 * bookmarks. Bookmarks are selected by device id, channel number, event start, time or the
 * bookmark's own id. Operations with no value complete with Unit, and insertBookmark completes
 * with a Long.
 */
package app.channel;

import device.dto.Channel;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method hands its result to the Continuation argument and returns Object rather than a typed value.
 */
public interface BookmarkRepository {
    Object insertBookmark(Channel bookmark, Continuation<? super Long> cont);

    Object getBookmarksByDevice(long deviceId, Continuation<? super List<Channel>> cont);

    /**
     * Looks a bookmark up by device and an int channel number, whereas BookmarkDaoImpl stores
     * channel_no as a string.
     */
    Object getBookmark(long deviceId, int channelNo, Continuation<? super Channel> cont);

    Object deleteByDevice(long deviceId, Continuation<? super Unit> cont);

    Object getAllBookmarks(Continuation<? super List<Channel>> cont);

    Object deleteByDeviceAndEventStart(long deviceId, String start, Continuation<? super Unit> cont);
    Object deleteByDeviceAndTime(long deviceId, String time, Continuation<? super Unit> cont);
    Object deleteByDeviceAndChannel(long deviceId, int channelNo, Continuation<? super Unit> cont);
    Object deleteAll(Continuation<? super Unit> cont);

    Object updateBookmark(Channel bookmark, Continuation<? super Unit> cont);
    Object getBookmarkById(long id, Continuation<? super Channel> cont);
}
