/*
 * Prepares live, playback and backup streaming for the sessions of one device, turning the stream
 * addresses that the device reports into addresses the player opens and reporting each channel's
 * outcome to a ResponseHandler. Every public method runs its work in a coroutine on Dispatchers.IO
 * and passes withConnection two lambdas: the first issues data-source requests, and the second,
 * when not empty, reads what the device model holds when cast to the attribute cache and updates
 * the sessions. The sessions are shared, mutable state. The address and port of mainInfo,
 * playbackPlayInfo and backupPlayInfo are rewritten here. The device's videoProfile, ptzProfile
 * and audioInProfile are copied from the cached session key while null and then added as the
 * "/session=" suffix of live, playback and backup addresses. prepareLive and requestChannelStatus
 * call startP2p first and, after a failure, may call themselves again once checkP2p returns null.
 */
package device.repository.garbevan

import cache.AttributeCache as BaseCommandSunapi
import app.net.ResponseHandler
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.common.util.StringUtils
import app.garbevan.profile.GarbevanCamera as CmdSSM
import model.ProfileInfo
import model.TimelineData
import device.net.datasource.GarbevanRemoteSource
import device.ConnectionType
import device.PlaybackMode
import app.endpoint.ApiEndpoint
import java.text.ParseException
import java.util.Calendar
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.proxy.DeviceSession
import app.proxy.DeviceSettings as PlayInfo
import app.proxy.PlaybackSession

/**
 * The data source goes to the base class, and every method here reaches it through
 * getDataSource().
 */
class GarbevanDataRepositorySSMImpl(
  dataSource: GarbevanRemoteSource,
) : GarbevanDataRepository(dataSource) {
  /**
   * Returns the first profile whose name equals the session's profileName, or null when none
   * matches. Every match is collected, but only the first is used, so with duplicate names the
   * earlier profile in channel.profiles wins.
   */
  private fun findMatchingProfile(channel: PlaybackSession): ProfileInfo? {
    val matchingLst = mutableListOf<ProfileInfo>()
    for (mediaProfile in channel.profiles) {
      if (mediaProfile.name == channel.profileName) {
        matchingLst.add(mediaProfile)
      }
    }

    return matchingLst.firstOrNull()
  }

  private fun getPort(channel: PlaybackSession, liveStreamUrl: String?): Int {
    try {
      val connection = channel.device
      if (connection.connectionType == ConnectionType.P2P) {
        return connection.rtspPort
      }

      val pattern = Pattern.compile("(:[0-9]+)")
      val matcher = pattern.matcher(liveStreamUrl)

      if (matcher.find()) {
        val port = matcher.group()
        if (port != null) {
          // substring(1) drops the leading colon from the matched group.
          return Integer.parseInt(port.substring(1))
        }
      }
    } catch (e: Exception) {
      LOG.e(e)
    }

    return 4516
  }

  /**
   * Same parsing as getPort but without the P2P shortcut. A port too large for Int makes parseInt
   * throw, which is caught, so the result is also 4516.
   */
  private fun parsePort(liveStreamUrl: String): Int {
    try {
      val pattern = Pattern.compile("(:[0-9]+)")
      val matcher = pattern.matcher(liveStreamUrl)
      if (matcher.find()) {
        val port = matcher.group()
        if (port != null) {
          return Integer.parseInt(port.substring(1))
        }
      }
    } catch (e: Exception) {
      LOG.e(e)
    }

    return 4516
  }

  /**
   * Returns null when no profile matches the session or when the URL is empty; the profile lookup
   * runs first. Every "/d/" segment with a single digit becomes "/<profileNumber>/", so "/0/" can
   * change but "/12/" never does. For P2P the host and port are replaced by localhost and
   * rtspPort. Otherwise the port may be swapped for a configured one. The device's videoProfile is
   * then added as a "/session=" suffix.
   */
  private fun buildLiveUrl(
    channel: PlaybackSession,
    streamUrl: String,
  ): String? {
    val liveurl = StringBuilder()
    var liveStreamUrl: String = streamUrl
    val profile = findMatchingProfile(channel) ?: return null
    val channelProfileName = profile.profileNumber
    if (StringUtils.isEmpty(liveStreamUrl)) return null
    val pattern = Pattern.compile("/[0-9]/")
    val matcher = pattern.matcher(liveStreamUrl)
    if (matcher.find()) {
      liveStreamUrl = matcher.replaceAll("/" + channelProfileName + "/")
    }
    val connection = channel.device
    val matcher2: Matcher
    if (connection.connectionType == ConnectionType.P2P) {
      matcher2 = Pattern.compile("(:[0-9]+)").matcher(liveStreamUrl)
      if (matcher2.find()) {
        val portGroup = matcher2.group()
        if (portGroup != null) {
          val portStr = portGroup.substring(1)
          val port = channel.device.rtspPort
          val parts = Regex(":" + portStr).split(liveStreamUrl, 2).toTypedArray()
          liveurl.append("rtsp://localhost:" + port + parts[1])
        }
      }
    } else {
      // Port substitution happens only when DDNS is not enabled. DDNS-type connections use sslPort
      // and IP-type connections use portOverride, and -1 in either field keeps the device's port.
      // String.replace swaps every occurrence of the matched ":port" text, not just the first.
      if (!connection.ddnsEnabled) {
        matcher2 = Pattern.compile("(:[0-9]+)").matcher(liveStreamUrl)
        if (matcher2.find()) {
          val portGroup = matcher2.group()
          if (portGroup != null) {
            val connect = channel.device
            if (connect.connectionType == ConnectionType.DDNS) {
              if (connect.sslPort != -1) {
                val port = channel.device.sslPort
                liveStreamUrl = liveStreamUrl.replace(portGroup, ":" + port)
              }
            } else if (connect.connectionType == ConnectionType.IP) {
              if (connect.portOverride != -1) {
                val port = channel.device.portOverride
                liveStreamUrl = liveStreamUrl.replace(portGroup, ":" + port)
              }
            }
          }
        }
      }
      liveurl.append(liveStreamUrl)
    }
    // prepareLive copies videoProfile from the cached session key before it calls this method. The
    // log line prints the address without this suffix.
    liveurl.append("/session=")
    liveurl.append(channel.device.videoProfile)
    LOG.e("SSM Stream url", liveurl.substring(0, liveurl.lastIndexOf("/session=")))

    return liveurl.toString()
  }

  private fun isChannelAllowed(
    device: DeviceSession,
    channel: PlaybackSession,
    cache: BaseCommandSunapi,
  ): Boolean {
    // Admin requests, sessions whose groups or authority are not loaded, and users with LiveAccess
    // may see every channel. Other users are limited to the first group's LiveChannel, and an
    // empty group list lets them through.
    if (!device.deviceModel.isAdminRequest(channel)) {
      val userInfo = cache.securityUserGroups
      if (userInfo != null) {
        val userAuthority = cache.securityAuthority
        if (userAuthority != null) {
          if (!userAuthority.LiveAccess) {
            val userGroup = userInfo.UserGroups.firstOrNull() ?: return true
            return userGroup.LiveChannel.contains(channel.channelNumber.toString())
          }
        }
      }
    }
    return true
  }

  /**
   * The parameters start with "&", so the endpoint path must already carry the start of the query.
   * RTSPOverHTTP is "True" only when DDNS is enabled. Every branch returns a string, and
   * prepareLive passes it to requestChannelState.
   */
  private fun makeLiveStreamUrl(channel: PlaybackSession): String? {
    val url = StringBuilder()
    url.append(ApiEndpoint.streamuri.path)
    url.append("&Channel=").append(channel.channelNumber)
    url.append("&MediaType=").append(PlaybackMode.Live)
    url.append("&Mode=").append("Full")
    url.append("&StreamType=").append("RTPUnicast")
    url.append("&TransportProtocol=").append("TCP")
    url
        .append("&RTSPOverHTTP=")
        .append(if (channel.device.ddnsEnabled) "True" else "False")
    url.append("&ClientType=").append("Mobile")

    LOG.e("make StreamUrL", url.toString())
    return url.toString()
  }

  /**
   * Same query as makeLiveStreamUrl except MediaType is PlaybackMode.Search and nothing is logged.
   * preparePlayback passes it to requestChannelStream.
   */
  private fun makeSearchStreamUrl(channel: PlaybackSession): String? {
    val url = StringBuffer()
    url.append(ApiEndpoint.streamuri.path)
    url.append("&Channel=").append(channel.channelNumber)
    url.append("&MediaType=").append(PlaybackMode.Search)
    url.append("&Mode=").append("Full")
    url.append("&StreamType=").append("RTPUnicast")
    url.append("&TransportProtocol=").append("TCP")
    url
        .append("&RTSPOverHTTP=")
        .append(if (channel.device.ddnsEnabled) "True" else "False")
    url.append("&ClientType=").append("Mobile")

    return url.toString()
  }

  // The calendar search result holds one character per day; '1' marks a day with recordings.
  private fun checkFlagBit(
    flags: String,
    bit: Int,
  ): Boolean = flags[bit - 1] == '1'

  private fun buildPlaybackUrl(
    channel: PlaybackSession,
    streamUrl: String,
    isBackupStreaming: Boolean,
  ): String? {
    var playbackUrl = streamUrl
    val uri = StringBuilder()
    if (StringUtils.isEmpty(streamUrl)) return null
    val connection = channel.device
    val matcher: Matcher
    if (connection.connectionType == ConnectionType.P2P) {
      matcher = Pattern.compile("(:[0-9]+)").matcher(streamUrl)
      if (matcher.find()) {
        val portGroup = matcher.group()
        if (portGroup != null) {
          val port = channel.device.rtspPort
          playbackUrl = "rtsp://localhost:" + port + streamUrl.substring(matcher.end())
          uri.append(playbackUrl)
        }
      }
    } else {
      if (!connection.ddnsEnabled) {
        matcher = Pattern.compile("(:[0-9]+)").matcher(streamUrl)
        if (matcher.find()) {
          val portGroup = matcher.group()
          if (portGroup != null) {
            val connect = channel.device
            if (connect.connectionType == ConnectionType.DDNS) {
              if (connect.sslPort != -1) {
                val port = channel.device.sslPort
                playbackUrl = streamUrl.replace(portGroup, ":" + port)
              }
            } else if (connect.connectionType == ConnectionType.IP) {
              if (connect.portOverride != -1) {
                val port = channel.device.portOverride
                playbackUrl = streamUrl.replace(portGroup, ":" + port)
              }
            }
          }
        }
      }
      uri.append(playbackUrl)
    }

    if (isBackupStreaming) {
      val url1 = uri.toString()
      val backupUrl = url1.replace("playback", "backup")

      var audioBackupUrl = backupUrl
      // The suffix is not yet added on this path, so this branch runs only when streamUrl already
      // carries one, such as an address written by a non-backup call. That suffix, from its first
      // "/session=" to the end, is replaced by audioInProfile. Without a suffix, no profile is
      // added.
      if (audioBackupUrl.contains("/session=")) {
        val count = audioBackupUrl.indexOf("/session=")

        val sliceAudioBackup =
            audioBackupUrl
                .removeRange(
                    count,
                    audioBackupUrl.length,
                )
                .toString()

        audioBackupUrl =
            (sliceAudioBackup +
                "/session=" +
                channel.device.audioInProfile)
      }

      channel.backupPlayInfo.address = audioBackupUrl

      return audioBackupUrl
    }
    uri.append("/session=")
    uri.append(channel.device.ptzProfile)
    LOG.e("SSM Playback url", uri.substring(0, uri.lastIndexOf("/session=")))

    return uri.toString()
  }

  override fun checkConnectionInfo(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    // The success callback is posted on Dispatchers.Main, while onError is called from the coroutine
    // started on Dispatchers.IO.
    CoroutineScope(Dispatchers.IO).launch {
      // setPaused(false) is the only request, and the success lambda is empty, so success just
      // reports the device name.
      val error =
          withConnection(
              { getDataSource().setPaused(false) },
              {},
          )

      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        launch(Dispatchers.Main) { callbackApt.onItem(device.deviceName) }
      }
    }
  }

  /**
   * Only P2P sessions are checked, and any other connection type gets API_NG at once. A DDNS
   * session is paused and any other has recording enabled. On success the connection type is
   * switched to DDNS on the main dispatcher before the name is reported, so a later call on the
   * same session fails the P2P check.
   */
  override fun checkDDNSAlive(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      if (device.connectionType != ConnectionType.P2P) {
        callbackApt.onError(WiseError.API_NG)
        return@launch
      }

      val result =
          withConnection(
              {
                val dataSource = getDataSource()
                if (device.isDdnsConnection) {
                  dataSource.setPaused(true)
                } else {
                  dataSource.setRecordingEnabled(true)
                }
              },
              {
                launch(Dispatchers.Main) {
                  device.connectionType = ConnectionType.DDNS
                  callbackApt.onItem(device.deviceName)
                }
              },
          )

      if (result != WiseError.SUCCESS) {
        return@launch
      }
    }
  }

  /**
   * After onConnect, applyProfiles runs for every channel in list order, and onFinish is posted on
   * Dispatchers.Main. A failure goes to onError with the withConnection error.
   */
  override fun initAttribute(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      val error =
          withConnection(
              { getDataSource().onConnect() },
              {
                for (channel in channelList) {
                  if (channel.profiles.size == 0) {
                    channel.device.deviceModel.applyProfiles(channel)
                  }
                  channel.device.deviceModel.applyProfiles(channel)
                }
              },
          )

      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        launch(Dispatchers.Main) { callbackApt.onFinish() }
      }
    }
  }

  /**
   * The data source is refreshed only while audioInProfile is null. Its session key then fills
   * audioInProfile, which becomes the backup suffix. The backup address is written into
   * backupPlayInfo before the access check below, so a denied channel still has it set. onFinish
   * is called on the IO coroutine, not the main one.
   */
  override fun prepareBackup(
    channel: PlaybackSession,
    callbackApt: ResponseHandler<PlayInfo>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      val error =
          withConnection(
              {
                if (channel.device.audioInProfile == null) {
                  getDataSource().onRefresh()
                }
              },
              {
                val cache = channel.device.deviceModel as BaseCommandSunapi
                val connection = channel.device
                if (connection.audioInProfile == null) {
                  val sessionKey = cache.sessionKey
                  if (sessionKey != null) {
                    connection.audioInProfile = sessionKey.SessionKey
                  }
                }
                val backupPlayInfo = channel.backupPlayInfo
                // Built from playbackPlayInfo.address. After preparePlayback that address ends in
                // "/session=<ptzProfile>", so it becomes ".../backup.../session=<audioInProfile>".
                buildPlaybackUrl(channel, channel.playbackPlayInfo.address, true)
              },
          )

      if (error != WiseError.SUCCESS) {
        callbackApt.onErrorWithId(error, channel.channelId)
        return@launch
      }

      val cache = channel.device.deviceModel as BaseCommandSunapi
      // A non-admin user whose authority lacks BackupAccess is refused when the first user group
      // does not list this channel number in BackupChannel. If either the groups or the authority
      // are missing, or the group list is empty, the user passes.
      if (!channel.device.deviceModel.isAdminRequest(channel)) {
        val userInfo = cache.securityUserGroups
        if (userInfo != null) {
          val userAuthority = cache.securityAuthority
          if (userAuthority != null && !userAuthority.BackupAccess) {
            if (userInfo.UserGroups.isNotEmpty() &&
                !cache.securityUserGroups.UserGroups[0]
                    .BackupChannel
                    .contains(channel.channelNumber.toString())) {
              callbackApt.onErrorWithId(WiseError.PLAYBACK_UNAUTHORIZED, channel.channelId)
              return@launch
            }
          }
        }
      }
      callbackApt.onFinish()
    }
  }

  /**
   * First, startP2p runs and its result is kept in e. The first lambda then refreshes events,
   * storage, records and, when needed, the session key, and requests detail, config and stream
   * state for each channel. The second lambda builds each channel's live PlayInfo and reports it
   * through onItem or an error with its channel id. handleResult runs once at the end unless the
   * device hit its P2P user limit.
   */
  override fun prepareLive(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<PlayInfo>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      val dataSource = getDataSource()
      LOG.e("checkP2p_1")
      var e = startP2p(device)
      LOG.e("checkP2p_3", e)

      val error =
          withConnection(
              {
                dataSource.onClose()
                dataSource.requestEvent()
                dataSource.requestStorage()
                dataSource.requestRecord()
                if (device.videoProfile == null) {
                  dataSource.onRefresh()
                }
                for (channel in channelList) {
                  dataSource.requestChannelDetail(
                      ApiEndpoint.videoprofilepolicy.path + "&channel=" + channel.channelNumber,
                      channel,
                  )
                  dataSource.requestChannelConfig(
                      ApiEndpoint.profileList.path + "&channel=" + channel.channelNumber,
                      channel,
                  )
                  val url = makeLiveStreamUrl(channel)
                  if (url != null) {
                    dataSource.requestChannelState(url, channel)
                  }
                }
              },
              {
                val cache = device.deviceModel as BaseCommandSunapi
                if (device.videoProfile == null) {
                  val sessionKey = cache.sessionKey
                  if (sessionKey != null) {
                    device.videoProfile = sessionKey.SessionKey
                  }
                }
                // index is increased before any skip, so it always equals the channel's position
                // in channelList even when earlier channels failed.
                var index = -1
                channels@ for (channel in channelList) {
                  index++
                  if (!isChannelAllowed(device, channel, cache)) {
                    callbackApt.onErrorWithId(WiseError.NETWORK_UNAUTHORIZED, channel.channelId)
                    continue
                  }
                  try {
                    if (channel.profiles.size == 0) {
                      channel.device.deviceModel.applyProfiles(channel)
                    }
                    // Only the first video source with this channel number is checked. Its State
                    // must equal "on" ignoring case, so "ON" passes. A channel with no matching
                    // source is not checked and passes.
                    for (videoSource in cache.videoSource.VideoSources) {
                      if (videoSource.Channel != channel.channelNumber) {
                        continue
                      }
                      val state = videoSource.State
                      if (state == null || !state.equals("on", true)) {
                        callbackApt.onErrorWithId(WiseError.LIVE_STATE_OFF, channel.channelId)
                        continue@channels
                      }
                      break
                    }

                    val mainInfo = channel.mainInfo
                    // getPort reads the rewritten address. When buildLiveUrl returns null,
                    // matcher(null) throws inside getPort, the port becomes 4516 and the null
                    // check below reports NETWORK_NOT_CONNECTED.
                    mainInfo.address = buildLiveUrl(channel, mainInfo.address)
                    val portPlayInfo = channel.mainInfo
                    portPlayInfo.port = getPort(channel, portPlayInfo.address)
                    if (channel.mainInfo.address == null) {
                      callbackApt.onErrorWithId(WiseError.NETWORK_NOT_CONNECTED, channel.channelId)
                      continue
                    }

                    // The rewritten address serves only for the port and the null check above,
                    // because this value replaces mainInfo.address before the PlayInfo is sent.
                    val liveStreamUri = device.deviceModel.buildStreamUrl(channel)
                    LOG.d(
                        "ChannelNum ",
                        channel.channelId,
                        "&PROFILE ",
                        channel.findProfile(),
                        "streamUrl",
                        liveStreamUri,
                    )
                    if (channel.mainInfo == null) {
                      callbackApt.onErrorWithId(WiseError.LIVE_URI_NULL, channel.channelId)
                      continue
                    }
                    try {
                      // For "1920X1080", lowercasing gives "1920x1080" and the split yields width
                      // 1920 and height 1080. A resolution without "x" or with non-numeric parts
                      // is only printed, and width and height keep their earlier values.
                      val resolution =
                          channel.findProfile().resolution.lowercase(Locale.getDefault())
                      val size = Regex("x").split(resolution, 0).toTypedArray()
                      channel.mainInfo.codec = channel.findProfile().encodingType
                      channel.mainInfo.width = Integer.parseInt(size[0])
                      channel.mainInfo.height = Integer.parseInt(size[1])
                    } catch (ex: Exception) {
                      ex.printStackTrace()
                    }
                    LOG.d(
                        channel.channelId,
                        " StreamUrl: ",
                        liveStreamUri,
                        channel.profileName,
                        channel.mainInfo.width,
                        channel.mainInfo.height,
                        device.p2pMaximum,
                    )
                    val playInfo = channel.mainInfo
                    playInfo.address = liveStreamUri
                    // Each channel that reaches this point while p2pMaximum is set produces its
                    // own HBIRD_P2P_MAX_USER through onError, without a channel id, and
                    // handleResult is then skipped.
                    if (device.p2pMaximum) {
                      callbackApt.onError(WiseError.HBIRD_P2P_MAX_USER)
                      continue
                    }
                    val readyPlayInfo = channel.mainInfo
                    readyPlayInfo.index = index
                    callbackApt.onItem(readyPlayInfo)
                  } catch (ex: Exception) {
                    LOG.e(ex)
                    callbackApt.onErrorWithId(WiseError.LIVE_COMMAND_FAIL, channel.channelId)
                  }
                }
                if (!device.p2pMaximum) {
                  callbackApt.handleResult(device, channelList)
                }
              },
          )

      if (error == WiseError.SUCCESS) {
        return@launch
      }

      // checkP2p is consulted only when startP2p gave no error. If both are null the whole
      // preparation runs again recursively; otherwise every channel receives the P2P error.
      if (e == null) {
        e = checkP2p(device, error)
      }

      if (e == null) {
        prepareLive(device, channelList, callbackApt)
      } else {
        for (channel in channelList) {
          callbackApt.onErrorWithId(e, channel.channelId)
        }
      }
    }
  }

  /**
   * channelList must not be empty, because trimming the id list and reading channelList[0] both
   * need an element. The first phase requests search streams, an optional calendar search and
   * overlapped data, then drops channels without recordings on the start day, without access, or
   * without a playback address. The second phase asks for the timeline of the channels still in
   * channelIds and reports each channel's recording list.
   */
  override fun preparePlayback(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    sCal: Calendar,
    eCal: Calendar,
    searchProgressTime: Boolean,
    callbackApt: ResponseHandler<ArrayList<TimelineData>>,
  ) {
    val cache = device.deviceModel as BaseCommandSunapi
    val startTimePretty =
        com.belnelia.common.util.DateUtil.getDate(
            sCal,
            com.belnelia.common.util.DateUtil.FORMAT.YMD_HMS_TIMEZONE,
        )

    val endTimePretty =
        com.belnelia.common.util.DateUtil.getDate(
            eCal,
            com.belnelia.common.util.DateUtil.FORMAT.YMD_HMS_TIMEZONE,
        )
    val startTime =
        com.belnelia.common.util.DateUtil.getDate(
            sCal,
            com.belnelia.common.util.DateUtil.FORMAT.YMD_HMS,
        )

    val endTime =
        com.belnelia.common.util.DateUtil.getDate(
            eCal,
            com.belnelia.common.util.DateUtil.FORMAT.YMD_HMS,
        )

    // The year-month key under which each session's calendarCache holds the calendar search
    // results.
    val dateDash =
        com.belnelia.common.util.DateUtil.getDate(
            parseStartDate(startTimePretty),
            com.belnelia.common.util.DateUtil.FORMAT.YM_DASH,
        )

    val startCalendar = parseStartDate(startTimePretty)

    // The day of the month of the start, used as a 1-based index into the calendar result string.
    val day = startCalendar?.get(Calendar.DAY_OF_MONTH)

    LOG.e("PLAYBACK: TimeZone set")

    CoroutineScope(Dispatchers.IO).launch {
      // Comma separated channel numbers that still take part in the search.
      var channelIds = ""
      var index = 0

      var err =
          withConnection(
              {
                val dataSource = getDataSource()
                if (device.ptzProfile == null) {
                  dataSource.onRefresh()
                }
                var allCalendarCached = true
                for (channel in channelList) {
                  val url = makeSearchStreamUrl(channel)
                  if (url != null) {
                    dataSource.requestChannelStream(url, channel)
                  }
                  channelIds = channelIds + channel.channelNumber + ","
                  if (channel.calendarCache[dateDash] == null) {
                    allCalendarCached = false
                  }
                }
                // Drops the trailing comma: channels 1 and 3 give "1,3," and then "1,3".
                channelIds = channelIds.substring(0, channelIds.length - 1)
                dataSource.requestSearch()
                // The calendar search is sent only when progress searching is requested and at
                // least one channel has no cached entry for this month.
                if (searchProgressTime && !allCalendarCached) {
                  dataSource.requestNetwork(makeCalendarSearchUrl(dateDash, channelIds))
                }
                dataSource.requestChannelList(
                    makeOverlappedUrl(startTime, endTime, channelIds),
                    channelList,
                )
                LOG.e("PLAYBACK: overlapped call success", channelIds)
              },
              {
                if (device.ptzProfile == null) {
                  device.ptzProfile = cache.sessionKey.SessionKey
                }
                index = -1
                for (channel in channelList) {
                  index++
                  if (searchProgressTime && channel.calendarCache[dateDash] == null) {
                    channel.calendarCache.put(dateDash, cache.calendarSearch)
                  }
                  var searchResult: String? = null
                  if (channel.calendarCache[dateDash] == null) {
                    channelIds =
                        removeChannel(channelIds, channel.channelNumber, channelList.size - 1, index)
                    callbackApt.onErrorWithId(WiseError.NETWORK_HTTP_ERROR, channel.channelId)
                    continue
                  }
                  if (channel.calendarCache[dateDash] == null) {
                    channel.calendarCache.put(dateDash, cache.calendarSearch)
                  }
                  val calendarSearch = channel.calendarCache[dateDash]!!
                  for (result in calendarSearch.CalenderSearchResults) {
                    if (result.Channel == channel.channelNumber) {
                      searchResult = result.Result
                      break
                    }
                  }

                  // For day 15 and a 31-character result, the character at index 14 must be '1'.
                  // Otherwise the channel leaves channelIds with PLAYBACK_NOT_EXIST. A missing or
                  // shorter result goes to the access branch instead.
                  if (searchResult != null && searchResult.length >= day!!) {
                    if (!checkFlagBit(searchResult, day)) {
                      channelIds =
                          removeChannel(
                              channelIds,
                              channel.channelNumber,
                              channelList.size - 1,
                              index,
                          )
                      callbackApt.onErrorWithId(WiseError.PLAYBACK_NOT_EXIST, channel.channelId)
                      continue
                    }
                  } else if (!device.deviceModel.isAdminRequest(channel)) {
                    val userInfo = cache.securityUserGroups
                    if (userInfo != null) {
                      val userAuthority = cache.securityAuthority
                      if (userAuthority != null) {
                        if (!userAuthority.SearchAccess) {
                          if (userInfo.UserGroups.isNotEmpty() &&
                              !cache.securityUserGroups.UserGroups[0]
                                  .SearchChannel
                                  .contains(channel.channelNumber.toString())) {
                            channelIds =
                                removeChannel(
                                    channelIds,
                                    channel.channelNumber,
                                    channelList.size - 1,
                                    index,
                                )
                            callbackApt.onErrorWithId(
                                WiseError.PLAYBACK_UNAUTHORIZED,
                                channel.channelId,
                            )
                            continue
                          }
                        } else if (searchResult == null) {
                          callbackApt.onErrorWithId(WiseError.NETWORK_HTTP_ERROR, channel.channelId)
                          continue
                        }
                      }
                    }
                  }

                  // A channel with no playback address leaves channelIds with NETWORK_NO_DATA
                  // before any URL is built.
                  val playbackUrl = channel.playbackPlayInfo.address
                  if (playbackUrl.isNullOrEmpty()) {
                    channelIds =
                        removeChannel(channelIds, channel.channelNumber, channelList.size - 1, index)
                    callbackApt.onErrorWithId(WiseError.NETWORK_NO_DATA, channel.channelId)
                    continue
                  }
                  val playbackPlayInfo = channel.playbackPlayInfo
                  playbackPlayInfo.address =
                      buildPlaybackUrl(channel, playbackPlayInfo.address, false)
                  val portPlayInfo = channel.playbackPlayInfo
                  portPlayInfo.port = parsePort(portPlayInfo.address)
                  // The search access check is repeated after the address has been built. Only a
                  // non-admin user without SearchAccess whose first group lacks this channel is
                  // dropped; an empty group list keeps it.
                  if (device.deviceModel.isAdminRequest(channel)) {
                    continue
                  }
                  val userInfo = cache.securityUserGroups ?: continue
                  val userAuthority = cache.securityAuthority
                  if (userAuthority == null || userAuthority.SearchAccess) {
                    continue
                  }
                  if (userInfo.UserGroups.isEmpty() ||
                      cache.securityUserGroups.UserGroups[0]
                          .SearchChannel
                          .contains(channel.channelNumber.toString())) {
                    continue
                  }
                  channelIds =
                      removeChannel(channelIds, channel.channelNumber, channelList.size - 1, index)
                  callbackApt.onErrorWithId(WiseError.PLAYBACK_UNAUTHORIZED, channel.channelId)
                }
              },
          )

      // A failure of the first phase is reported once for every channel, including any that
      // already received their own error.
      if (err != WiseError.SUCCESS) {
        for (i in channelList) {
          callbackApt.onErrorWithId(err, i.channelId)
        }
        return@launch
      }

      // Every channel shares the first channel's overlappedId, and channelIds now holds only the
      // channels that passed.
      val url =
          buildTimelineUrl(startTime, endTime, null, channelList[0].overlappedId, channelIds)

      if (url == null) {
        for (i in channelList) {
          callbackApt.onErrorWithId(WiseError.NETWORK_NOT_CONNECTED, i.channelId)
        }
        return@launch
      }

      err =
          withConnection(
              { getDataSource().requestSnapshot(url) },
              {
                val timelineResults = cache.recordingTimeline.TimeLineSearchResults
                LOG.e("PLAYBACK: getTimeline success")
                index = -1
                for (channel in channelList) {
                  index++
                  if (!channelIds.split(",").contains(channel.channelNumber.toString())) {
                    continue
                  }
                  try {
                    var found = false
                    // The first timeline result for the channel is turned into the recording list
                    // by the device model cast to CmdSSM. No match gives PLAYBACK_NOT_EXIST and a
                    // ParseException gives GENERAL. Other exceptions are not caught here.
                    for (result in timelineResults) {
                      if (result.Channel != channel.channelNumber) {
                        continue
                      }
                      val timelineData = (device.deviceModel as CmdSSM).buildRecordingList(channel, result)
                      LOG.e(
                          "PLAYBACK: makeTimeLine success",
                          channel.channelNumber,
                          timelineData.size,
                      )
                      callbackApt.onItemWithId(timelineData, channel.channelId)
                      found = true
                      break
                    }
                    if (!found) {
                      callbackApt.onErrorWithId(WiseError.PLAYBACK_NOT_EXIST, channel.channelId)
                    }
                  } catch (e: ParseException) {
                    callbackApt.onErrorWithId(WiseError.GENERAL, channel.channelId)
                  }
                }
              },
          )

      // A failed timeline phase is reported once through onError, without a channel id.
      if (err != WiseError.SUCCESS) {
        callbackApt.onError(err)
        return@launch
      }
    }
  }

  override fun requestChannelStatus(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<ArrayList<Int>>,
  ) {
    CoroutineScope(Dispatchers.IO).launch {
      LOG.e("checkP2p_1")
      var e = startP2p(device)
      LOG.e("checkP2p_3", e)

      val overlappedList: ArrayList<Int> = ArrayList()

      val err =
          withConnection(
              { getDataSource().onOpen() },
              {
                val devicemodel = (device.deviceModel as BaseCommandSunapi)
                val policy = devicemodel.videoProfilePolicies
                // Without a policy in the cache only clear is called, never onItem.
                if (policy == null) {
                  callbackApt.clear()
                } else {
                  // The list keeps the policies' order and any repeated channel numbers.
                  for (policyChannel in policy.VideoProfilePolicies) {
                    overlappedList.add(policyChannel.Channel)
                  }
                  callbackApt.onItem(overlappedList)
                }
              },
          )

      if (err == WiseError.SUCCESS) {
        return@launch
      }

      // Retries follow the same rule as prepareLive. A lasting failure ends with clear and no
      // error code.
      if (e == null) {
        e = checkP2p(device, err)
      }

      if (e == null) {
        requestChannelStatus(device, channelList, callbackApt)
      } else {
        callbackApt.clear()
      }
    }
  }
}
