/*
 * Keeps the app's cloud account in step with its camera devices by calling three remote services
 * and copying results into local storage and the proxy layer. Device listings from the user
 * service update Room profiles or flags on a DeviceSession. Registering or deleting a device is
 * followed by the same chain: fetch a user token with the stored credentials, save both access
 * tokens into AppPreferences, then fetch TURN data and pass it to
 * ProxyServerManager.setServerConfig. Each step runs only if the one before succeeded, and the
 * chains end in an exception otherwise.
 */
package app.cloud.repository

import app.proxy.DeviceSession
import app.proxy.ProxyServerManager
import com.google.gson.Gson
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService
import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import com.belnelia.repository.datasource.cloudrestapi.models.CloudDeviceAddFail
import com.belnelia.repository.datasource.cloudrestapi.models.CloudPushStatus
import com.belnelia.settings.AppPreferences
import retrofit2.Response

class CloudRestApiRepositoryImpl(
    private val userManageApi: ApiUserManageService,
    private val authApi: ApiAuthService,
    private val turnApi: ApiTurnService
) : CloudPushApi {
    /**
     * Reads the cloud device list and, for each device whose rId matches a stored profile code,
     * copies the cloud deviceId and the encryption flag into that profile and saves it. Devices
     * with no matching profile are skipped, and a failed response or empty body changes nothing
     * and raises nothing.
     */
    override suspend fun refreshPushToken() {
        val res = userManageApi.getCloudDevice()
        if (res.isSuccessful) {
            res.body()?.let { cloudDevice ->
                cloudDevice.data.devices.forEach {
                    val profileDao = RoomDb.database().profileDao()
                    val profile = profileDao.findByCode(it.rId);

                    LOG.d("device update1", profile, it.rId)
                    if (profile != null) {
                        profile.hbirdDeviceId = it.deviceId
                        // Stored as 1 only when the encryption list has both "dtls" and
                        // "plaintext"; "dtls" alone gives 0. The same rule sets dtlsEnabled in
                        // removeDevice(device).
                        profile.isSupportDtlsOnoff =
                            if (it.encryption.contains("dtls")) (if (it.encryption.contains("plaintext")) 1 else 0) else 0

                        LOG.d("device update2")
                        RoomDb.database().profileDao().update(profile)
                    }
                }
            }
        }
    }

    /**
     * Sends the options map to the push-token endpoint unchanged and leaves the response for the
     * caller to check.
     */
    override suspend fun updatePushOptions(options: HashMap<String, String>): Response<Void> {
        return userManageApi.postPushToken(options)
    }

    /**
     * Adds the session's device to the cloud account, stores the resulting cloud id in
     * device.deviceName, then refreshes tokens and the proxy TURN setup. Status 409 is the only
     * failure it recovers from, and every other failure ends in an exception named after a
     * WiseError.
     */
    override suspend fun registerDevice(device: DeviceSession) {
        var deviceId: String? = null;
        val option = HashMap<String, String>()

        // Removes every "HBIRD_" and then every "SSM_" from the uid, so "HBIRD_SSM_cam1" becomes
        // "cam1". Either prefix on its own is also removed.
        val rId = device.uid.replace("HBIRD_", "").let {
            if (device.uid.contains("SSM_")) it.replace("SSM_", "") else it
        }

        option["rId"] = rId
        option["deviceUser"] = device.username
        option["devicePassword"] = device.password

        var devRes = userManageApi.postCloudDevice(option)
        if (devRes.isSuccessful) {
            devRes.body()?.data?.deviceId?.let {
                deviceId = it
            }
        } else if (devRes.code() == 409) {
            // On conflict the existing device id follows ':' in the error message
            val errBody = devRes.errorBody();
            val errRes = Gson().fromJson<CloudDeviceAddFail>(
                errBody?.string(),
                CloudDeviceAddFail::class.java
            )
            if (errRes.message.contains(":")) {
                // Example: the message "exists:dev42" yields "dev42". Only the text between the
                // first and second ':' is kept.
                deviceId = errRes.message.split(":")[1];
            } else {
                throw Exception(WiseError.CLOUD_REGIST_ERROR.name)
            }
        } else if (devRes.code() == 401) {
            throw Exception(WiseError.NETWORK_UNAUTHORIZED.name)
        } else if (devRes.code() == 423) {
            throw Exception(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED.name)
        } else {
            throw Exception(WiseError.CLOUD_REGIST_ERROR.name)
        }

        // If a successful response has no data or no deviceId, deviceId is still null here and
        // deviceName is set to null.
        device.deviceName = deviceId
        val res = authApi.postCloudUserToken(
            username = AppPreferences.wid,
            password = AppPreferences.password
        )
        if (res.isSuccessful) {
            // The !! throws a NullPointerException when a successful response has no body.
            res.body()!!.let {
                AppPreferences.accessToken = it.access_token
                AppPreferences.accessTokenIothub = it.access_token_iothub
            }

            val turnRes = turnApi.postCloudTurnToken()
            if (turnRes.isSuccessful) {
                // An empty body or missing data skips the proxy setup without throwing, and
                // registration still completes.
                turnRes.body()?.let { turn ->
                    turn.data?.let {
                        ProxyServerManager.setServerConfig(
                            "mqtt.cloud.example:5000",
                            AppPreferences.userId,
                            it.turnUserName,
                            it.turnCredential,
                            AppPreferences.iotHubToken,
                            it.turnAddress,
                            it.stunAddress
                        )
                        LOG.d("cloud_api_turn", ProxyServerManager.turnUrl, ProxyServerManager.stunUrl)
                    }
                }
            }else{
                throw Exception(WiseError.CLOUD_REGIST_ERROR.name)
            }
        } else {
            throw Exception(WiseError.CLOUD_REGIST_ERROR.name)
        }
    }

    /**
     * Despite doing no deletion, this only looks up the device whose cloud deviceId equals
     * device.deviceName. It sets playbackEnabled to true when its encryption list holds both
     * "dtls" and "plaintext", and to false otherwise. No match or a failed request leaves the
     * session untouched.
     */
    override suspend fun removeDevice(device: DeviceSession) {
        val res = userManageApi.getCloudDevice()
        if (res.isSuccessful) {
            res.body()?.let { cloudDevice ->
                cloudDevice.data.devices.find { it.deviceId == device.deviceName }
                    ?.let { targeted ->
                        device.playbackEnabled =
                            targeted.encryption.contains("dtls") && targeted.encryption.contains("plaintext")

                    }
            }
        }
    }

    /**
     * Deletes the session's device from the cloud by deviceName, then repeats the token refresh
     * and TURN setup used by registerDevice. It finishes by stopping every running proxy.
     */
    override suspend fun updateDevice(device: DeviceSession) {

        val options = HashMap<String, List<String>>()
        options["deviceIds"] = listOf(device.deviceName)

        val delRes = userManageApi.deleteCloudDevice(options)

        if (delRes.isSuccessful) {
            val res = authApi.postCloudUserToken(
                username = AppPreferences.wid,
                password = AppPreferences.password
            )
            if (res.isSuccessful) {
                res.body()!!.let {
                    AppPreferences.accessToken = it.access_token
                    AppPreferences.accessTokenIothub = it.access_token_iothub
                }

                val turnRes = turnApi.postCloudTurnToken()
                if (turnRes.isSuccessful) {
                    turnRes.body()?.let { turn ->
                        turn.data?.let {
                            ProxyServerManager.setServerConfig(
                                "mqtt.cloud.example:5000",
                                AppPreferences.userId,
                                it.turnUserName,
                                it.turnCredential,
                                AppPreferences.iotHubToken,
                                it.turnAddress,
                                it.stunAddress
                            )
                            LOG.d(
                                "cloud_api_turn",
                                ProxyServerManager.turnUrl,
                                ProxyServerManager.stunUrl
                            )
                        }
                    }
                    // Runs after any successful TURN response, even when its body or data was
                    // empty and no new configuration was applied.
                    ProxyServerManager.stopAllProxies()
                }else{
                    // These exceptions carry no message, unlike the WiseError names thrown by
                    // registerDevice.
                    throw Exception()
                }
            } else {
                throw Exception()
            }
        } else {
            throw Exception()
        }

    }

    /**
     * Creates the cloud user from the stored wid and password when cloudLoggedIn is false, then
     * refreshes the TURN configuration. A failed user creation is only logged and the TURN request
     * still runs, while a failed TURN request throws.
     */
    override suspend fun unregisterPush() {

        if (!AppPreferences.cloudLoggedIn) {
            val options = HashMap<String, String>()
            options["wid"] = AppPreferences.wid
            options["password"] = AppPreferences.password
            val authRes = userManageApi.postCloudUserCreate(options)
            if (authRes.isSuccessful) {
                LOG.d("cloud_api", authRes)
                // Setting this flag means later calls skip user creation. After a failure the flag
                // stays false, so the next call tries again.
                AppPreferences.cloudLoggedIn = true
            } else {
                LOG.e("cloud_api", authRes)
            }
        }

        val pushRes = turnApi.postCloudTurnToken()
        if (pushRes.isSuccessful) {
            pushRes.body()?.let { turn ->
                turn.data?.let {
                    ProxyServerManager.setServerConfig(
                        "mqtt.cloud.example:5000",
                        AppPreferences.userId,
                        it.turnUserName,
                        it.turnCredential,
                        AppPreferences.iotHubToken,
                        it.turnAddress,
                        it.stunAddress
                    )

                    LOG.d(
                        "cloud_api_turn",
                        AppPreferences.userId,
                        AppPreferences.wid,
                        ProxyServerManager.turnUrl,
                        ProxyServerManager.stunUrl

                    )
                }
            }
        } else {
            LOG.e("cloud_api_turn error", pushRes)
            // The exception message is the same fixed text as the log tag, so callers cannot tell
            // the HTTP status from it.
            throw Exception("cloud_api_turn error")
        }
    }

    /**
     * Sends the topic map to the push-status endpoint with PUT and returns the raw response.
     */
    override suspend fun updatePushTopics(options: HashMap<String, List<String>>): Response<Void> {
        return userManageApi.putPushStatus(options)
    }

    /**
     * Returns the raw push-status response, so callers must check isSuccessful and a possibly null
     * body themselves.
     */
    override suspend fun getPushStatus(): Response<CloudPushStatus> {
        return userManageApi.getPushStatus()
    }

}
