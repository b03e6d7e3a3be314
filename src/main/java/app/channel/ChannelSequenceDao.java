package app.channel;

import device.dto.ChannelSequence;

import gb.w_2;

import java.util.List;

import jb.d_2;

/**
 * Every lookup by my_channel_id or channel_id returns all matching rows, and countByMyChannelId
 * reports how many rows share one my_channel_id.
 */
public interface ChannelSequenceDao {
    Object getAll(d_2<? super List<ChannelSequence>> continuation);

    Object getByChannelId(long channelId, d_2<? super List<ChannelSequence>> continuation);

    Object insert(ChannelSequence channelSequence, d_2<? super Long> continuation);

    Object deleteByChannelId(long channelId, d_2<? super w_2> continuation);

    Object deleteAll(d_2<? super w_2> continuation);

    Object deleteByMyChannelId(long myChannelId, d_2<? super w_2> continuation);

    Object countByMyChannelId(long myChannelId, d_2<? super Integer> continuation);

    Object getByMyChannelId(long myChannelId, d_2<? super List<ChannelSequence>> continuation);
}
