/*
 * Sends device queries through garbevanClient and turns each reply into a cached value or a
 * listener notification. Every request method queues one endpoint call and adds one
 * ResponseHandler to pendingRequests right after it. Named requests also copy reqUrl into the
 * handler's message. Most handlers pass the parsed object to device.deviceModel.notifyListeners,
 * while the nested callbacks write into a PlaybackSession instead. Several methods skip the call
 * when a field on command or device is already set, and setPaused fills three of those fields, so
 * later checks for them find values and skip.
 */
package device.net.datasource

import app.endpoint.ApiEndpoint
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import cache.AttributeCache
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.parser.attr.model.AllAttributes
import com.belnelia.parser.attr.model.CgiIO
import com.belnelia.parser.attr.unused.model.CgiRecording
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource
import com.belnelia.parser.garbevan.model.quick.GarbevanConnectionInfo
import com.belnelia.parser.garbevan.model.quick.GarbevanProfilePolicy
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingOverlapped
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo
import device.DeviceConnection
import java.security.SecureRandom
import java.util.regex.Pattern

/**
 * Each override pairs a garbevanClient request with the handler for its reply type, using the
 * fields of command and device as a cache that decides whether a call is needed.
 */
class GarbevanCommandHandler(device: DeviceSession) : GarbevanRemoteSource(device)
{
    /**
     * The cast throws ClassCastException if deviceModel is not a BaseCommandGarbevan.
     */
    override val command: AttributeCache
        get() = device.deviceModel as AttributeCache

    /**
     * Asks for the video profile policy only while command has none, then broadcasts the reply
     * without storing it here.
     */
    override fun onOpen()
    {
        if (command.videoProfilePolicies == null)
        {
            garbevanClient.addRequest(ApiEndpoint.videoprofilepolicy)
            pendingRequests.add(object : ResponseHandler<GarbevanMediaVideoProfilePolicy?>() {
                override fun onItem(policy: GarbevanMediaVideoProfilePolicy?)
                {
                    device.deviceModel.notifyListeners(policy)
                }
            })
        }
    }

    /**
     * The policy lands on the given channel rather than on command, so the check and the store
     * both use channel.videoProfilePolicy.
     */
    override fun requestChannelDetail(reqUrl: String, channel: PlaybackSession)
    {
        if (channel.videoProfilePolicy == null)
        {
            garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.videoprofilepolicy)
            val handler = VideoProfilePolicyCallback(channel)
            handler.message = reqUrl
            pendingRequests.add(handler)
        }
    }

    /**
     * Requests the video source info with no cache check, so each call queues a fresh request.
     */
    override fun onClose()
    {
        garbevanClient.addRequest(ApiEndpoint.videosourceinfo)
        pendingRequests.add(object : ResponseHandler<GarbevanMediaVideoSource?>() {
            override fun onItem(source: GarbevanMediaVideoSource?)
            {
                device.deviceModel.notifyListeners(source)
            }
        })
    }

    /**
     * The reply's URI becomes device.alarmProfile, so once it is set, later calls queue nothing.
     */
    override fun requestSetup(reqUrl: String)
    {
        if (device.alarmProfile == null)
        {
            garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.streamuri)
            val handler: ResponseHandler<GarbevanMediaStreamUri?> = object :
                ResponseHandler<GarbevanMediaStreamUri?>()
            {
                override fun onItem(uri: GarbevanMediaStreamUri?)
                {
                    device.deviceModel.notifyListeners(uri)
                    // Checked again at reply time because several requests can be queued before
                    // the first reply arrives; only the first reply sets alarmProfile and later
                    // ones are only broadcast.
                    if (device.alarmProfile == null)
                    {
                        device.alarmProfile = uri!!.URI
                    }
                }
            }
            handler.message = reqUrl
            pendingRequests.add(handler)
        }
    }

    /**
     * Gated on device.alarmProfile, but the reply goes to the channel's playbackPlayInfo and
     * alarmProfile stays unset, so each call queues a new request until something else sets it.
     */
    override fun requestChannelStream(reqUrl: String, channel: PlaybackSession)
    {
        if (device.alarmProfile == null)
        {
            garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.streamuri)
            val handler = StreamUriCallback(channel)
            handler.message = reqUrl
            pendingRequests.add(handler)
        }
    }

    /**
     * Requests the profile policy unconditionally and broadcasts it without caching.
     */
    override fun requestDeviceInfo()
    {
        garbevanClient.addRequest(ApiEndpoint.profilePolicy)
        pendingRequests.add(object : ResponseHandler<GarbevanProfilePolicy>() {
            override fun onItem(objects: GarbevanProfilePolicy)
            {
                device.deviceModel.notifyListeners(objects)
            }
        })
    }

    /**
     * Queues a calendar search under reqUrl each time and broadcasts the result.
     */
    override fun requestNetwork(reqUrl: String)
    {
        garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.calendarsearch)
        val handler: ResponseHandler<GarbevanRecordingCalendarSearch?> = object :
            ResponseHandler<GarbevanRecordingCalendarSearch?>()
        {
            override fun onItem(search: GarbevanRecordingCalendarSearch?)
            {
                device.deviceModel.notifyListeners(search)
            }
        }
        handler.message = reqUrl
        pendingRequests.add(handler)
    }

    /**
     * Requests the security authority only while command.securityAuthority is null.
     */
    override fun requestStorage()
    {
        if (command.securityAuthority == null)
        {
            garbevanClient.addRequest(ApiEndpoint.authority)
            pendingRequests.add(object : ResponseHandler<GarbevanSecurityAuthrity?>() {
                override fun onItem(authrity: GarbevanSecurityAuthrity?)
                {
                    device.deviceModel.notifyListeners(authrity)
                }
            })
        }
    }

    /**
     * Requests user groups only while command.securityUserGroups is null, which setPaused also
     * fills.
     */
    override fun requestEvent()
    {
        if (command.securityUserGroups == null)
        {
            garbevanClient.addRequest(ApiEndpoint.groupinfo)
            pendingRequests.add(object : ResponseHandler<GarbevanSecurityUserGroups?>() {
                override fun onItem(groups: GarbevanSecurityUserGroups?)
                {
                    device.deviceModel.notifyListeners(groups)
                }
            })
        }
    }

    /**
     * Requests users only while command.securityUsers is null, which setPaused also fills.
     */
    override fun requestRecord()
    {
        if (command.securityUsers == null)
        {
            garbevanClient.addRequest(ApiEndpoint.userinfo)
            pendingRequests.add(object : ResponseHandler<GarbevanSecurityUsers?>() {
                override fun onItem(users: GarbevanSecurityUsers?)
                {
                    device.deviceModel.notifyListeners(users)
                }
            })
        }
    }

    /**
     * Queues a recording timeline query under reqUrl each time and broadcasts the reply.
     */
    override fun requestSnapshot(reqUrl: String)
    {
        garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.timeline)
        val handler: ResponseHandler<GarbevanRecordingTimeline?> = object :
            ResponseHandler<GarbevanRecordingTimeline?>()
        {
            override fun onItem(timeline: GarbevanRecordingTimeline?)
            {
                device.deviceModel.notifyListeners(timeline)
            }
        }
        handler.message = reqUrl
        pendingRequests.add(handler)
    }

    /**
     * Requests the date and time setting only while command.systemDate is null, which setPaused
     * also fills.
     */
    override fun requestPtz()
    {
        if (command.systemDate == null)
        {
            garbevanClient.addRequest(ApiEndpoint.dateTimeSetting)
            pendingRequests.add(object : ResponseHandler<GarbevanSystemDate?>() {
                override fun onItem(date: GarbevanSystemDate?)
                {
                    device.deviceModel.notifyListeners(date)
                }
            })
        }
    }

    override fun setRecordingEnabled(enabled: Boolean)
    {
        // The enabled flag goes with the device info request through addRequestWithFlag, and the
        // reply is broadcast.
        garbevanClient.addRequestWithFlag(ApiEndpoint.deviceinfo, enabled)
        pendingRequests.add(object : ResponseHandler<GarbevanSystemDeviceInfo?>() {
            override fun onItem(info: GarbevanSystemDeviceInfo?)
            {
                device.deviceModel.notifyListeners(info)
            }
        })
    }

    /**
     * Requests storage info with no cache check.
     */
    override fun requestSearch()
    {
        garbevanClient.addRequest(ApiEndpoint.storageinfo)
        pendingRequests.add(object : ResponseHandler<GarbevanSystemStorageInfo?>() {
            override fun onItem(info: GarbevanSystemStorageInfo?)
            {
                device.deviceModel.notifyListeners(info)
            }
        })
    }

    /**
     * Runs only while command.attributes is null, and the login state picks which attribute
     * endpoint is called.
     */
    override fun onConnect()
    {
        if (command.attributes == null)
        {
            // A logged-in session takes the attributeLite endpoint, whose handler expects a
            // non-null AllAttributes; otherwise the full attribute endpoint is used with a
            // nullable reply type.
            if (device.loggedIn)
            {
                garbevanClient.addRequest(ApiEndpoint.attributeLite)
                pendingRequests.add(object : ResponseHandler<AllAttributes>() {
                    override fun onItem(objects: AllAttributes)
                    {
                        device.deviceModel.notifyListeners(objects)
                    }
                })
            }
            else
            {
                garbevanClient.addRequest(ApiEndpoint.attribute)
                pendingRequests.add(object : ResponseHandler<AllAttributes?>() {
                    override fun onItem(attributes: AllAttributes?)
                    {
                        device.deviceModel.notifyListeners(attributes)
                    }
                })
            }
        }
    }

    /**
     * Requests IO attributes only while command.ioAttributes is null.
     */
    override fun onDisconnect()
    {
        if (command.ioAttributes == null)
        {
            garbevanClient.addRequest(ApiEndpoint.attributeIO)
            pendingRequests.add(object : ResponseHandler<CgiIO?>() {
                override fun onItem(io: CgiIO?)
                {
                    device.deviceModel.notifyListeners(io)
                }
            })
        }
    }

    /**
     * Requests the event type endpoint and treats its reply as a CgiRecording.Timeline.
     */
    override fun requestFirmware()
    {
        garbevanClient.addRequest(ApiEndpoint.eventType)
        pendingRequests.add(object : ResponseHandler<CgiRecording.Timeline?>() {
            override fun onItem(timeline: CgiRecording.Timeline?)
            {
                device.deviceModel.notifyListeners(timeline)
            }
        })
    }

    /**
     * One overlapped request serves the whole channel list, and OverlappedIdsCallback spreads the
     * reply over every channel in it.
     */
    override fun requestChannelList(reqUrl: String, channelList: List<PlaybackSession>)
    {
        garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.overlapped)
        val handler = OverlappedIdsCallback(channelList, this)
        handler.message = reqUrl
        pendingRequests.add(handler)
    }

    /**
     * A logged-in session makes its own key locally with no network call; otherwise the key is
     * requested and only broadcast, so command.sessionKey is not set by that branch.
     */
    override fun onRefresh()
    {
        if (device.loggedIn)
        {
            val sessionKey = GarbevanMediaSessionKey()
            // nextInt(Int.MAX_VALUE) gives a value from 0 to 2147483646, stored as its decimal
            // string, for example "482913".
            sessionKey.SessionKey = SecureRandom().nextInt(Int.MAX_VALUE).toString()
            command.sessionKey = sessionKey
        }
        else
        {
            garbevanClient.addRequest(ApiEndpoint.sessionkey)
            pendingRequests.add(object : ResponseHandler<GarbevanMediaSessionKey?>() {
                override fun onItem(key: GarbevanMediaSessionKey?)
                {
                    device.deviceModel.notifyListeners(key)
                }
            })
        }
    }

    override fun setPaused(paused: Boolean)
    {
        // Requests connection info with the paused flag; the one reply covers date, group and user
        // data together.
        garbevanClient.addRequestWithFlag(ApiEndpoint.connectionInfo, paused)
        pendingRequests.add(object : ResponseHandler<GarbevanConnectionInfo>() {
            override fun onItem(objects: GarbevanConnectionInfo)
            {
                // Splits the combined connection info into the cached date, group and user settings
                val dateTime = GarbevanSystemDate()
                dateTime.DSTEnable = objects.date.dstEnable
                dateTime.POSIXTimeZone = objects.date.posixTimezone
                dateTime.LocalTime = objects.date.localTime
                dateTime.UTCTime = objects.date.utcTime

                val userGroups = GarbevanSecurityUserGroups()
                val userGroup = GarbevanSecurityUserGroups.UserGroup()
                userGroup.UserGroupID = objects.userGroups.userGroupID
                userGroup.LiveChannel = objects.userGroups.liveChannel
                userGroup.SearchChannel = objects.userGroups.searchChannel
                userGroup.BackupChannel = objects.userGroups.backupChannel
                userGroup.PTZAccess = objects.userGroups.ptzAccess
                userGroup.AlarmOutputAccess = objects.userGroups.alarmOutputAccess
                userGroups.UserGroups.add(userGroup)

                val userList = GarbevanSecurityUsers()
                val user = GarbevanSecurityUsers.User()
                user.UserID = objects.users.userID
                user.GroupID = objects.users.groupID
                user.UserLevel = objects.users.userLevel
                userList.Users.add(user)

                // Writing these three fields makes later requestRecord, requestEvent and
                // requestPtz calls skip their own requests; each cached list holds exactly one
                // entry taken from this reply.
                command.securityUsers = userList
                command.securityUserGroups = userGroups
                command.systemDate = dateTime
                device.deviceModel.notifyListeners(objects)
            }
        })
    }

    /**
     * Fills device.audioOutProfile either by building an RTSP URI locally when logged in, or by
     * asking the device for a stream URI otherwise; both paths do nothing once it is set.
     */
    override fun requestDeviceState(reqUrl: String)
    {
        if (device.loggedIn)
        {
            if (device.audioOutProfile == null)
            {
                // Resolves the host asynchronously, so audioOutProfile stays null until onUrl
                // runs.
                device.resolveUrl(false, object : DeviceConnection.ConnectionCallback
                {
                    override fun onUrl(host: String)
                    {
                        // Builds the live RTSP URI from the resolved host and the selected port
                        var uri = host
                        LOG.d("getGarbevanLiveMediaStreamUri 1", host, device.maxRetries)
                        val builder = StringBuilder()
                        if (!host.contains("localhost"))
                        {
                            // Finds the first ":digits" run so the existing port can be swapped
                            // for the one chosen below.
                            val matcher = Pattern.compile("(:[0-9]+)").matcher(host)
                            if (matcher.find())
                            {
                                val portStr = matcher.group()
                                uri = host.replace(portStr, ":")
                            }
                            // "https" is replaced before "http" so a secure scheme becomes "rtsp"
                            // rather than "rtsps".
                            uri = uri.replace("https", "rtsp").replace("http", "rtsp")
                            builder.append(uri)
                                .append(if (device.maxRetries == 3) device.onvifPort
                                else if (device.maxRetries == 4) device.httpsPort
                                else device.ftpPort)
                        }
                        else
                        {
                            builder.append(uri)
                        }
                        // Always targets live channel 0, whichever branch built the host part.
                        builder.append(SLASH_LIVE).append(0).append(SLASH_MEDIA_SMP)
                        device.audioOutProfile = builder.toString()
                        LOG.d(
                            "getGarbevanLiveMediaStreamUri 2", device.host,
                            device.domain, device.audioOutProfile
                        )
                    }

                    // Resolution errors are ignored, so audioOutProfile stays null and the next
                    // call tries again.
                    override fun onError(error: WiseError)
                    {
                    }
                })
            }
        }
        else
        {
            if (device.audioOutProfile == null)
            {
                garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.streamuri)
                val handler: ResponseHandler<GarbevanMediaStreamUri?> = object :
                    ResponseHandler<GarbevanMediaStreamUri?>()
                {
                    override fun onItem(uri: GarbevanMediaStreamUri?)
                    {
                        device.deviceModel.notifyListeners(uri)
                        // Checked again at reply time so only the first of several queued replies
                        // sets audioOutProfile.
                        if (device.audioOutProfile == null)
                        {
                            device.audioOutProfile = uri!!.URI
                        }
                    }
                }
                handler.message = reqUrl
                pendingRequests.add(handler)
            }
        }
    }

    /**
     * Gated on device.audioOutProfile, yet the reply only sets the channel's main address and
     * leaves audioOutProfile as it was.
     */
    override fun requestChannelState(reqUrl: String, channel: PlaybackSession)
    {
        if (device.audioOutProfile == null)
        {
            garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.streamuri)
            val handler: ResponseHandler<GarbevanMediaStreamUri> = object :
                ResponseHandler<GarbevanMediaStreamUri>()
            {
                override fun onItem(objects: GarbevanMediaStreamUri)
                {
                    device.deviceModel.notifyListeners(objects)
                    channel.mainInfo.address = objects.URI
                }
            }
            handler.message = reqUrl
            pendingRequests.add(handler)
        }
    }

    /**
     * Requests the profile list with no cache check and broadcasts it.
     */
    override fun onUpdate()
    {
        garbevanClient.addRequest(ApiEndpoint.profileList)
        pendingRequests.add(object : ResponseHandler<GarbevanMediaVideoProfile>() {
            override fun onItem(objects: GarbevanMediaVideoProfile)
            {
                device.deviceModel.notifyListeners(objects)
            }
        })
    }

    /**
     * Uses the same profileList endpoint as onUpdate, but the reply is stored on the channel
     * rather than broadcast.
     */
    override fun requestChannelConfig(reqUrl: String, channel: PlaybackSession)
    {
        garbevanClient.addNamedRequest(reqUrl, ApiEndpoint.profileList)
        val handler = ProfileListCallback(channel)
        handler.message = reqUrl
        pendingRequests.add(handler)
    }

    /**
     * Stores the stream URI as the channel's playback address without notifying listeners.
     */
    internal class StreamUriCallback(private val channel: PlaybackSession) :
        ResponseHandler<GarbevanMediaStreamUri?>()
    {
        override fun onItem(uri: GarbevanMediaStreamUri?)
        {
            val streamSettings = channel.playbackPlayInfo
            streamSettings.address = uri!!.URI
        }

    }

    /**
     * Stores the reply on the channel, including a null reply, which clears any earlier policy.
     */
    internal class VideoProfilePolicyCallback(private val channel: PlaybackSession) :
        ResponseHandler<GarbevanMediaVideoProfilePolicy?>()
    {
        override fun onItem(policy: GarbevanMediaVideoProfilePolicy?)
        {
            channel.videoProfilePolicy = policy
        }

    }

    /**
     * Copies the overlapped ID list into every channel and then notifies listeners through the
     * owning handler's device.
     */
    internal class OverlappedIdsCallback(
        private val channelList: List<PlaybackSession>,
        private val owner: GarbevanCommandHandler
    ) : ResponseHandler<GarbevanRecordingOverlapped?>()
    {
        override fun onItem(overlapped: GarbevanRecordingOverlapped?)
        {
            // A null reply or a null or empty ID list leaves all channels unchanged and sends no
            // notification.
            if (overlapped != null && overlapped.OverlappedIDList != null && !overlapped.OverlappedIDList
                    .isEmpty()
            )
            {
                for (channel in channelList)
                {
                    val overlapIds = channel.overlapIds
                    // Each channel's list is cleared first, so it ends up as an exact copy of the
                    // reply rather than a growing union.
                    overlapIds.clear()
                    overlapIds.addAll(overlapped.OverlappedIDList)
                    // Only channels with no chosen ID (-1) get one: with IDs [3, 7], a channel at
                    // -1 moves to 3 while a channel at 7 stays at 7.
                    if (channel.overlappedId == CHANNEL_ID__1)
                    {
                        channel.overlappedId =
                            channel.overlapIds.first()
                    }
                }
                owner.device.deviceModel.notifyListeners(overlapped)
            }
        }
    }

    /**
     * Stores the profile list reply on the channel without notifying listeners.
     */
    internal class ProfileListCallback(private val channel: PlaybackSession) :
        ResponseHandler<GarbevanMediaVideoProfile>()
    {
        override fun onItem(objects: GarbevanMediaVideoProfile)
        {
            channel.videoProfile = objects
        }

    }

    /**
     * Path pieces for the locally built live URI, and the -1 marker for a channel with no
     * overlapped ID chosen yet.
     */
    private companion object
    {
        const val SLASH_LIVE: String = "/LiveChannel/"
        const val SLASH_MEDIA_SMP: String = "/media.smp"
        const val CHANNEL_ID__1: Int = -1
    }
}
