/*
 * Lists the registry's devices that qualify for mobile push and lets the user switch push on or
 * off for one of them, publishing results through three LiveData streams. refreshList fills the
 * shared devices list, and setPushOnOff reads an entry of that list by position, so a refresh must
 * come first. A device with no uid toggles through its channel's authenticate and login calls and
 * is tracked by timestamp in pushDeviceIds. A device with a uid toggles through cloudApi and is
 * tracked by deviceName in pushUids. A toggle posts START_PUSH_SET before its work and
 * END_PUSH_SET on its completion paths.
 */
package com.belnelia.viewmodel.setup

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cloud.repository.CloudPushApi
import app.device.DeviceChannelRegistry
import app.model.PushDeviceItem
import app.net.ResponseHandler
import app.network.interceptor.NetworkException
import app.repository.local.DeviceRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import device.ConnectionType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel

/**
 * context supplies string resources for user messages, and cloudApi serves the cloud path for
 * devices that have a uid.
 */
class DevicePushSetupViewModel(
    val context: Application,
    private val deviceRepository: DeviceRepository,
    private val cloudApi: CloudPushApi
) : BaseViewModel() {

    /**
     * START_PUSH_SET and END_PUSH_SET bracket a toggle, and REFRESH_COMPLETE follows a list
     * rebuild.
     */
    enum class PushState {
        START_PUSH_SET,
        END_PUSH_SET,
        REFRESH_COMPLETE
    }

    private val pushStateLive = MutableLiveData<PushState>()
    private val messageLive = MutableLiveData<String>()
    private val deviceListLive = MutableLiveData<ArrayList<PushDeviceItem>>()
    /**
     * This backing list is the instance posted to deviceListLive, so observers receive this
     * mutable list and see later setPushOn changes to its items.
     */
    private val devices = ArrayList<PushDeviceItem>()

    init {
        // Seeding an empty list gives observers a non-null value before the first refresh
        // finishes.
        deviceListLive.value = arrayListOf()
    }

    fun getPushState(): LiveData<PushState> = pushStateLive

    fun getDeviceList(): LiveData<ArrayList<PushDeviceItem>> = deviceListLive

    fun getMessage(): LiveData<String> = messageLive

    /**
     * Only a NetworkException produces a user message and END_PUSH_SET. Any other exception is
     * only logged, which leaves pushStateLive unchanged.
     */
    private fun errorHandler() = CoroutineExceptionHandler { _, e ->
        if (e is NetworkException) {
            messageLive.postValue(context.getString(R.string.lang_network_check))
            pushStateLive.postValue(PushState.END_PUSH_SET)
        }
        LOG.e("Caught $e")
    }

    fun refreshList() {
        // The scan runs on the IO dispatcher, and uncaught exceptions go to errorHandler.
        CoroutineScope(Dispatchers.IO).launch(errorHandler()) {
            val connectedDevices = DeviceChannelRegistry.buildDeviceList()
            val refreshed = ArrayList<PushDeviceItem>()
            for (item in connectedDevices) {
                // Entries whose timestamp no longer resolves to a device in the registry are
                // skipped.
                val c = DeviceChannelRegistry.getDevice(item.timestamp) ?: continue
                // Only devices that are not IP-connected qualify, and only when they
                // have a UID or are UID-connected with a UID URL.
                val isUidUrlIp = c.connectionType != ConnectionType.IP &&
                        !c.uidUrl.isNullOrEmpty() && c.connectionType == ConnectionType.UID
                // For example, a UID-type device with an empty uid but a non-empty uidUrl gives
                // isUidUrlIp true and is included. An IP-type device is excluded even when it has
                // a uid.
                if (c.connectionType != ConnectionType.IP && (c.uid.isNullOrEmpty().not() || isUidUrlIp)) {
                    val uid = item.timestamp
                    // The item counts as pushed under either tracking key, matching the two keys
                    // that setPushOnOff writes.
                    val isPushed = AppPreferences.pushUids().contains(c.deviceName) ||
                            AppPreferences.pushDeviceIds().contains(item.timestamp)
                    refreshed.add(PushDeviceItem(uid, item, isPushed))
                }
            }
            // The swap and the posts run on the main thread, so devices is not rewritten on the IO
            // thread while the UI reads it.
            withContext(Dispatchers.Main) {
                devices.clear()
                devices.addAll(refreshed)
                deviceListLive.postValue(devices)
                pushStateLive.postValue(PushState.REFRESH_COMPLETE)
            }
        }
    }

    fun setPushOnOff(position: Int) {
        // position must be a valid index into the devices list built by the last refresh. The
        // timestamp is the key used to look the device up in the registry.
        val timestamp = devices[position].getDevice().timestamp
        val c = DeviceChannelRegistry.getDevice(timestamp)
        val uid = c?.uid
        pushStateLive.postValue(PushState.START_PUSH_SET)

        // An empty or null uid selects the channel path, which is keyed by timestamp. A non-empty
        // uid selects the cloud path, which is keyed by deviceName.
        if (uid.isNullOrEmpty()) {
            // The timestamp's presence in pushDeviceIds decides whether this tap cancels or sets
            // push.
            if (AppPreferences.pushDeviceIds().contains(timestamp)) {
                // Cancel push
                c?.authenticate(
                    "com.priveria.wisenetmobile.android",
                    AppPreferences.senderId(),
                    object : ResponseHandler<String>() {
                        override fun onError(error: WiseError) {
                            LOG.e(error)
                            messageLive.postValue(
                                if (error == WiseError.NETWORK_NOT_CONNECTED)
                                    context.getString(R.string.lang_network_check)
                                else
                                    context.getString(R.string.lang_network_check_retry)
                            )
                            // The cancellation failed and the device stays registered, so the item
                            // is shown as on again.
                            devices[position].setPushOn(true)
                            pushStateLive.postValue(PushState.END_PUSH_SET)
                            deviceListLive.postValue(devices)
                        }

                        override fun onItem(objects: String) {
                            // Removing the timestamp makes the next refresh report this device as
                            // not pushed.
                            AppPreferences.removePushDeviceId(timestamp)
                            devices[position].setPushOn(false)
                            pushStateLive.postValue(PushState.END_PUSH_SET)
                            deviceListLive.postValue(devices)
                        }
                    }
                )
            } else {
                // Set push
                FirebaseMessaging.getInstance().token.addOnFailureListener { e ->
                    LOG.e("Caught $e")
                    messageLive.postValue(context.getString(R.string.lang_network_check))
                    pushStateLive.postValue(PushState.END_PUSH_SET)
                }.addOnSuccessListener { result ->
                    // Get the messaging token
                    val token = result
                    LOG.e("TOKEN")
                    // Login runs only once the token has arrived.
                    c?.login(
                        "com.priveria.wisenetmobile.android",
                        AppPreferences.senderId(),
                        token,
                        false,
                        object : ResponseHandler<String>() {
                            override fun onError(error: WiseError) {
                                super.onError(error)
                                LOG.e(error)
                                messageLive.postValue(
                                    if (error == WiseError.NETWORK_NOT_CONNECTED)
                                        context.getString(R.string.lang_network_check)
                                    else
                                        context.getString(R.string.lang_network_check_retry)
                                )
                                // The login failed, so the item stays off and no id is stored.
                                devices[position].setPushOn(false)
                                pushStateLive.postValue(PushState.END_PUSH_SET)
                                deviceListLive.postValue(devices)
                            }

                            override fun onItem(s: String?) {
                                super.onItem(s)
                                // Storing the timestamp is what refreshList later checks in
                                // pushDeviceIds.
                                AppPreferences.addPushDeviceId(timestamp)
                                devices[position].setPushOn(true)
                                pushStateLive.postValue(PushState.END_PUSH_SET)
                                deviceListLive.postValue(devices)
                            }
                        }
                    )
                }
            }
        } else {
            // The cloud knows the device by its cloud device id, which registration keeps in deviceName.
            val uid = c!!.deviceName
            // The deviceName's presence in pushUids decides whether this tap sets or cancels push.
            if (!AppPreferences.pushUids().contains(uid)) {
                // Set push
                FirebaseMessaging.getInstance().token.addOnFailureListener { e ->
                    LOG.e("Caught $e")
                    messageLive.postValue(context.getString(R.string.lang_network_check))
                    pushStateLive.postValue(PushState.END_PUSH_SET)
                }.addOnSuccessListener { result ->
                    CoroutineScope(Dispatchers.IO).launch {
                        //Update token
                        val req = HashMap<String, String>()
                        // The request sends the token and the OS name, which the cloud needs
                        // before topics can be set.
                        req["mobilePushToken"] = result
                        req["os"] = "android"

                        // A NetworkException becomes null, which sends the flow into the
                        // error-message branch below.
                        val res = try {
                            cloudApi.updatePushOptions(req)
                        } catch (e: NetworkException) {
                            e.printStackTrace()
                            null
                        }

                        // Topics are updated only after the token upload succeeds. A null response
                        // or an unsuccessful response skips that step.
                        if (res?.isSuccessful == true) {
                            //Set status
                            val reqTopic = HashMap<String, List<String>>()
                            // This request switches push on for this cloud id only and switches
                            // none off.
                            reqTopic["deviceMobilePushStatusTrue"] = listOf(uid)
                            reqTopic["deviceMobilePushStatusFalse"] = emptyList()

                            val res2 = try {
                                cloudApi.updatePushTopics(reqTopic)
                            } catch (e: NetworkException) {
                                e.printStackTrace()
                                null
                            }

                            // Local state changes only after both calls succeed, which keeps
                            // pushUids in step with the cloud.
                            if (res2?.isSuccessful == true) {
                                devices[position].setPushOn(true)
                                AppPreferences.addPushUid(uid)
                            } else {
                                messageLive.postValue(context.getString(R.string.lang_network_check))
                                LOG.e("push status error", res2?.message())
                            }

                        } else {
                            messageLive.postValue(context.getString(R.string.lang_network_check))
                            LOG.e("push upload error")
                        }

                        // These posts run on success and on failure, so the UI clears its progress
                        // state and redraws the item either way.
                        pushStateLive.postValue(PushState.END_PUSH_SET)
                        deviceListLive.postValue(devices)
                    }
                }
            } else {
                // Cancel push
                CoroutineScope(Dispatchers.IO).launch(errorHandler()) {
                    //Set status
                    val reqTopic = HashMap<String, List<String>>()
                    // This request mirrors the set request, moving this id into the false list.
                    reqTopic["deviceMobilePushStatusTrue"] = emptyList()
                    reqTopic["deviceMobilePushStatusFalse"] = listOf(uid)

                    val res = try {
                        cloudApi.updatePushTopics(reqTopic)
                    } catch (e: NetworkException) {
                        e.printStackTrace()
                        null
                    }

                    // On failure the item and pushUids are left unchanged, so the device still
                    // shows as pushed.
                    if (res?.isSuccessful == true) {
                        devices[position].setPushOn(false)
                        AppPreferences.removePushUid(uid)
                    } else {
                        messageLive.postValue(context.getString(R.string.lang_network_check))
                        LOG.e("push status error")
                    }

                    pushStateLive.postValue(PushState.END_PUSH_SET)
                    deviceListLive.postValue(devices)

                }
            }
        }
    }

}
