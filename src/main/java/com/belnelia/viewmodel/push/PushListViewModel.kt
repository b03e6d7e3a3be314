/*
 * Loads stored push messages on the IO dispatcher and turns each message's channel events into
 * child rows, grouped under a header for today, yesterday or an older GMT date. A copy of the
 * grouped map is published through listState, and a REFRESH_DONE event then follows on uiState.
 * startPlay reloads the message behind a row and fills the channel registry with that event's
 * channels. It then signals START_PLAY with the play info, or SHOW_CHANNEL_NOT_EXIST. itemMap
 * lives across refreshes and is locked while rebuilt; findOrCreateHeader and parseItems are called
 * only inside that lock.
 */
package com.belnelia.viewmodel.push

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.DeviceChannelRegistry
import app.model.PushListItem.ChildPushItem
import app.model.PushListItem.HeaderPushItem
import app.model.PushListItem.PushPlayInfo
import app.repository.local.NotificationHelper
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.util.StringUtils
import com.belnelia.settings.LegacyEventType
import viewmodel.BaseViewModel
import device.dto.PushMessageDto
import event.ChannelEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushListViewModel(val context: Application, private val pushMessageRepository: NotificationHelper) : BaseViewModel() {
    /**
     * Only START_PLAY carries a PushPlayInfo; the other two events are posted with null.
     */
    enum class UiEvent {
        START_PLAY, SHOW_CHANNEL_NOT_EXIST, REFRESH_DONE,
    }

    private val _uiState = MutableLiveData<Pair<UiEvent, PushPlayInfo?>>()
    val uiState: LiveData<Pair<UiEvent, PushPlayInfo?>>
        get() = _uiState

    /**
     * Never reset, so the value given to each child keeps growing across refreshes instead of
     * restarting at zero.
     */
    private var itemCounter = 0
    /**
     * Headers keep the order in which they are first met, which follows the order loadPushMessages
     * returns.
     */
    val itemMap: LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>?> = linkedMapOf()

    // 그룹 헤더 + 아이템 데이터
    private val _listState = MutableLiveData<LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>?>>()
    val listState: LiveData<LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>?>>
        get() = _listState

    /**
     * Time을 기준으로 내림차순 비교기 (최신 순서)
     */
    inner class DescendingTimeComparator : Comparator<ChannelEvent> {
        /**
         * Arguments are swapped to sort newest first, e.g. startTime 2000 sorts before 1000; a
         * null event throws.
         */
        override fun compare(event1: ChannelEvent?, event2: ChannelEvent?): Int {
            return compareValues(event2!!.startTime, event1!!.startTime)
        }
    }

    /**
     * 같은 날짜의 헤더가 있으면 재사용하고, 없으면 새로 만들어 추가하는 함수
     */
    private fun findOrCreateHeader(date: String): HeaderPushItem {
        // Linear scan on the header text, so "today" labels and date strings are matched the same
        // way.
        val key: HeaderPushItem? = itemMap.keys.firstOrNull { it.date == date }
        // A new header is stored with an empty list so the caller's itemMap[header]?.addAll always
        // finds a list.
        return key ?: HeaderPushItem(date).also { itemMap[it] = arrayListOf() }
    }

    /**
     * PushMessageDto 의 채널 이벤트마다 child item 을 생성하는 함수
     */
    private fun parseItems(pushData: PushMessageDto, receivedAt: Long): ArrayList<ChildPushItem> {
        val items: ArrayList<ChildPushItem> = arrayListOf()

        // Events within one message become rows newest first.
        for (event in pushData.channelsEvent.sortedWith(DescendingTimeComparator())) {
            val channelsName = event.channelsName
            var type = event.eventType
            val startTime = event.startTime
            val eventInfo = event.eventInfo
            val dstType = event.dst
            val overlapID = event.overlapId

            // 이벤트 타입
            val eventType = if (event.isRuleEvent) {
                LegacyEventType.RULEEVENT
            } else {
                AppExtensionsKt.parseEventType(type)
            }
            // Rule events keep the raw type text as their label; every other event uses its type
            // label, extended with eventInfo for the three alarm-like types.
            var eventLabel = type
            // 알람일때 알람 라벨을 합쳐서 표시
            if (!StringUtils.isEmpty(eventInfo) && (eventType == LegacyEventType.ANPR || eventType == LegacyEventType.ALARM ||
                        eventType == LegacyEventType.LineCrossing)) {
                val alarm = type.toInt()
                type = eventType.getLabel() + AppExtensionsKt.formatTypeLabels(eventInfo, alarm)
                eventLabel = type
            } else if (eventType !== LegacyEventType.RULEEVENT) {
                type = eventType.getLabel()
                eventLabel = type
            }

            // 채널 작성
            // 디바이스 조회 ( uid 가 없으면 deviceId 로 조회 )
            val device = DeviceChannelRegistry.findDeviceByUid(if (pushData.uid.isNullOrEmpty()) pushData.deviceId else pushData.uid)

            // 기기를 찾지 못하면 msg 를 사용함
            var deviceName = device?.name ?: pushData.msg
            // Channel indexes are zero-based but shown one-based and padded, e.g. [0, 11] becomes
            // " / ch 01, 12".
            if (channelsName.size > 0) {
                deviceName += " / ch "
                for (i in channelsName.indices) {
                    deviceName += if (i == 0) String.format("%02d", channelsName[i] + 1) else ", " + String.format("%02d", channelsName[i] + 1)
                }
            }
            val time = Date(startTime)
            // The CR LF puts date and time on two lines; GMT formatting keeps the text in step
            // with the GMT day split in refreshList.
            val sdf = SimpleDateFormat("yyyy-MM-dd\r\nHH:mm:ss", Locale.getDefault())
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
            val timeStr: String = sdf.format(time)
            // 재생 정보 구성
            val info = PushPlayInfo(receivedAt, startTime, channelsName, dstType, overlapID, eventType)

            // Every row from one message shares that message's readAt value.
            items.add(ChildPushItem(itemCounter++, pushData.readAt, eventType, eventLabel, deviceName, info, timeStr))
        }

        return items
    }

    /**
     * 푸시 메시지를 동기화한 뒤 받은 날짜별 헤더로 묶어 목록을 갱신하는 함수
     */
    fun refreshList() {
        // Sync and load run off the main thread, so all results are delivered with postValue.
        CoroutineScope(Dispatchers.IO).launch {
            pushMessageRepository.syncPushMessages()
            val messageList = pushMessageRepository.loadPushMessages()

            // Locking itemMap stops two refreshes from interleaving their clear and refill.
            synchronized(itemMap) {
            itemMap.clear()
            // GMT 기준 1970-01-01 부터의 일 수
            val today = System.currentTimeMillis() / (24 * 60 * 60 * 1000L)

            messageList.forEach { message ->
                val curDay = message.receivedAt / (24 * 60 * 60 * 1000L)
                // Days are whole GMT days since the epoch, e.g. receivedAt 172,800,000 is day 2
                // and lands under yesterday when today is day 3; the split is at GMT midnight, not
                // local midnight.
                if (curDay == today) {
                    // 오늘
                    findOrCreateHeader(context.getString(R.string.lang_today)).let { header ->
                        itemMap[header]?.addAll(parseItems(message, message.receivedAt))
                    }
                } else if (curDay == today - 1) {
                    // 전날
                    findOrCreateHeader(context.getString(R.string.lang_yesterday)).let { header ->
                        itemMap[header]?.addAll(parseItems(message, message.receivedAt))
                    }
                } else {
                    // 그 이전
                    val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).also { it.timeZone = TimeZone.getTimeZone("GMT") }.format(Date(message.receivedAt))
                    // Messages from the same GMT date share one header because the date string is
                    // the lookup key.
                    findOrCreateHeader(date).let { header ->
                        itemMap[header]?.addAll(parseItems(message, message.receivedAt))
                    }
                }
            }

            // The posted map is a copy of itemMap, so the next refresh's clear() and refill do
            // not change the instance observers already hold.
            _listState.postValue(LinkedHashMap(itemMap))
            }

            // Posted after the lock is released, once the list copy has been posted.
            _uiState.postValue(Pair(UiEvent.REFRESH_DONE, null))
        }
    }

    fun startPlay(item: ChildPushItem) {
        CoroutineScope(Dispatchers.IO).launch {
            // item.pushDataId selects the stored message whose device is looked up.
            val pushData = pushMessageRepository.getPushMessage(item.pushDataId)
            val channels = item.playInfo.channelIdxList
            // With no channel indexes nothing is posted, so the UI gets no event.
            if (channels.size > 0) {
                // Clearing first leaves the registry holding only this event's channels.
                DeviceChannelRegistry.clearChannels() // 모든 채널 정보 삭제
                val device = DeviceChannelRegistry.findDeviceByUid(
                    if (pushData.uid.isNotEmpty()) pushData.uid else pushData.deviceId
                ) // 디바이스 조회 ( uid 가 없으면 deviceId 로 조회 )
                for (index in channels) {
                    // A missing device or channel is skipped without error.
                    device?.let { DeviceChannelRegistry.findChannel(it.deviceId, index) }?.let { selectChannel ->
                        DeviceChannelRegistry.addChannel(selectChannel)
                    }
                }
                // START_PLAY is sent only if at least one channel was found.
                if (DeviceChannelRegistry.getChannelMap().size != 0) {
                    _uiState.postValue(Pair(UiEvent.START_PLAY, item.playInfo))
                } else {
                    _uiState.postValue(Pair(UiEvent.SHOW_CHANNEL_NOT_EXIST, null))
                }
            }
        }
    }


    init {
        // Observers get an empty map before the first refresh finishes.
        _listState.value = linkedMapOf()
    }
}
