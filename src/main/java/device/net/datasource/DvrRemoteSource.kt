package device.net.datasource

import app.endpoint.ApiEndpoint
import app.garbevan.cgi.BaseCommandCGI
import app.net.ResponseHandler
import app.proxy.DeviceSession
import com.belnelia.parser.cgi.model.CgiDeviceCamera
import com.belnelia.parser.cgi.model.CgiDeviceProfile
import com.belnelia.parser.cgi.model.CgiSystemSysInfo

/**
 * Request source for a DVR, over its cgi-bin SDK paths. Replies are handed to the device's
 * handler (an RtspPlaybackDevice), which keeps them.
 */
class DvrRemoteSource(device: DeviceSession) : GarbevanRemoteSource(device)
{
    override val command: BaseCommandCGI
        get() = device.deviceModel as BaseCommandCGI

    /** System info; useFlag is passed to the URL resolution as for the stw-cgi sources. */
    fun requestSysInfo(useFlag: Boolean)
    {
        garbevanClient.addRequestWithFlag(ApiEndpoint.cgiDvrSysinfo, useFlag)
        pendingRequests.add(object : ResponseHandler<CgiSystemSysInfo?>() {
            override fun onItem(info: CgiSystemSysInfo?)
            {
                device.deviceModel.notifyListeners(info)
            }
        })
    }

    /** Every channel's camera entry (video state, audio, name). */
    fun requestCamera()
    {
        garbevanClient.addRequest(ApiEndpoint.cgiDvrCamera)
        pendingRequests.add(object : ResponseHandler<CgiDeviceCamera?>() {
            override fun onItem(camera: CgiDeviceCamera?)
            {
                device.deviceModel.notifyListeners(camera)
            }
        })
    }

    /** Every channel's stream profiles. */
    fun requestProfile()
    {
        garbevanClient.addRequest(ApiEndpoint.cgiDvrProfile)
        pendingRequests.add(object : ResponseHandler<CgiDeviceProfile?>() {
            override fun onItem(profile: CgiDeviceProfile?)
            {
                device.deviceModel.notifyListeners(profile)
            }
        })
    }
}
