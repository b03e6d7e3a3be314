/*
 * Keeps local device profiles and the proxy server configuration in step with a cloud REST
 * service. Each suspend method gets its service interfaces as parameters and calls them in a fixed
 * order, checking each HTTP response before going on. Registration and deletion both fetch new
 * user tokens, save them in AppPreferences, then request TURN data and hand both to
 * ProxyServerManager.setServerConfig. Tokens must be saved first, because setServerConfig reads
 * them back from AppPreferences rather than from the token response. Shared state lives in
 * AppPreferences, the Room profile table and ProxyServerManager.
 */
package com.belnelia.repository.datasource.cloudrestapi

import com.google.gson.Gson
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.belnelia.repository.datasource.cloudrestapi.models.CloudDeviceAddFail
import app.proxy.DeviceSession
import app.proxy.ProxyServerManager
import com.belnelia.settings.AppPreferences

object CloudRestApiManager {

    /**
     * Matches each cloud device to a local profile by rId and copies the cloud device id and DTLS
     * flag into it. Devices with no matching profile, and a failed response, are skipped without
     * error.
     */
    suspend fun checkCloudDevice(cloudUserService: ApiUserManageService) {
        val result = cloudUserService.getCloudDevice()
        if (result.isSuccessful) {
            result.body()?.let { body ->
                body.data.devices.forEach {
                    val dao = RoomDb.getDatabase().profileDao()
                    val profile = dao.findByCode(it.rId)
                    LOG.d("device update1", profile, it.rId)
                    if (profile != null) {
                        profile.hbirdDeviceId = it.deviceId
                        // The flag is 1 only when the encryption value contains both "dtls" and
                        // "plaintext"; with only "dtls" it is 0.
                        profile.isSupportDtlsOnoff = if (
                            it.encryption.contains("dtls") &&
                            it.encryption.contains("plaintext")
                        ) 1 else 0
                        LOG.d("device update2")
                        RoomDb.getDatabase().profileDao().update(profile)
                    }
                }
            }
        }
    }

    /**
     * Removes the device named by session.deviceName from the cloud, then refreshes tokens and
     * TURN config, and finally stops all proxies. Any failed request throws a bare Exception,
     * which skips every later step, including stopAllProxies.
     */
    suspend fun cloudDeviceDelete(
        cloudUserService: ApiUserManageService,
        cloudAuthService: ApiAuthService,
        cloudTurnService: ApiTurnService,
        session: DeviceSession
    ) {
        val param = HashMap<String, List<String>>()
        param["deviceIds"] = listOf(session.deviceName)
        val deleteResult = cloudUserService.deleteCloudDevice(param)
        if (!deleteResult.isSuccessful) {
            throw Exception()
        }

        val getTokenResult = cloudAuthService.postCloudUserToken(
            username = AppPreferences.wid, password = AppPreferences.password
        )
        if (!getTokenResult.isSuccessful) {
            throw Exception()
        }
        // Tokens are stored before the TURN call because the server config below takes them from
        // AppPreferences.
        getTokenResult.body()!!.also {
            AppPreferences.accessToken = it.access_token
            AppPreferences.accessTokenIothub = it.access_token_iothub
        }

        val turnTokenResult = cloudTurnService.postCloudTurnToken()
        if (!turnTokenResult.isSuccessful) {
            throw Exception()
        }

        val tokenData = turnTokenResult.body()?.data
        // If the TURN body has no data, the server config stays as it was, but proxies are still
        // stopped.
        tokenData?.also {
            ProxyServerManager.setServerConfig(
                "mqtt.prod.cloud.example:5000", AppPreferences.accessToken,
                it.turnUserName, it.turnCredential,
                AppPreferences.accessTokenIothub,
                it.turnAddress, it.stunAddress
            )
            LOG.d("cloud_api_turn", ProxyServerManager.turnUrl, ProxyServerManager.stunUrl)
        }
        ProxyServerManager.stopAllProxies()
    }

    /**
     * Registers the session's device and stores the cloud device id in session.deviceName, then
     * refreshes tokens and TURN config the same way as cloudDeviceDelete. Failures throw an
     * Exception whose message is a WiseError name, so callers can match on it.
     */
    @Throws(Exception::class)
    suspend fun cloudRegist(
        cloudUserService: ApiUserManageService,
        cloudAuthService: ApiAuthService,
        cloudTurnService: ApiTurnService,
        session: DeviceSession
    ) {
        val param = HashMap<String, String>()
        // replace removes "HBIRD_" anywhere in the uid. "SSM_" is stripped only when the original
        // uid starts with it, so "SSM_ABC" gives "ABC", and "HBIRD_ABC" also gives "ABC".
        session.uid.replace("HBIRD_", "").also {
            param["rId"] = if (session.uid.startsWith("SSM_")) it.replace("SSM_", "") else it
        }
        param["deviceUser"] = session.username
        param["devicePassword"] = session.password
        val addDeviceResult = cloudUserService.postCloudDevice(param)

        var tmpDeviceId: String? = null

        if (addDeviceResult.isSuccessful) {
            tmpDeviceId = addDeviceResult.body()?.data?.deviceId
        } else {
            // A 409 means the device is already registered, so the id comes from the error body
            // instead of failing.
            if (addDeviceResult.code() == 409) {
                val gson = Gson()
                gson.fromJson(
                    addDeviceResult.errorBody()?.string(), CloudDeviceAddFail::class.java
                ).also {
                    if (it.message.startsWith(":")) {
                        //이미 이전에 디바이스가 등록되어있는경우 에러 메세지에서 디바이스 아이디를 가져와야한다.
                        //:라는 구분자로 나누어 해당 메세지를 배열로 만든다.
                        // 그중 1번째 즉 두번째 항목을 디바이스 아이디로 사용한다.
                        val warningMessageArr = it.message.split(":")
                        // For example, the message ":abc:xyz" splits into "", "abc" and "xyz", so
                        // the id is "abc".
                        tmpDeviceId = warningMessageArr[1]
                    } else {
                        throw Exception(WiseError.CLOUD_REGIST_ERROR.name)
                    }
                }
            } else if (addDeviceResult.code() == 401) {
                throw Exception(WiseError.NETWORK_UNAUTHORIZED.name)
            } else if (addDeviceResult.code() == 423) {
                throw Exception(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED.name)
            } else {
                throw Exception(WiseError.CLOUD_REGIST_ERROR.name)
            }
        }
        // This can be null when a successful response has no data.
        session.deviceName = tmpDeviceId

        val getTokenResult = cloudAuthService.postCloudUserToken(
            username = AppPreferences.wid, password = AppPreferences.password
        )
        if (!getTokenResult.isSuccessful) {
            throw  Exception(WiseError.CLOUD_REGIST_ERROR.name)
        }
        getTokenResult.body()!!.also {
            AppPreferences.accessToken = it.access_token
            AppPreferences.accessTokenIothub = it.access_token_iothub
        }
        val turnTokenResult = cloudTurnService.postCloudTurnToken()
        if (!turnTokenResult.isSuccessful) {
            throw  Exception(WiseError.CLOUD_REGIST_ERROR.name)
        }

        val tokenData = turnTokenResult.body()?.data
        tokenData?.also {
            ProxyServerManager.setServerConfig(
                "mqtt.prod.cloud.example:5000", AppPreferences.accessToken,
                it.turnUserName, it.turnCredential,
                AppPreferences.accessTokenIothub,
                it.turnAddress, it.stunAddress
            )
            LOG.d("cloud_api_turn", ProxyServerManager.turnUrl, ProxyServerManager.stunUrl)
        }
    }

    /**
     * Creates the cloud user once, remembered by a flag in AppPreferences. A failed create is only
     * logged, so it is retried on the next call while the TURN request still runs. Tokens are not
     * refreshed here; the values already in AppPreferences are used.
     */
    suspend fun getTurnInfo(
        cloudUserService: ApiUserManageService,
        cloudService: ApiTurnService,
    ) {
        if (!AppPreferences.cloudUserCreated) {
            val reqParam = HashMap<String, String>()
            reqParam["wid"] = AppPreferences.wid
            reqParam["password"] = AppPreferences.password
            val createResult = cloudUserService.postCloudUserCreate(reqParam)
            if (createResult.isSuccessful) {
                LOG.d("cloud_api", createResult)
                AppPreferences.cloudUserCreated = true
            } else {
                LOG.e("cloud_api", createResult)
            }
        }

        val result = cloudService.postCloudTurnToken()

        // Unlike a failed user create, a failed TURN request stops the method with an exception.
        if (!result.isSuccessful) {
            LOG.e("cloud_api_turn error", result)
            throw Exception("cloud_api_turn error")
        }

        val tokenData = result.body()?.data

        tokenData?.also {
            ProxyServerManager.setServerConfig(
                "mqtt.prod.cloud.example:5000", AppPreferences.accessToken,
                it.turnUserName, it.turnCredential,
                AppPreferences.accessTokenIothub,
                it.turnAddress, it.stunAddress
            )
            LOG.d(
                "cloud_api_turn",
                AppPreferences.wid,
                ProxyServerManager.turnUrl,
                ProxyServerManager.stunUrl
            )
        }
    }

}
