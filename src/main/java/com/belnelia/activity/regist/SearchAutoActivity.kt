package com.belnelia.activity.regist

import b9.CameraItem
import b9.Channel
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import d8.AnalyticsLogger
import d9.ChannelModelData
import h9.ModelCallback
import i8.SearchAutoAdapter.SearchType
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v8.AppSettings
import y8.ChannelOrderRepository

class SearchAutoActivity {

    private suspend fun findingDeviceCoroutine(it: SearchType, searchInfo: SearchInfo) {
        mSearchAutoAdapter.addSearchItem(it, searchInfo)
    }

    private suspend fun CoroutineScope.addDeviceCoroutine(channelModel : ChannelModelData, data: CameraItem, searchInfo: SearchInfo) {
        // The device counts as already registered when any of its MAC addresses is stored
        var isExistence = false
        channelModel.macs.forEach { sMacAddr ->

            val ret = RoomDb.getInstance().macAddressDao().exists(sMacAddr)
            if(ret == 1){
                isExistence = true
                // This only skips to the next MAC address and does not end the loop; the flag
                // stays true either way.
                return@forEach
            }
        }

        if(isExistence) {
            launch(Dispatchers.Main) {
                // An already-registered device is reported as an API_NG error on its search row,
                // and no channel request is made.
                mSearchAutoAdapter.setSearchError(searchInfo, WiseError.API_NG )
            }
        } else {
            data.ipInstaller.requestChannels(data, false,
                AppSettings.getToken(),
                object:ModelCallback<ArrayList<Channel>>(){
                    override fun onSuccess(arr: ArrayList<Channel>) {
                        LOG.d("Device: API Success!!!!")
                        // Registration runs in its own IO scope because this callback is not tied
                        // to the calling coroutine.
                        CoroutineScope(Dispatchers.IO).launch {
                            ChannelOrderRepository.registerDevice(userManageService, data, arr, {
                                ChannelOrderRepository.updateDevice(data, null)

                                // Adapter changes are moved to Main, and the search row is removed
                                // whether registration succeeds or fails.
                                launch(Dispatchers.Main) {
                                    mSearchAutoAdapter.addRegisteredDevice(data)
                                    mSearchAutoAdapter.data.remove(searchInfo)
                                }
                            }, {
                                launch(Dispatchers.Main) {
                                    mSearchAutoAdapter.setSearchError(searchInfo, WiseError.NETWORK_HBIRD_REGIST_ERROR )
                                    mSearchAutoAdapter.data.remove(searchInfo)
                                }
                            })

                            // Analytics is logged after every successful channel request,
                            // whichever registration callback runs.
                            AnalyticsLogger.apply {
                                if (isEnabled()) {
                                    logDeviceAdded( data.deviceModel, data.deviceType.name.lowercase(Locale.getDefault()), data.info )
                                }
                            }

                        }
                    }

                    override fun onFail(exception: WiseError) {
                        CoroutineScope(Dispatchers.Main).launch {
                            mSearchAutoAdapter.setSearchError(searchInfo, exception )
                        }
                    }
                }
            )
        }
    }

    /**
     * A null error means success and goes on to load device info; any error is shown on the search
     * row on Main.
     */
    class GetDeviceInfoCallback(private val activity: SearchAutoActivity, private val camera: CameraItem, private val searchInfo: SearchInfo) :
        Function1<WiseError?, Unit> {
        override fun invoke(p1: WiseError?) {
            handleResult(p1)
        }

        fun handleResult(error: WiseError?) {
            if (error == null) {
               activity.loadDeviceInfo(camera, searchInfo)
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    LOG.e("Device: API Error1!!!! ", error)
                    activity.mSearchAutoAdapter.setSearchError(searchInfo, error )
                }
            }
        }

    }
}
