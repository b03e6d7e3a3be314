package com.belnelia.activity.play

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.device.DeviceChannelRegistry
import com.belnelia.device.net.work.nvr.GetDetailAttributeNvr
import com.belnelia.device.net.work.nwc.GetDetailAttributeNwc
import com.belnelia.device.net.work.ssm.GetDetailAttributeSSM
import activity.play.CancelReason
import activity.play.EventListAdapter
import activity.play.LensMode
import activity.play.PlayMode
import activity.play.PlayerStatus
import activity.play.ViewGrid
import activity.play.ZoomCommand
import app.endpoint.ApiEndpoint
import app.endpoint.RequestChain
import app.garbevan.profile.GarbevanCamera
import app.garbevan.profile.GarbevanLegacyManager
import app.garbevan.profile.GarbevanStreamManager
import cache.AttributeCache
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers
import app.net.ResponseHandler
import app.player.model.ChannelDataModel
import app.player.model.PlayerDataModel
import app.proxy.DeviceSession
import app.proxy.DeviceSettings
import app.proxy.InfoResult
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import app.ui.events.BaseEvent
import app.ui.events.ItemPositionEvent
import app.ui.events.ItemUpdateEvent
import app.ui.events.UiEvent
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.belnelia.media.MediaEventListener
import com.belnelia.media.MediaPlayerSession
import com.belnelia.media.StreamEndReason
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline
import com.belnelia.settings.AppPreferences
import com.belnelia.settings.EventType
import com.belnelia.settings.EventTypeData
import com.belnelia.settings.EventTypeFilter
import device.dto.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import model.AlarmOutputData
import model.PresetInfo
import model.ProfileInfo
import model.TimelineData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.coroutines.resume
import kotlin.math.min

/**
 * State and actions of the live and playback screen. It creates one MediaPlayerSession a channel,
 * listens to it through [PlayerCallback], and reports every change to the screen as a UiEvent on
 * [eventFlow]; decoded frames for the fisheye view go out on [frameFlow].
 */
class PlayViewModel(application: Application) : AndroidViewModel(application) {

    // Events wait in the channel until the activity collects them, so none sent before it starts
    // collecting is lost; frames are dropped when nobody shows them.
    private val events = kotlinx.coroutines.channels.Channel<UiEvent>(kotlinx.coroutines.channels.Channel.UNLIMITED)
    private val frames = MutableSharedFlow<BaseEvent>(extraBufferCapacity = 4)

    /** UI events, collected by the activity on its lifecycle scope. */
    val eventFlow: Flow<UiEvent> = events.receiveAsFlow()

    /** Decoded frames for the dewarping view. */
    val frameFlow: SharedFlow<BaseEvent> = frames

    private val channelListData = MutableLiveData<List<ChannelDataModel>>(emptyList())
    private val eventListData = MutableLiveData<List<EventListAdapter.EventData>>(emptyList())
    private val timeLineData = MutableLiveData<Pair<List<TimelineData>, MutableList<EventTypeData>>>()
    private val playStateData = MutableLiveData(Pair(false, false))

    /** Channels of the focused player's device, for swapping a tile's channel. */
    val channelList: LiveData<List<ChannelDataModel>> = channelListData

    /** Events of the focused channel's day, newest first. */
    val eventList: LiveData<List<EventListAdapter.EventData>> = eventListData

    /** Timeline spans of the focused channel's day and the event types it offers as filters. */
    val timeLineList: LiveData<Pair<List<TimelineData>, MutableList<EventTypeData>>> = timeLineData

    /** first: playing, second: whether the change came from the user. */
    val playState: LiveData<Pair<Boolean, Boolean>> = playStateData

    val playerList = ArrayList<PlayerDataModel>()

    /** One flag a device: set while the device had a failed stream and is being retried. */
    val recordingFlags = HashMap<Long?, Boolean>()

    /** Event types offered by the filter dialog, by channel id. */
    val eventTypeMap = HashMap<Long, ArrayList<EventTypeData>>()

    var layoutMode = ViewGrid.VIEW_2X2
    var playMode = PlayMode.LIVE
    var displayMode = LensMode.NORMAL

    /** Index in [playerList] of the focused tile. */
    var firstChannel = 0

    /** Page shown by the grid. */
    var playIndex = 0
    var pagerCount = 1

    /** Time of the playback position; the timeline and the date label follow it. */
    var playCalendar: Calendar = Calendar.getInstance()
    var playbackTime = 0L
    var playStartTime = 0L
    var seekTime = 0L

    var showInfo = AppPreferences.showInfo
    var isRecording = false

    /** Index of the channel whose tile is being recorded locally. */
    var rowCount = -1
    var isMicOn = false
    private var audioEnabled = AppPreferences.isAudioOn()

    /** Set while a clip is being exported. */
    var isAutoSwitch = false
    var isActive = true
    var backupDone = false
    var exportStartCal: Calendar = Calendar.getInstance()
    var exportEndCal: Calendar = Calendar.getInstance()
    var exportPath = ""
    var currentDate = ""
    var lastUpdateTime = 0L

    var cancelReason = CancelReason.USER_CANCEL
    var preparePlayJob: Job = Job()

    var entryPoint = PlayActivity.EntryPoint.DEVICE_LIST.point
    var playEntryPoint = entryPoint
    var actionPoint = ""
    var eventClickCount = 0
    var liveSwapCount = 0
    var playbackSwapCount = 0
    var rotateCount = 0

    /** Sessions of the shown page, grouped by their device. */
    val segmentMap: MutableMap<DeviceSession, MutableList<PlaybackSession>>
        get() {
            val map = LinkedHashMap<DeviceSession, MutableList<PlaybackSession>>()
            for (player in visiblePlayers) {
                val channel = player.channel ?: continue
                map.getOrPut(channel.device) { ArrayList() }.add(channel)
            }
            return map
        }

    /** Players of the shown page. */
    val visiblePlayers: List<PlayerDataModel>
        get() {
            val count = layoutMode.size * layoutMode.size
            val start = min(playIndex * count, playerList.size)
            return playerList.subList(start, min(start + count, playerList.size))
        }

    val hasEventList: Boolean
        get() = !eventListData.value.isNullOrEmpty()

    /** True when the focused channel answers PTZ commands. */
    val isPtzAvailable: Boolean
        get() = getSelectedData().channel?.takeIf { it.device?.deviceModel != null }?.isLive() ?: false

    val zoomLevel: Boolean
        get() = isPtzAvailable

    val focusLevel: Boolean
        get() = getSelectedData().channel?.playable ?: false

    val irisLevel: Boolean
        get() = false

    // States the "more" popups show. The bindings hand each to another slot than its name says:
    // each holds the state of the button it ends up driving (after "->").
    val isChannelReady: Boolean // -> thumbnail (live)
        get() = getSelectedData().status is PlayerStatus.PlayStatus
    val isAudioEnabled: Boolean // -> alarm out (recordingOnly holds the AlarmOutput attribute)
        get() = getSelectedData().channel?.recordingOnly ?: false
    val isChannelOpen: Boolean // -> fisheye (isAudioSupported reads FisheyeLens)
        get() = getSelectedData().channel?.let { it.device?.deviceModel?.isAudioSupported(it) } ?: false
    val isDigitalZoomOn: Boolean // -> profile
        get() = displayMode == LensMode.NORMAL
    val isPtzSupported: Boolean // -> two-way talk (the camera's audio output)
        get() = getSelectedData().channel?.audioOutput ?: false
    val isPlaybackRecordable: Boolean // -> PTZ (playable holds the PTZ support)
        get() = getSelectedData().channel?.playable ?: false
    val isChannelLocked: Boolean // -> export (playback)
        get() = isChannelReady
    val isTalkEnabled: Boolean // -> fisheye (playback)
        get() = isChannelOpen
    val isDualRecordSupported: Boolean // -> dual-track record choice (playback; alarmEnabled holds DualTrackRecording)
        get() = getSelectedData().channel?.alarmEnabled ?: false

    private val mainHandler = Handler(Looper.getMainLooper())
    private var recordingTimer: Timer? = null

    fun getSettings(): Handler = mainHandler

    fun getSelectedData(): PlayerDataModel =
        playerList.getOrNull(firstChannel) ?: PlayerDataModel(null, null)

    fun findItemById(channelId: Long): PlayerDataModel? =
        playerList.firstOrNull { it.channel?.channelId == channelId }

    suspend fun sendDeviceEventFor(event: UiEvent) {
        events.send(event)
    }

    suspend fun sendPlayerStateFor(event: BaseEvent) {
        frames.emit(event)
    }

    private fun post(event: UiEvent) {
        viewModelScope.launch { sendDeviceEventFor(event) }
    }

    // ---- players ----

    fun createPlayerFor(id: Long, index: Int): MediaPlayerSession {
        LOG.d("createPlayerFor", id, index)
        // A divided screen plays the sub stream (type 2); a single tile the main one.
        val streamType = if (layoutMode == ViewGrid.VIEW_1X1) 1 else 2
        return MediaPlayerSession(getApplication(), System.currentTimeMillis(), index, streamType,
            AppPreferences.isHwDecodeEnabled(), PlayerCallback())
    }

    /**
     * Builds the tiles for the chosen channels. A positive push time starts in playback at that
     * time; the activity starts playing when the player list arrives.
     */
    fun initPlayers(list: List<PlaybackSession>, pushStartTime: Long) {
        if (pushStartTime > 0L) playMode = PlayMode.PLAYBACK
        playbackTime = pushStartTime
        viewModelScope.launch { initPlayerListCoroutine(list, this@PlayViewModel) }
    }

    fun reloadChannelList() {
        val selected = getSelectedData().channel ?: return
        val device = selected.device ?: return
        val shown = playerList.mapNotNull { it.channel?.channelId }.toSet()
        val list = device.getChannels().map { session ->
            val channel = Channel(session.channelName, session.profileName, session.getThumbnailPath(), session.channelNumber, device.deviceId)
            channel.channelId = session.channelId
            ChannelDataModel(channel, shown.contains(session.channelId), !session.active)
        }
        channelListData.postValue(list)
    }

    fun selectPlayer(position: Int) {
        if (position < 0 || position >= playerList.size) return
        firstChannel = position
        playerList.forEach { it.player?.setAudioPlayEnabled(false) }
        getSelectedData().player?.setAudioPlayEnabled(audioEnabled)
        reloadChannelList()
        applyTimeLine(getSelectedData())
        viewModelScope.launch { channelLoopCoroutine(listOfNotNull(getSelectedData().channel).toMutableList()) }
    }

    /**
     * The pager moved to the page holding tile [position]: the old page stops, the first tile of
     * the new page takes the focus and the page starts playing.
     */
    fun selectPage(position: Int) {
        val page = position / (layoutMode.size * layoutMode.size)
        if (page == playIndex) return
        setVolume(1f)
        stopAll()
        playIndex = page
        selectPlayer(layoutMode.size * layoutMode.size * page)
        startPlay()
        setPlaying(true, true)
    }

    fun setVolume(volume: Float) {
        playerList.forEach { it.player?.setAudioVolume(volume) }
    }

    fun changeLayoutMode(mode: ViewGrid) {
        layoutMode = mode
        playIndex = indexForLayout(mode)
        // Tiles that left the shown page stop; the page's tiles play.
        val shown = visiblePlayers
        playerList.filter { it !in shown }.forEach { it.player?.stopPlaybackByUser() }
        startPlay()
    }

    fun indexForLayout(mode: ViewGrid): Int = firstChannel / (mode.size * mode.size)

    fun setPlaying(playing: Boolean, notify: Boolean) {
        playStateData.postValue(Pair(playing, notify))
    }

    // ---- live ----

    fun startPlay(isPlayback: Boolean = false) {
        if (isPlayback || playMode == PlayMode.PLAYBACK) {
            playMode = PlayMode.PLAYBACK
            viewModelScope.launch { startPlayback(visiblePlayers, playCalendar, System.currentTimeMillis()) }
        } else {
            startLive(false, false)
        }
    }

    /** Starts live on the shown page; [forAll] first stops every running player. */
    fun startLive(forAll: Boolean, silent: Boolean) {
        playMode = PlayMode.LIVE
        viewModelScope.launch { startLiveCoroutine(this@PlayViewModel, forAll, silent) }
    }

    /** Prepares and starts live for the given sessions, device by device. */
    suspend fun startLive(sessions: MutableMap<DeviceSession, MutableList<PlaybackSession>>, silent: Boolean) {
        LOG.d("startLive", sessions.size, silent)
        preparePlayJob = Job()
        preparePlayCoroutine(sessions)
        for ((device, channels) in sessions) {
            val error = connectDevice(device)
            if (error != null) {
                prepareLiveErrorCoroutine(error, device)
                channels.forEach { prepareLiveFailCoroutine(it.channelId, error) }
                continue
            }
            for (session in channels) {
                loadAttributes(session)
                val result = requestLiveSettings(session)
                val settings = result.result
                if (settings != null) preparePlayContinuation(this, settings)
                else prepareLiveFailCoroutine(session.channelId, result.error ?: WiseError.NETWORK_NOT_CONNECTED)
            }
        }
    }

    fun restartLive(player: PlayerDataModel, silent: Boolean) {
        player.player?.stopPlaybackByUser()
        val session = player.channel ?: return
        viewModelScope.launch {
            startLive(mutableMapOf(session.device to mutableListOf(session)), silent)
        }
    }

    /** Stops everything and plays the page again in the current mode. */
    fun restartPlay(forAll: Boolean, silent: Boolean) {
        LOG.d("restartPlay", forAll, silent)
        stopAll()
        if (playMode == PlayMode.LIVE) startLive(forAll, silent) else startPlay(true)
    }

    /** Asks the device whether it still answers; a DDNS device that answers is kept on DDNS. */
    fun isDeviceAlive(device: DeviceSession) {
        device.probeDevice(false, object : ResponseHandler<info.DeviceDetail>() {
            override fun onItem(response: info.DeviceDetail) {
                DdnsAliveCheckCallback(this@PlayViewModel).onItem(device.getChannels().firstOrNull()?.channelId ?: device.deviceId)
            }
        })
    }

    // ---- playback ----

    /**
     * Plays [players] from [calendar]. The day's timeline of each channel is loaded first when it
     * is not loaded yet.
     */
    suspend fun startPlayback(players: List<PlayerDataModel> = visiblePlayers, calendar: Calendar = playCalendar, time: Long) {
        playMode = PlayMode.PLAYBACK
        playCalendar = calendar.clone() as Calendar
        preparePlayJob = Job()
        val map = LinkedHashMap<DeviceSession, MutableList<PlaybackSession>>()
        players.forEach { p -> p.channel?.let { map.getOrPut(it.device) { ArrayList() }.add(it) } }
        preparePlaybackContinuation(map, this)
        for ((device, sessions) in map) {
            val error = connectDevice(device)
            for (session in sessions) {
                val state = findItemById(session.channelId) ?: continue
                if (error != null) {
                    playbackFailureContinuation(this, session.channelId, error)
                    continue
                }
                loadAttributes(session)
                if (!state.isTimeLineLoaded) loadTimeline(session, sessions)
                state.player?.stopPlaybackByUser()
                state.setStartTime(calendar.clone() as Calendar)
                val dayEnd = (calendar.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
                }
                val result = requestPlaybackSettings(session)
                playbackStartCoroutine(result, session, Pair(calendar, dayEnd), dayEnd, state,
                    AppExtensionsKt.formatCalendarDateTime(calendar), AppExtensionsKt.formatCalendarDateTime(dayEnd),
                    state.isDst, time)
            }
        }
    }

    private suspend fun loadTimeline(session: PlaybackSession, sessions: List<PlaybackSession>) {
        val result = requestTimeline(session, playCalendar)
        val list = result.result
        if (list != null) {
            if (list.isEmpty()) EmptyTimelineMessageCoroutine(this).execute()
            kotlinx.coroutines.coroutineScope { playbackSuccessContinuation(this@PlayViewModel, list, sessions, session.channelId) }
        } else {
            playbackFailureContinuation(this, session.channelId, result.error ?: WiseError.PLAYBACK_NOT_EXIST)
        }
    }

    /** Sends the timeline state of one channel to the screen. */
    suspend fun pushItemUpdate(items: List<PlayerDataModel>, timestamp: Long) {
        LOG.d("pushItemUpdate", items.size, timestamp)
        for (item in items) {
            item.isTimeLineLoaded = true
            sendDeviceEventFor(ItemUpdateEvent(item))
            sendDeviceEventFor(app.ui.events.TimestampEvent(item.channel?.channelId))
            if (item == getSelectedData()) applyTimeLine(item)
        }
    }

    fun cancelPreparation(reason: CancelReason) {
        cancelReason = reason
        preparePlayJob.cancel()
    }

    /** Marks the stored bookmarks of [channels] in their cached timelines. */
    suspend fun checkBookmark(device: DeviceSession, channels: List<PlaybackSession>) {
        channels.forEach { session -> timelines[session.channelId]?.let { checkBookmarkAsync(session, it) } }
    }

    suspend fun checkBookmarkAsync(session: PlaybackSession, eventRanges: ArrayList<TimelineData>) {
        if (eventRanges.isEmpty()) return
        try {
            val day = eventRanges.first().startTime ?: return
            val dao = RoomDb.getInstance().bookmarkDao()
            // An event stored from the event list is starred; the day's bookmarks join its events, newest first.
            eventRanges.forEach { it.isBookmarked = dao.getBookmarksByEventType(session.device.deviceId, session.channelNumber.toString(), it.startTime, it.type).isNotEmpty() }
            val bookmarks = dao.getAllTimeBookmarkTimelineWithNum(session.device, session.channelNumber.toString(), day.take(10))
            if (eventRanges.addAll(bookmarks.filter { it.getChannel() == session.channelNumber })) eventRanges.sortByDescending { it.startTime }
        } catch (e: Exception) {
            LOG.e(e)
        }
    }

    private val timelines = HashMap<Long, ArrayList<TimelineData>>()

    /** Keeps the day's timeline of a channel and builds its event list and filter types. */
    fun loadEvents(session: PlaybackSession, eventRanges: ArrayList<TimelineData>) {
        eventRanges.forEach { it.sortKey = it.startTime; it.priority = AppExtensionsKt.parseEventCategory(it.type ?: "").ordinal }
        timelines[session.channelId] = eventRanges
        eventTypeMap[session.channelId] = EventTypeFilter.buildEventTypeFilters(eventRanges)
        // A day with spans on both sides of a DST end repeats the hour before the end of its
        // last DST span; the screen marks that hour.
        val lastDst = eventRanges.filter { it.dstState == 1 }.maxByOrNull { it.endTime ?: "" }
        if (lastDst != null && eventRanges.any { it.dstState == 0 }) {
            val end = AppExtensionsKt.parseDateTime(lastDst.endTime ?: "", null)
            end.add(Calendar.SECOND, 1)
            viewModelScope.launch { timelineDataCoroutine(end.time, this@PlayViewModel, session) }
        }
        val player = findItemById(session.channelId)
        if (player != null && player == getSelectedData()) applyTimeLine(player)
    }

    private fun applyTimeLine(player: PlayerDataModel) {
        val channelId = player.channel?.channelId ?: return
        val list = timelines[channelId] ?: ArrayList()
        val filters = eventTypeMap[channelId] ?: ArrayList()
        timeLineData.postValue(Pair(list, filters))
        val events = list.filter { EventType.NORMAL != AppExtensionsKt.parseEventCategory(it.type ?: "") }
            .filter { EventTypeFilter.isTimelineMatch(it, filters) }
            .map { EventListAdapter.EventData(it.dstState == 1, 0, it) }
        eventListData.postValue(events)
    }

    fun refreshEvents() {
        applyTimeLine(getSelectedData())
    }

    fun playEvent(eventData: EventListAdapter.EventData) {
        val player = getSelectedData()
        val start = AppExtensionsKt.parseDateTime(eventData.timelineData.startTime, null)
        player.isDst = eventData.isDst
        player.setStartTime(start.clone() as Calendar)
        playCalendar = start.clone() as Calendar
        viewModelScope.launch { startPlayback(listOf(player), start, System.currentTimeMillis()) }
    }

    fun clearPlayback() {
        visiblePlayers.forEach { it.player?.stopPlaybackByUser(); it.isTimeLineLoaded = false }
        timelines.clear()
        timeLineData.postValue(Pair(ArrayList(), ArrayList()))
        eventListData.postValue(emptyList())
    }

    /** The selected day changed: its timeline is loaded again and playback starts at its start. */
    fun reloadDay() {
        visiblePlayers.forEach { it.isTimeLineLoaded = false; it.setStartTime(playCalendar.clone() as Calendar) }
        val day = playCalendar.clone() as Calendar
        viewModelScope.launch { startPlayback(visiblePlayers, day, System.currentTimeMillis()) }
    }

    fun seekBy(seconds: Int) {
        val target = getSelectedData().startTime.clone() as Calendar
        target.add(Calendar.SECOND, seconds)
        // A copy: the screen writes the timeline's position into playCalendar in place, which
        // would move the target before the launched playback reads it.
        playCalendar = target.clone() as Calendar
        viewModelScope.launch { startPlayback(visiblePlayers, target, System.currentTimeMillis()) }
    }

    fun pause() {
        visiblePlayers.forEach { p ->
            val player = p.player ?: return@forEach
            if (playMode == PlayMode.PLAYBACK && player.isPlaybackActive) player.stopPlayback() else player.stopPlaybackByUser()
        }
    }

    fun pauseAll() {
        isActive = false
        playerList.forEach { it.player?.stopPlaybackByUser() }
    }

    fun resumeAll() {
        if (isActive || playerList.isEmpty()) {
            isActive = true
            return
        }
        isActive = true
        startPlay()
    }

    fun stopAll() {
        if (isRecording) stopRecording()
        if (isMicOn) stopMic()
        playerList.forEach { it.player?.stopPlaybackByUser() }
    }

    fun stopFocusedPlayback() {
        getSelectedData().player?.stopPlaybackByUser()
    }

    fun setDst(dst: Boolean) {
        getSelectedData().isDst = dst
        refreshEvents()
    }

    fun setScale(scale: Float) {
        getSelectedData().scale = scale
    }

    fun setFisheyeMode(enabled: Boolean) {
        displayMode = if (enabled) LensMode.FISHEYE else LensMode.NORMAL
        getSelectedData().player?.setDewarpingEnabled(enabled)
    }

    /** Puts the chosen channel into the focused tile. */
    fun swapChannel(channelData: ChannelDataModel) {
        val session = app.device.DeviceChannelRegistry.findChannelById(channelData.channel.channelId) ?: return
        val index = firstChannel
        playerList.getOrNull(index)?.player?.stopPlaybackByUser()
        val data = PlayerDataModel(createPlayerFor(session.channelId, index), session)
        data.url = "${session.device.name}\n${session.channelName}"
        if (index < playerList.size) playerList[index] = data else playerList.add(data)
        viewModelScope.launch {
            sendDeviceEventFor(ItemPositionEvent(data, index))
            reloadChannelList()
            if (playMode == PlayMode.LIVE) startLive(mutableMapOf(session.device to mutableListOf(session)), false)
            else startPlayback(listOf(data), playCalendar, System.currentTimeMillis())
        }
    }

    // ---- audio, talk, recording, capture ----

    fun isSoundEnabled(): Boolean = audioEnabled

    fun toggleSound() {
        audioEnabled = !audioEnabled
        getSelectedData().player?.setAudioPlayEnabled(audioEnabled)
    }

    fun stopAudio() {
        audioEnabled = false
        getSelectedData().player?.setAudioPlayEnabled(false)
    }

    fun startTwowayTalk() {
        getSelectedData().player?.enableTwoway()
        isMicOn = true
    }

    fun stopMic() {
        getSelectedData().player?.disableTwoway()
        isMicOn = false
    }

    /** Records the focused tile into the exported files; the recording stops by itself after 30 s. */
    fun startRecording() {
        val player = getSelectedData()
        val channel = player.channel ?: return
        isRecording = true
        rowCount = firstChannel
        exportPath = "${channel.device.name}_${channel.channelName}_${AppExtensionsKt.formatFileTimestamp(Calendar.getInstance())}.mp4"
        lastUpdateTime = System.currentTimeMillis()
        player.player?.setPlaybackFile("Belnelia mobile", exportPath, true)
        recordingTimer?.cancel()
        recordingTimer = Timer().also { it.schedule(StopRecordingTask(player, this), 30000L) }
    }

    fun stopRecording() {
        recordingTimer?.cancel()
        recordingTimer = null
        playerList.getOrNull(rowCount)?.player?.stopRecording()
    }

    fun capture() {
        val channel = getSelectedData().channel ?: return
        getSelectedData().player?.setOverlayText("Belnelia mobile",
            "${channel.device.name}_${channel.channelName}_${AppExtensionsKt.formatFileTimestamp(Calendar.getInstance())}.png")
    }

    /** Saves the focused tile's picture as its channel thumbnail. */
    fun snapshot() {
        val channel = getSelectedData().channel ?: return
        getSelectedData().player?.takeSnapshot(channel.channelId, channel.getThumbnailPath())
    }

    /** Loads the focused channel's profiles; the screen shows them as a choice. */
    fun sync() {
        val session = getSelectedData().channel ?: return
        session.getProfileList(object : ResponseHandler<List<ProfileInfo>>() {
            override fun onItem(response: List<ProfileInfo>) {
                viewModelScope.launch { ProfileListSuccessCoroutine(response, this@PlayViewModel).execute() }
            }

            override fun onError(error: WiseError) {
                viewModelScope.launch { ProfileListFailCoroutine(this@PlayViewModel).execute() }
            }
        })
    }

    /** Plays the focused channel with the chosen profile. */
    fun changeProfile(profile: ProfileInfo) {
        val player = getSelectedData()
        val session = player.channel ?: return
        session.profileName = profile.key
        session.mainInfo.address = null
        restartLive(player, false)
    }

    // ---- export ----

    /** Exports the focused channel between [start] and [end]; SUCCESS once the backup started. */
    suspend fun export(start: Calendar, end: Calendar): WiseError {
        val player = getSelectedData()
        val session = player.channel ?: return WiseError.GENERAL
        // Whole seconds, as the device is asked and as the progress stamps that end the export run.
        exportStartCal = (start.clone() as Calendar).apply { set(Calendar.MILLISECOND, 0) }
        exportEndCal = (end.clone() as Calendar).apply { set(Calendar.MILLISECOND, 0) }
        lastUpdateTime = System.currentTimeMillis()
        backupDone = false
        isAutoSwitch = true
        val settings = requestPlaybackSettings(session)
        if (settings.result != null && session.backupPlayInfo.address.isNullOrEmpty()) {
            session.backupPlayInfo.address = settings.result!!.address?.replace("PlaybackChannel", "BackupChannel")
        }
        val backup = session.getBackupPlayInfo()
        val result = suspendCancellableCoroutine<WiseError> { cont ->
            val callback = ExportCallback(session, this, player, exportEndCal, player.isDst, cont)
            if (backup.result != null) callback.onFinish()
            else callback.onErrorWithId(backup.error ?: WiseError.PLAYBACK_NOT_EXIST, session.channelId)
        }
        if (result == WiseError.SUCCESS) return result
        isAutoSwitch = false
        return suspendCancellableCoroutine { cont ->
            viewModelScope.launch { ExportFailCoroutine(result, this@PlayViewModel, cont).execute() }
        }
    }

    fun stopBackup() {
        isAutoSwitch = false
        getSelectedData().player?.stopBackup(true)
    }

    fun cancelExport() {
        isAutoSwitch = false
        getSelectedData().player?.stopBackup(false)
    }

    // ---- PTZ, presets, alarm out, speeds ----

    fun movePtz(pan: Int, tilt: Int, zoom: Int) {
        val session = getSelectedData().channel ?: return
        // All-zero values stop the movement.
        val callback = if (pan == 0 && tilt == 0 && zoom == 0) StopPtzCallback() else StartPtzCallback()
        session.sendChannelRequest(pan, tilt, zoom, session.channelNumber, callback)
    }

    fun controlFocus(command: ZoomCommand) {
        val session = getSelectedData().channel ?: return
        LOG.d("controlFocus", command.value)
        // The model's command takes near, far or stop as the focus value (models without it
        // answer not supported); a press also asks for the model's one-shot simple focus.
        session.requestSnapshot(command.value, FocusCallback())
        if (command != ZoomCommand.STOP) session.sendStop(AutoFocusCallback())
    }

    fun areaZoom(x: Int, y: Int, width: Int, height: Int) {
        getSelectedData().channel?.sendDetailRequest(x, y, width, height, StartAreaZoomCallback())
    }

    suspend fun getPresetList(): List<PresetInfo> {
        val session = getSelectedData().channel ?: return emptyList()
        return suspendCancellableCoroutine { session.getMediaList(ChannelListCallback(it)) }
    }

    fun movePreset(preset: PresetInfo) {
        getSelectedData().channel?.sendRequestWithCallback(preset.number, 0, NoOpCallback() as ResponseHandler<Void>?)
    }

    suspend fun getAlarmList(): List<AlarmOutputData> {
        val session = getSelectedData().channel ?: return emptyList()
        return suspendCancellableCoroutine { session.sendReset(PlayListCallback(it)) }
    }

    fun setAlarmOutput(alarm: AlarmOutputData, on: Boolean) {
        getSelectedData().channel?.requestSpeed(alarm.index, on, NoOpCallback())
    }

    suspend fun getScaleList(): List<String> {
        val session = getSelectedData().channel ?: return emptyList()
        val fallback = arrayListOf("1", "2", "4")
        if (session.device?.deviceModel == null) return fallback
        return suspendCancellableCoroutine { session.device.deviceModel.fetchChannelInfo(session, SpeedFilterCallback(session, it, fallback)) }
    }

    /** Plays the focused channel at [speed]. */
    fun setSpeed(speed: Float) {
        val player = getSelectedData()
        player.speed = speed
        val from = AppExtensionsKt.formatCalendarDateTime(player.startTime)
        val to = AppExtensionsKt.formatCalendarDateTime((player.startTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
        })
        player.player?.setPlaybackSpeed(speed, from, to, player.isDst)
    }

    // ---- bookmarks, layout ----

    fun addBookmark(name: String) {
        val session = getSelectedData().channel ?: return
        val timeline = TimelineData()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(playCalendar.time)
        timeline.startTime = time
        timeline.endTime = time
        timeline.title = name
        timeline.type = EventType.MULTI_EVENT.keywords[0]
        timeline.deviceId = session.deviceId
        timeline.setChannel(session.channelNumber)
        timeline.isBookmarked = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                SaveBookmarkCoroutine(timeline).execute()
            } catch (e: Exception) {
                LOG.e(e)
            }
        }
    }

    fun saveLayoutTitle(name: String) {
        SaveLayoutLauncher(this, name).invoke()
    }

    // ---- device requests ----

    /** Makes sure the device's driver is known; returns the error of the probe, or null. */
    private suspend fun connectDevice(device: DeviceSession): WiseError? {
        if (device.deviceModel != null) return null
        return suspendCancellableCoroutine { cont ->
            device.probeDevice(false, object : ResponseHandler<info.DeviceDetail>() {
                override fun onItem(response: info.DeviceDetail) {
                    if (cont.isActive) cont.resume(null)
                }

                override fun onError(error: WiseError) {
                    if (cont.isActive) cont.resume(error)
                }
            })
        }
    }

    /**
     * The device's attributes, asked by its type's worker: a camera's once, a recorder's (NVR, SSM) for each
     * channel; then [session]'s support flags (PTZ, alarm out, audio …) from them.
     */
    private suspend fun loadAttributes(session: PlaybackSession) {
        val cache = session.device.deviceModel as? AttributeCache
        val worker = when {
            cache == null -> null
            session.device.isNwc -> GetDetailAttributeNwc::class.java.takeIf { cache.attributes == null }
            cache is GarbevanStreamManager -> (if (cache is GarbevanLegacyManager) GetDetailAttributeSSM::class.java else GetDetailAttributeNvr::class.java)
                .takeIf { cache.mediaChannels[session.channelNumber] == null }
            else -> null
        }
        if (worker != null) {
            val request = OneTimeWorkRequest.Builder(worker)
                .setInputData(workDataOf("DEVICE_ID" to session.device.deviceId, "CHANNEL_ID" to session.channelId)).build()
            val work = WorkManager.getInstance(getApplication())
            work.enqueue(request)
            work.getWorkInfoByIdFlow(request.id).first { it?.state?.isFinished == true }
            DeviceChannelRegistry.takeResult(request.id)
        }
        session.refreshState()
    }

    /** Live stream settings of [session]; the stream address is asked from the device once. */
    private suspend fun requestLiveSettings(session: PlaybackSession): InfoResult<DeviceSettings> {
        val info = session.mainInfo
        if (info.address.isNullOrEmpty()) {
            // The chosen profile names the stream, as the live stream worker asks it (UriLiveNwc).
            val uri = requestStreamUri(session.device, session.device.getStreamUri(session.channelNumber) +
                (session.profileName?.takeIf { it.isNotEmpty() }?.let { "&Profile=" + session.getProfileNumber() } ?: ""))
                ?: return InfoResult(WiseError.NETWORK_NOT_CONNECTED, null)
            info.address = session.device.toRtspUrl(uri)
        }
        info.listener = session
        session.applyStreamInfo(info)
        return InfoResult(null, info)
    }

    /** Playback stream settings of [session]; the recorded-stream address is asked from the device once. */
    private suspend fun requestPlaybackSettings(session: PlaybackSession): InfoResult<DeviceSettings> {
        val info = session.playbackPlayInfo
        // A camera plays back only to a user its user list allows (getPlaybackPlayInfo checks it): the list is asked once.
        if (session.device.isNwc && (session.device.deviceModel as? AttributeCache)?.securityUsers == null) {
            suspendCancellableCoroutine<Unit> { cont ->
                RequestChain().sendRequest(session.device, ApiEndpoint.userinfo, object : ResponseHandler<GarbevanSecurityUsers>() {
                    override fun onItem(response: GarbevanSecurityUsers) {
                        session.device.deviceModel.notifyListeners(response)
                        if (cont.isActive) cont.resume(Unit)
                    }

                    override fun onError(error: WiseError) {
                        if (cont.isActive) cont.resume(Unit)
                    }
                })
            }
        }
        if (info.address.isNullOrEmpty()) {
            val path = session.device.getStreamUri(session.channelNumber).replace("MediaType=Live", "MediaType=Search")
            requestStreamUri(session.device, path)?.let { info.address = "rtsp://" + it.split("://").last() }
        }
        info.listener = session
        val result = session.getPlaybackPlayInfo()
        @Suppress("UNCHECKED_CAST")
        return result as InfoResult<DeviceSettings>
    }

    private suspend fun requestStreamUri(device: DeviceSession, path: String): String? =
        suspendCancellableCoroutine { cont ->
            RequestChain().sendToPath(device, path, ApiEndpoint.streamuri, object : ResponseHandler<GarbevanMediaStreamUri>() {
                override fun onItem(response: GarbevanMediaStreamUri) {
                    if (cont.isActive) cont.resume(response.URI)
                }

                override fun onError(error: WiseError) {
                    LOG.e("streamuri", error)
                    if (cont.isActive) cont.resume(null)
                }
            })
        }

    /** The recordings of [session]'s channel on the day of [day]. */
    private suspend fun requestTimeline(session: PlaybackSession, day: Calendar): InfoResult<ArrayList<TimelineData>> {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        val from = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        val to = (from.clone() as Calendar).apply { add(Calendar.DATE, 1); add(Calendar.SECOND, -1) }
        val path = ApiEndpoint.timeline.path + "&FromDate=" + format.format(from.time) + "&ToDate=" + format.format(to.time) +
            "&Type=All&OverlappedID=" + session.overlappedId + "&ChannelIDList=" + session.channelNumber
        return suspendCancellableCoroutine { cont ->
            RequestChain().sendToPath(session.device, path, ApiEndpoint.timeline, object : ResponseHandler<GarbevanRecordingTimeline>() {
                override fun onItem(response: GarbevanRecordingTimeline) {
                    val list = ArrayList<TimelineData>()
                    val camera = session.device.deviceModel as? GarbevanCamera
                    try {
                        response.TimeLineSearchResults.filter { it.Channel == session.channelNumber }
                            .forEach { result -> camera?.buildRecordingList(session, result)?.let { list.addAll(it) } }
                    } catch (e: Exception) {
                        LOG.e(e)
                    }
                    if (cont.isActive) cont.resume(InfoResult(null, list))
                }

                override fun onError(error: WiseError) {
                    if (cont.isActive) cont.resume(InfoResult(error, null))
                }
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        recordingTimer?.cancel()
        playerList.forEach { it.player?.stopPlaybackByUser() }
    }

    /**
     * Listens to one channel's MediaPlayerSession. Every callback names the channel by its index in
     * [playerList].
     */
    inner class PlayerCallback : MediaEventListener {
        private fun launch(block: suspend () -> Unit) {
            viewModelScope.launch { block() }
        }

        private fun valid(index: Int) = index >= 0 && index < playerList.size

        override fun onClosed(id: Int) {
            LOG.d("PlayerCallback stream opened", id)
        }

        override fun onSwitched(pageIndex: Int, channelIndex: Boolean) {
            launch { twowayTalkEnable(this@PlayViewModel) }
        }

        override fun onMessage(status: Int, callback: String) {
            if (!valid(status)) return
            launch {
                playTimestampContinuation(callback, this@PlayViewModel, status)
                recordingTimeProgress(this@PlayViewModel, callback)
            }
        }

        override fun onToggled(frameIndex: Int, address: Boolean) {
            if (address && valid(frameIndex)) launch { rtspPausedHandler(this@PlayViewModel, frameIndex) }
        }

        override fun onPixels(pixels: IntArray, width: Int, height: Int) {
            launch { frameDataContinuation(this@PlayViewModel, pixels, width, height) }
        }

        override fun onSizeChanged(width: Int, height: Int, addData: Boolean) {
            if (valid(width) && height >= 0) launch { OnRecordingDone(this@PlayViewModel, width, height, addData).run() }
        }

        override fun onError(err: Int) {
            launch { exportStopContinuation(this@PlayViewModel) }
        }

        override fun onStatusChanged(duration: Int) {
            if (valid(duration)) launch { connectTimeoutContinuation(this@PlayViewModel, duration) }
        }

        override fun onStreamInfo(width: Int, startTime: Float, height: Int, endTime: Int, isCalling: Boolean) {
            LOG.d("PlayerCallback load time", width, startTime)
        }

        override fun onFlagChanged(width: Int, height: Boolean) {
            isMicOn = false
            launch { twowayTalkStop(height, this@PlayViewModel) }
        }

        override fun onStopReason(running: Int, sw: StreamEndReason) {
            if (valid(running)) launch { OnPlayerStop(this@PlayViewModel, running, sw).run() }
        }

        override fun onProgress(endPosition: Int) {
            if (!valid(endPosition)) return
            launch {
                relaySuccessExtension(this@PlayViewModel, endPosition)
                connectedRelayContinuation(this@PlayViewModel)
            }
        }

        override fun onTimeUpdate(d: Int, i: Int, h: Int) {
            if (valid(d)) launch { OnPlayerStart(i, h, d, this@PlayViewModel).run() }
        }

        override fun onAck(iResult: Int, tid: Boolean) {
            LOG.d("PlayerCallback ack", iResult, tid)
        }

        override fun onSeekDone(totalTimeMs: Long, lastIndex: Boolean) {
            if (lastIndex) launch { captureDoneContinuation(this@PlayViewModel) }
        }

        override fun onFileInfo(index: Int, name: String, count: Int, size: Int) {
            if (valid(index)) launch { videoCodecUpdate(this@PlayViewModel, index, count, size, name) }
        }

        override fun onRange(position: Int, endIndex: Int) {
            LOG.d("PlayerCallback relay remaining", position, endIndex)
        }

        override fun onComplete() {
            LOG.d("PlayerCallback relay connected")
        }

        override fun onRecordInfo(cntFiles: Int, name: String, cntSegs: Int, totSize: Int) {
            LOG.d("PlayerCallback audio format", cntFiles, name, cntSegs, totSize)
        }

        override fun onFileStart(fileName: Long, supportsAck: String, startPosition: Boolean) {
            if (startPosition) launch { snapshotDone(this@PlayViewModel, fileName, supportsAck) }
        }

        override fun onNameReceived(width: Int, totalSegs: String) {
            onMessage(width, totalSegs)
        }
    }
}
