package data

import model.TimelineData

/**
 * The events handed to the event player before it starts: the event list, the index to start
 * at, the start mode (1: step through the list, 2: this event only, 3/4: pick among the event's
 * channels) and the channel to play. The player clears it when it closes.
 */
object EventPlayData {
    private var timelineList: ArrayList<TimelineData>? = null
    private var timelineIndex = 0
    private var startMode = 0
    private var channelId = 0

    @JvmStatic
    fun set(list: ArrayList<TimelineData>, index: Int, mode: Int, channel: Int) {
        timelineList = list
        timelineIndex = index
        startMode = mode
        channelId = channel
    }

    fun getTimelineList(): ArrayList<TimelineData>? = timelineList

    fun getTimelineIndex(): Int = timelineIndex

    fun getStartMode(): Int = startMode

    fun getChannelId(): Int = channelId

    fun clear() {
        timelineList = null
        timelineIndex = 0
        startMode = 0
        channelId = 0
    }
}
