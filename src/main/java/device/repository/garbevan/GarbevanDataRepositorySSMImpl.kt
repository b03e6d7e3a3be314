package device.repository.garbevan

import base.BaseCommandSunapi
import app.net.ResponseHandler
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.common.util.StringUtils
import command.CmdSSM
import data.ProfileInfo
import data.TimelineData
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
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.launch
import app.proxy.DeviceSession
import model.PlayInfo
import app.proxy.PlaybackSession

class GarbevanDataRepositorySSMImpl(
  dataSource: GarbevanRemoteSource,
) : GarbevanDataRepository(dataSource) {
  /**
   * Collects every profile whose name equals the session's profileName. A null result makes
   * buildLiveUrl return null.
   */
  private fun findMatchingProfile(channel: PlaybackSession): ProfileInfo? {
    val matchingLst = mutableListOf<ProfileInfo>()
    for (mediaProfile in channel.profileList) {
      if (mediaProfile.name == channel.profileName) {
        matchingLst.add(mediaProfile)
      }
    }

    return hb.j_2.A(matchingLst)
  }

  private fun getPort(channel: PlaybackSession, liveStreamUrl: String?): Int {
    try {
      val connection = channel.deviceConnection
      // A P2P stream is reached through the local relay port, so the port written in the URL does
      // not apply.
      if (connection.connectionType == ConnectionType.P2P) {
        return connection.rtspPort
      }

      val pattern = Pattern.compile("(:[0-9]+)")
      val matcher = pattern.matcher(liveStreamUrl)

      if (matcher.find()) {
        val port = matcher.group()
        if (port != null) {
          return Integer.parseInt(port.substring(1))
        }
      }
    } catch (e: Exception) {
      // A null liveStreamUrl makes the matcher throw, which lands here. Any failure or a URL
      // without a port falls back to 4516.
      LOG.e(e)
    }

    return 4516
  }

  /**
   * Same parsing as getPort but without the P2P shortcut. For P2P, buildPlaybackUrl has already
   * written rtspPort into the URL, so parsing returns it.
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

  private fun buildLiveUrl(
    channel: PlaybackSession,
    streamUrl: String,
  ): String? {
    val liveurl = StringBuilder()
    var liveStreamUrl: String = streamUrl
    val profile = findMatchingProfile(channel) ?: return null
    val channelProfileName = profile.number
    if (StringUtils.isEmpty(liveStreamUrl)) return null
    // Only single-digit path segments match, and replaceAll rewrites every one of them. With
    // profile number 5, "/2/" becomes "/5/".
    val pattern = Pattern.compile("/[0-9]/")
    val matcher = pattern.matcher(liveStreamUrl)
    if (matcher.find()) {
      liveStreamUrl = matcher.replaceAll("/" + channelProfileName + "/")
    }
    val connection = channel.deviceConnection
    val matcher2: Matcher
    if (connection.connectionType == ConnectionType.P2P) {
      matcher2 = Pattern.compile("(:[0-9]+)").matcher(liveStreamUrl)
      if (matcher2.find()) {
        val portGroup = matcher2.group()
        if (portGroup != null) {
          val portStr = portGroup.substring(1)
          val port = channel.deviceConnection.rtspPort
          val parts = Regex(portStr).split(liveStreamUrl, 0).toTypedArray()
          liveurl.append("rtsp://localhost:" + port + parts[1])
        }
      }
    } else {
      // When ddnsEnabled is set the URL is used as the device returned it. makeLiveStreamUrl asks
      // for RTSPOverHTTP in that case.
      if (!connection.ddnsEnabled) {
        matcher2 = Pattern.compile("(:[0-9]+)").matcher(liveStreamUrl)
        if (matcher2.find()) {
          val portGroup = matcher2.group()
          if (portGroup != null) {
            val connect = channel.deviceConnection
            if (connect.connectionType == ConnectionType.DDNS) {
              // -1 means no alternative port is set, so the port from the device URL is kept.
              if (connect.sslPort != -1) {
                val port = channel.deviceConnection.sslPort
                liveStreamUrl = liveStreamUrl.replace(portGroup, ":" + port)
              }
            } else if (connect.connectionType == ConnectionType.IP) {
              if (connect.ipRedirectPort != -1) {
                val port = channel.deviceConnection.ipRedirectPort
                liveStreamUrl = liveStreamUrl.replace(portGroup, ":" + port)
              }
            }
          }
        }
      }
      liveurl.append(liveStreamUrl)
    }
    liveurl.append("/session=")
    liveurl.append(channel.deviceConnection.videoProfile)
    // Logs only the part before "/session=", so the session key held in videoProfile stays out of
    // the log.
    LOG.e("SSM Stream url", liveurl.substring(0, liveurl.lastIndexOf("/session=")))

    return liveurl.toString()
  }

  private fun isChannelAllowed(
    device: DeviceSession,
    channel: PlaybackSession,
    cache: BaseCommandSunapi,
  ): Boolean {
    // Admin requests, sessions whose groups or authority are not loaded, and users with LiveAccess
    // may see every channel. Other users are limited to the first group's LiveChannel.
    if (!device.deviceable.isAdminRequest(channel)) {
      val userInfo = cache.garbevanSecurityUserGroups
      if (userInfo != null) {
        val userAuthority = cache.garbevanSecurityAuthrity
        if (userAuthority != null) {
          if (!userAuthority.LiveAccess) {
            val userGroup = userInfo.UserGroups[0]
            return userGroup.LiveChannel.contains(channel.channelNumber.toString())
          }
        }
      }
    }
    return true
  }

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
        .append(if (channel.deviceConnection.ddnsEnabled) "True" else "False")
    url.append("&ClientType=").append("Mobile")

    LOG.e("make StreamUrL", url.toString())
    return url.toString()
  }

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
        .append(if (channel.deviceConnection.ddnsEnabled) "True" else "False")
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
    val connection = channel.deviceConnection
    val matcher: Matcher
    if (connection.connectionType == ConnectionType.P2P) {
      matcher = Pattern.compile("(:[0-9]+)").matcher(streamUrl)
      if (matcher.find()) {
        val portGroup = matcher.group()
        if (portGroup != null) {
          val portStr = portGroup.substring(1)
          val port = channel.deviceConnection.rtspPort
          val parts = Regex(portStr).split(streamUrl, 0).toTypedArray()
          playbackUrl = "rtsp://localhost:" + port + parts[1]
          uri.append(playbackUrl)
        }
      }
    } else {
      if (!connection.ddnsEnabled) {
        matcher = Pattern.compile("(:[0-9]+)").matcher(streamUrl)
        if (matcher.find()) {
          val portGroup = matcher.group()
          if (portGroup != null) {
            val connect = channel.deviceConnection
            if (connect.connectionType == ConnectionType.DDNS) {
              if (connect.sslPort != -1) {
                val port = channel.deviceConnection.sslPort
                playbackUrl = streamUrl.replace(portGroup, ":" + port)
              }
            } else if (connect.connectionType == ConnectionType.IP) {
              if (connect.ipRedirectPort != -1) {
                val port = channel.deviceConnection.ipRedirectPort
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
      // Every "playback" in the URL becomes "backup". The session suffix is replaced only if the
      // device URL already carries one, because this branch never appends "/session=".
      val backupUrl = url1.replace("playback", "backup")

      var audioBackupUrl = backupUrl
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
                channel.deviceConnection.audioInProfile)
      }

      // The backup URL is stored on the session here, and prepareBackup ignores the return value.
      channel.backupPlayInfo.streamUrl = audioBackupUrl

      return audioBackupUrl
    }
    // ptzProfile holds the session key that preparePlayback copies from cache.sessionKey.
    uri.append("/session=")
    uri.append(channel.deviceConnection.ptzProfile)
    LOG.e("SSM Playback url", uri.substring(0, uri.lastIndexOf("/session=")))

    return uri.toString()
  }

  override fun checkConnectionInfo(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    // The success callback is posted on e1_2.c(), while onError is called from the coroutine
    // started on e1_2.b().
    CoroutineScope(e1_2.b()).launch {
      val error =
          withConnection(
              { getDataSource().requestConnectionInfo(false) },
              {},
          )

      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        launch(e1_2.c()) { callbackApt.onSuccess(device.info) }
      }
    }
  }

  override fun checkDDNSAlive(
    device: DeviceSession,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(e1_2.b()).launch {
      // Only P2P connections are checked, and on success the device is switched to DDNS.
      if (device.connectionType != ConnectionType.P2P) {
        callbackApt.onError(WiseError.API_NG)
        return@launch
      }

      val result =
          withConnection(
              {
                val dataSource = getDataSource()
                if (device.isDdnsMode) {
                  dataSource.requestConnectionInfo(true)
                } else {
                  dataSource.requestDdnsInfo(true)
                }
              },
              {
                launch(e1_2.c()) {
                  device.connectionType = ConnectionType.DDNS
                  callbackApt.onSuccess(device.info)
                }
              },
          )

      // A failed check makes no callback.
      if (result != WiseError.SUCCESS) {
        return@launch
      }
    }
  }

  override fun initAttribute(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<Any>,
  ) {
    CoroutineScope(e1_2.b()).launch {
      val error =
          withConnection(
              { getDataSource().requestAttributes() },
              {
                for (channel in channelList) {
                  // The profile list is built only when empty, but every channel is refreshed.
                  if (channel.profileList.size == 0) {
                    channel.initProfileList()
                  }
                  channel.refreshProfile()
                }
              },
          )

      if (error != WiseError.SUCCESS) {
        callbackApt.onError(error)
      } else {
        launch(e1_2.c()) { callbackApt.onComplete() }
      }
    }
  }

  override fun prepareBackup(
    channel: PlaybackSession,
    callbackApt: ResponseHandler<PlayInfo>,
  ) {
    CoroutineScope(e1_2.b()).launch {
      val error =
          withConnection(
              {
                // The session key is fetched once per connection and kept in audioInProfile for
                // later backups.
                if (channel.deviceConnection.audioInProfile == null) {
                  getDataSource().requestSessionKey()
                }
              },
              {
                val cache = channel.deviceConnection.deviceable as BaseCommandSunapi
                val connection = channel.deviceConnection
                if (connection.audioInProfile == null) {
                  val sessionKey = cache.sessionKey
                  if (sessionKey != null) {
                    connection.audioInProfile = sessionKey.SessionKey
                  }
                }
                val backupPlayInfo = channel.backupPlayInfo
                channel.setPlayInfo(backupPlayInfo)
                // isBackupStreaming is true, so this call stores the backup URL on backupPlayInfo
                // and appends no ptzProfile suffix.
                buildPlaybackUrl(channel, channel.playbackPlayInfo.streamUrl, true)
              },
          )

      if (error != WiseError.SUCCESS) {
        callbackApt.onErrorWithId(error, channel.channelId)
        return@launch
      }

      val cache = channel.deviceConnection.deviceable as BaseCommandSunapi
      if (!channel.deviceConnection.deviceable.isAdminRequest(channel)) {
        val userInfo = cache.garbevanSecurityUserGroups
        if (userInfo != null) {
          val userAuthority = cache.garbevanSecurityAuthrity
          // Without BackupAccess the channel must be listed in the first group's BackupChannel. An
          // empty group list lets the request through.
          if (userAuthority != null && !userAuthority.BackupAccess) {
            if (userInfo.UserGroups.isNotEmpty() &&
                !cache.garbevanSecurityUserGroups.UserGroups[0]
                    .BackupChannel
                    .contains(channel.channelNumber.toString())) {
              callbackApt.onErrorWithId(WiseError.PLAYBACK_UNAUTHORIZED, channel.channelId)
              return@launch
            }
          }
        }
      }
      callbackApt.onComplete()
    }
  }

  override fun prepareLive(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    callbackApt: ResponseHandler<PlayInfo>,
  ) {
    CoroutineScope(e1_2.b()).launch {
      val dataSource = getDataSource()
      LOG.e("checkP2p_1")
      // Keeps any P2P start error so that a failed request can be reported with it, without
      // retrying.
      var e = startP2p(device)
      LOG.e("checkP2p_3", e)

      val error =
          withConnection(
              {
                dataSource.requestVideoSource()
                // Security groups and authority are loaded before the channel loop because
                // isChannelAllowed reads them from the cache.
                dataSource.requestSecurityUserGroups()
                dataSource.requestSecurityAuthority()
                dataSource.requestSecurityUsers()
                // The session key is requested only while videoProfile is unset. Once stored it is
                // reused for every later live URL.
                if (device.videoProfile == null) {
                  dataSource.requestSessionKey()
                }
                for (channel in channelList) {
                  dataSource.requestVideoProfilePolicy(
                      ApiEndpoint.videoprofilepolicy.path + "&channel=" + channel.channelNumber,
                      channel,
                  )
                  dataSource.requestProfileList(
                      ApiEndpoint.profileList.path + "&channel=" + channel.channelNumber,
                      channel,
                  )
                  val url = makeLiveStreamUrl(channel)
                  if (url != null) {
                    dataSource.requestLiveStreamUri(url, channel)
                  }
                }
              },
              {
                val cache = device.deviceable as BaseCommandSunapi
                if (device.videoProfile == null) {
                  val sessionKey = cache.sessionKey
                  if (sessionKey != null) {
                    device.videoProfile = sessionKey.SessionKey
                  }
                }
                var index = -1
                channels@ for (channel in channelList) {
                  // index counts every channel, including skipped ones, so it always equals the
                  // channel's position in channelList.
                  index++
                  if (!isChannelAllowed(device, channel, cache)) {
                    callbackApt.onErrorWithId(WiseError.NETWORK_UNAUTHORIZED, channel.channelId)
                    continue
                  }
                  try {
                    if (channel.profileList.size == 0) {
                      channel.initProfileList()
                    }
                    // A channel without a matching video source is not rejected. Only a source
                    // whose State is missing or not "on" stops it.
                    for (videoSource in cache.videoSource.VideoSources) {
                      if (videoSource.Channel != channel.channelNumber) {
                        continue
                      }
                      val state = videoSource.State
                      if (state == null || !zb.g_2.m(state, "on", true)) {
                        callbackApt.onErrorWithId(WiseError.LIVE_STATE_OFF, channel.channelId)
                        continue@channels
                      }
                      break
                    }

                    val livePlayInfo = channel.livePlayInfo
                    livePlayInfo.streamUrl = buildLiveUrl(channel, livePlayInfo.streamUrl)
                    val portPlayInfo = channel.livePlayInfo
                    // The port is read before the null check. A null URL still yields rtspPort for
                    // P2P or 4516 otherwise.
                    portPlayInfo.port = getPort(channel, portPlayInfo.streamUrl)
                    if (channel.livePlayInfo.streamUrl == null) {
                      callbackApt.onErrorWithId(WiseError.NETWORK_NOT_CONNECTED, channel.channelId)
                      continue
                    }

                    // The URL handed to the player comes from getLiveStreamUri, and it replaces
                    // the one built above.
                    val liveStreamUri = device.deviceable.getLiveStreamUri(channel)
                    LOG.d(
                        "ChannelNum ",
                        channel.channelId,
                        "&PROFILE ",
                        channel.profile,
                        "streamUrl",
                        liveStreamUri,
                    )
                    if (channel.livePlayInfo == null) {
                      callbackApt.onErrorWithId(WiseError.LIVE_URI_NULL, channel.channelId)
                      continue
                    }
                    try {
                      val resolution =
                          channel.profile.resolution.lowercase(Locale.getDefault())
                      // "1920x1080" splits into width 1920 and height 1080. If parsing fails, the
                      // previous width and height stay and the channel still proceeds.
                      val size = Regex("x").split(resolution, 0).toTypedArray()
                      channel.livePlayInfo.codec = channel.profile.codec
                      channel.livePlayInfo.width = Integer.parseInt(size[0])
                      channel.livePlayInfo.height = Integer.parseInt(size[1])
                    } catch (ex: Exception) {
                      ex.printStackTrace()
                    }
                    LOG.d(
                        channel.channelId,
                        " StreamUrl: ",
                        liveStreamUri,
                        channel.profileName,
                        channel.livePlayInfo.width,
                        channel.livePlayInfo.height,
                        device.p2pMaximum,
                    )
                    val playInfo = channel.livePlayInfo
                    playInfo.streamUrl = liveStreamUri
                    channel.setPlayInfo(playInfo)
                    // At the P2P user limit every channel gets a plain onError, and onPrepared is
                    // not called.
                    if (device.p2pMaximum) {
                      callbackApt.onError(WiseError.HBIRD_P2P_MAX_USER)
                      continue
                    }
                    val readyPlayInfo = channel.livePlayInfo
                    readyPlayInfo.index = index
                    callbackApt.onSuccess(readyPlayInfo)
                  } catch (ex: Exception) {
                    LOG.e(ex)
                    callbackApt.onErrorWithId(WiseError.LIVE_COMMAND_FAIL, channel.channelId)
                  }
                }
                if (!device.p2pMaximum) {
                  callbackApt.onPrepared(device, channelList)
                }
              },
          )

      if (error == WiseError.SUCCESS) {
        return@launch
      }

      // A failed request is retried only when startP2p reported nothing and checkP2p also returns
      // null. The retry re-runs the whole preparation.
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

  override fun preparePlayback(
    device: DeviceSession,
    channelList: List<PlaybackSession>,
    sCal: Calendar,
    eCal: Calendar,
    searchProgressTime: Boolean,
    callbackApt: ResponseHandler<ArrayList<TimelineData>>,
  ) {
    val cache = device.deviceable as BaseCommandSunapi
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

    // The year-month text is the key for the per-channel calendar cache, and day selects that
    // month's flag.
    val dateDash =
        com.belnelia.common.util.DateUtil.getDate(
            parseStartDate(startTimePretty),
            com.belnelia.common.util.DateUtil.FORMAT.YM_DASH,
        )

    val startCalendar = parseStartDate(startTimePretty)

    val day = startCalendar?.get(Calendar.DAY_OF_MONTH)

    LOG.e("PLAYBACK: TimeZone set")

    CoroutineScope(e1_2.b()).launch {
      // Comma separated channel numbers that still take part in the search.
      var channelIds = ""
      var index = 0

      var err =
          withConnection(
              {
                val dataSource = getDataSource()
                if (device.ptzProfile == null) {
                  dataSource.requestSessionKey()
                }
                // The calendar search runs only when searchProgressTime is set and at least one
                // channel has no cached result for this month.
                var allCalendarCached = true
                for (channel in channelList) {
                  channel.setSearchTime(startTimePretty, endTimePretty)
                  val url = makeSearchStreamUrl(channel)
                  if (url != null) {
                    dataSource.requestSearchStreamUri(url, channel)
                  }
                  channelIds = channelIds + channel.channelNumber + ","
                  if (channel.calendarSearch[dateDash] == null) {
                    allCalendarCached = false
                  }
                }
                // Drops the trailing comma, so channels 1 and 3 give "1,3". channelList must not
                // be empty, because this substring and channelList[0] below both need a channel.
                channelIds = channelIds.substring(0, channelIds.length - 1)
                dataSource.requestRecordingInfo()
                if (searchProgressTime && !allCalendarCached) {
                  dataSource.requestCalendarSearch(makeCalendarSearchUrl(dateDash, channelIds))
                }
                dataSource.requestOverlapped(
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
                  if (channel.calendarSearch[dateDash] == null) {
                    // The month's calendar result is cached on the channel, so later searches in
                    // the same month can skip the request.
                    channel.calendarSearch.put(dateDash, cache.recordingCalendarSearch)
                  }
                  var searchResult: String? = null
                  if (cache.recordingCalendarSearch == null) {
                    // removeChannel takes the channel out of channelIds, so the timeline request
                    // below leaves it out.
                    channelIds =
                        removeChannel(channelIds, channel.channelNumber, channelList.size - 1, index)
                    callbackApt.onErrorWithId(WiseError.NETWORK_HTTP_ERROR, channel.channelId)
                    continue
                  }
                  if (channel.calendarSearch[dateDash] == null) {
                    channel.calendarSearch.put(dateDash, cache.recordingCalendarSearch)
                  }
                  val calendarSearch = channel.calendarSearch[dateDash]!!
                  for (result in calendarSearch.CalenderSearchResults) {
                    if (result.Channel == channel.channelNumber) {
                      searchResult = result.Result
                      break
                    }
                  }

                  // day is 1-based and checkFlagBit reads index day - 1, so the length check keeps
                  // that read in range. For day 5 the result needs at least 5 characters and index
                  // 4 is read.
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
                  } else if (!device.deviceable.isAdminRequest(channel)) {
                    val userInfo = cache.garbevanSecurityUserGroups
                    if (userInfo != null) {
                      val userAuthority = cache.garbevanSecurityAuthrity
                      if (userAuthority != null) {
                        if (!userAuthority.SearchAccess) {
                          if (userInfo.UserGroups.isNotEmpty() &&
                              !cache.garbevanSecurityUserGroups.UserGroups[0]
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

                  val playbackUrl = channel.playbackPlayInfo.streamUrl
                  if (playbackUrl.isNullOrEmpty()) {
                    channelIds =
                        removeChannel(channelIds, channel.channelNumber, channelList.size - 1, index)
                    callbackApt.onErrorWithId(WiseError.NETWORK_NO_DATA, channel.channelId)
                    continue
                  }
                  val playbackPlayInfo = channel.playbackPlayInfo
                  playbackPlayInfo.streamUrl =
                      buildPlaybackUrl(channel, playbackPlayInfo.streamUrl, false)
                  val portPlayInfo = channel.playbackPlayInfo
                  portPlayInfo.port = parsePort(portPlayInfo.streamUrl)
                  // Admin requests and users with SearchAccess keep the channel. Others need it
                  // listed in the first group's SearchChannel.
                  if (device.deviceable.isAdminRequest(channel)) {
                    continue
                  }
                  val userInfo = cache.garbevanSecurityUserGroups ?: continue
                  val userAuthority = cache.garbevanSecurityAuthrity
                  if (userAuthority == null || userAuthority.SearchAccess) {
                    continue
                  }
                  if (userInfo.UserGroups.isEmpty() ||
                      cache.garbevanSecurityUserGroups.UserGroups[0]
                          .SearchChannel
                          .contains(channel.channelNumber.toString())) {
                    continue
                  }
                  callbackApt.onErrorWithId(WiseError.PLAYBACK_UNAUTHORIZED, channel.channelId)
                }
              },
          )

      // A failure here reports the error for every channel, including ones already given a
      // per-channel error.
      if (err != WiseError.SUCCESS) {
        for (i in channelList) {
          callbackApt.onErrorWithId(err, i.channelId)
        }
        return@launch
      }

      val url =
          buildTimelineUrl(startTime, endTime, null, channelList[0].sourceIndex, channelIds)

      if (url == null) {
        for (i in channelList) {
          callbackApt.onErrorWithId(WiseError.NETWORK_NOT_CONNECTED, i.channelId)
        }
        return@launch
      }

      err =
          withConnection(
              { getDataSource().requestRecord(url) },
              {
                val timelineResults = cache.recordingTimeline.TimeLineSearchResults
                LOG.e("PLAYBACK: getTimeline success")
                index = -1
                for (channel in channelList) {
                  index++
                  if (!channelIds.contains(channel.channelNumber.toString())) {
                    continue
                  }
                  try {
                    var found = false
                    for (result in timelineResults) {
                      if (result.Channel != channel.channelNumber) {
                        continue
                      }
                      val timelineData = (cache as CmdSSM).makeTimeLineData(channel, result)
                      LOG.e(
                          "PLAYBACK: makeTimeLine success",
                          channel.channelNumber,
                          timelineData.size,
                      )
                      channel.timelineInfo = (cache as CmdSSM).makeTimelineInfo(channel)
                      if (searchProgressTime) {
                        channel.applySearchProgressTime()
                      }
                      (cache as CmdSSM).applyTimeline(channel)
                      callbackApt.onSuccessWithId(timelineData, channel.channelId)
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
    CoroutineScope(e1_2.b()).launch {
      LOG.e("checkP2p_1")
      var e = startP2p(device)
      LOG.e("checkP2p_3", e)

      val overlappedList: ArrayList<Int> = ArrayList()

      val err =
          withConnection(
              { getDataSource().requestVideoProfilePolicies() },
              {
                val devicemodel = (device.deviceable as BaseCommandSunapi)
                val policy = devicemodel.videoProfilePolicy
                // Without a policy in the cache only onFinish is called, never onSuccess.
                if (policy == null) {
                  callbackApt.onFinish()
                } else {
                  for (policyChannel in policy.VideoProfilePolicies) {
                    overlappedList.add(policyChannel.Channel)
                  }
                  callbackApt.onSuccess(overlappedList)
                }
              },
          )

      if (err == WiseError.SUCCESS) {
        return@launch
      }

      // Retries follow the same rule as prepareLive. A lasting failure ends with onFinish and no
      // error code.
      if (e == null) {
        e = checkP2p(device, err)
      }

      if (e == null) {
        requestChannelStatus(device, channelList, callbackApt)
      } else {
        callbackApt.onFinish()
      }
    }
  }
}
