/*
 * Binds scan results into an expandable list of header rows and child device rows. Header rows
 * show a recorder or camera/encoder label and pass their clicks to the hosting context as a
 * SetupListener. Child rows show name, IP and address, then pick one of four looks: loading,
 * already registered, error, or the plain selectable state. For registered rows, a coroutine on
 * the IO dispatcher finds the stored device whose MAC list holds the row's MAC. It then fills in
 * the result text and warning icon on the main dispatcher, unless the row has since been bound to
 * another item.
 */
package app.callback

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import app.device.DeviceChannelRegistry
import app.endpoint.ServerRedirector
import app.model.ScanItem
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.ui.ViewUtils
import app.ui.AppExtensionsKt

import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import com.belnelia.db.RoomDb

import device.ConnectionType

import ui.binding.BindingChangeListener
import ui.binding.BindingViewHolder
import ui.binding.ExpandableAdapter
import ui.binding.ViewTypes

import app.databinding.ConfirmDialogBinding
import app.databinding.ProgressItemBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanAdapter(
    private val context: Context,
) : ExpandableAdapter<ScanItem, ConfirmDialogBinding, ProgressItemBinding>(R.layout.item_scan_list_header, R.layout.item_scan_list_child, 25, 71) {

    /**
     * The cast throws ClassCastException when the adapter is built if the context does not
     * implement SetupListener, so every host must implement it.
     */
    private val callback = context as SetupListener

    init {
        // expandListener is set only when the context also implements BindingChangeListener;
        // otherwise the base class value is kept.
        if (context is BindingChangeListener) {
            expandListener = context
        }
    }

    enum class SearchType(private val label: String, private val code: Int) {
        SEARCH_RECORDER("recorder", 1),
        SEARCH_CAMERA("camera", 2)
    }

    enum class SortOrder(val value: Int) {
        none(-1),
        sortName(0),
        sortNameDesc(1),
        sortIp(2),
        sortIpDesc(3)
    }

    /**
     * A null error gives the generic login failure text. Codes 401, 490 and 104 have their own
     * messages. Any other error gives the max-user text only if it equals
     * WiseError.HBIRD_P2P_MAX_USER, so a code of 500 falls through to login failure.
     */
    private fun errorMessage(error: WiseError?): String {
        return if (error != null) {
            when (error.code) {
                401 -> context.resources.getString(R.string.lang_id_pw_invalid)
                490 -> context.resources.getString(R.string.lang_error_account_block)
                104 -> "Cloud Regist Error"
                else -> {
                    if (error == WiseError.HBIRD_P2P_MAX_USER) context.resources.getString(R.string.lang_max_user) else context.resources.getString(R.string.lang_login_fail)
                }
            }
        } else {
            context.resources.getString(R.string.lang_login_fail)
        }
    }

    /**
     * Any ScanItem that is neither a header nor a child gets typeThird.
     */
    override fun getItemViewType(position: Int): Int {
        val current = currentList[position]
        return when (current) {
            is HeaderScanItem -> {
                ViewTypes.INSTANCE.typeDefault
            }
            is ChildScanItem -> {
                ViewTypes.INSTANCE.typeSecond
            }
            else -> {
                ViewTypes.INSTANCE.typeThird
            }
        }
    }

    /**
     * The cast throws for a child position, so this is only valid at header positions, as used
     * from bindHeader.
     */
    private fun getSearchTypeAt(position: Int): SearchType {
        val current = getItem(position)
        return (current as HeaderScanItem).searchType
    }

    @SuppressLint("SetTextI18n")
    override fun bindHeader(holder: BindingViewHolder<ConfirmDialogBinding>, position: Int) {
        holder.binding.apply {
            setViewModel(this@ScanAdapter)
            val searchType = getSearchTypeAt(position)
            if (searchType == SearchType.SEARCH_RECORDER) {
                messageView.text = AppExtensionsKt.getStringFromRes(R.string.lang_recorder)
            } else {
                messageView.text = context.getString(R.string.lang_camera) + "/" + context.getString(R.string.lang_encoder)
            }
            positiveButton.setOnClickListener {
                callback.onResult(searchType)
            }
            // Sends the inverse of the button's current selected state; the adapter does not flip
            // isSelected itself, so the new state shows only after the row is rebound.
            confirmButton.setOnClickListener {
                callback.onStateChanged(searchType, !confirmButton.isSelected)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: BindingViewHolder<ProgressItemBinding>, position: Int) {
        holder.binding.apply {
            val scanModel = getItem(position) as ChildScanItem

            textThird.text = scanModel.deviceName
            textSecond.text = scanModel.ip
            // The tag records which item this recycled row now shows, so the background lookup can
            // tell whether its result is still wanted.
            root.tag = scanModel
            // Cleared first because recycled rows would otherwise keep the previous item's
            // address.
            evDdns.text = ""
            if (scanModel.ddns != null && !scanModel.ddns!!.startsWith("http://192")) {
                if (ServerRedirector.isSupportedAddress(scanModel.ddns!!)) {
                    evDdns.text = scanModel.ddns!!.substring(scanModel.ddns!!.indexOf("/") + 1)
                } else {
                    evDdns.text = scanModel.ddns
                }
            }
            // A registered row with its warning showing asks the host to refresh; any other tap
            // opens details for this item.
            root.setOnClickListener {
                if (scanModel.isAlready && ivWarning.visibility == View.VISIBLE) {
                    callback.onRefresh()
                } else {
                    callback.onDetail(scanModel)
                }
            }
            // Reset before the branches because only the loading branch shows the progress bar.
            pbLoading.visibility = View.GONE
            // The order gives precedence: loading wins over already registered, which wins over
            // error.
            if (scanModel.isLoading) {
                AppExtensionsKt.setViewBackgroundColor(itemLayout, ViewUtils.getThemeColor(R.attr.b_ffffff, context))

                layIpsearch.visibility = View.GONE
                layResult.visibility = View.GONE
                pbLoading.visibility = View.VISIBLE
            } else if (scanModel.isAlready) {
                AppExtensionsKt.setViewBackgroundColor(itemLayout, ViewUtils.getThemeColor(R.attr.color_bg_scan_already, context))

                layIpsearch.visibility = View.GONE
                layResult.visibility = View.VISIBLE

                tvResult.text = context.resources.getString(R.string.lang_regist)
                tvResult.setTextColor(ViewUtils.getThemeColor(R.attr.b_7db744, context))
                tvResultMsg.setTextColor(ViewUtils.getThemeColor(R.attr.b_7db744, context))

                // Look up the registered device by MAC address, then update the row on the main thread
                CoroutineScope(Dispatchers.IO).launch {
                    // Rows with no MAC skip the lookup, so tvResultMsg and ivWarning are not
                    // updated here.
                    val macAddress = scanModel.mac ?: return@launch
                    // Each registered device's MAC list is read from the database in turn, and the
                    // first device whose list contains the MAC is used.
                    val device = DeviceChannelRegistry.getDevices().firstOrNull {
                        RoomDb.getInstance().macAddressDao().getMacAddresses(it.deviceId).contains(macAddress)
                    }
                    device?.let {
                        CoroutineScope(Dispatchers.Main).launch {
                            // Identity check: if the view now holds a different item, writing this
                            // result would label the wrong device.
                            if (root.tag !== scanModel) return@launch
                            when (device.connectionType) {
                                // For DDNS or P2P devices, a supported redirect address shows only
                                // the part after its first slash; otherwise the host and redirect
                                // port are shown. The warning appears when the scanned ddns is
                                // empty and hides when it is non-empty. It is left as it was when
                                // ddns is null.
                                ConnectionType.DDNS, ConnectionType.P2P -> {
                                    val ddns = device.ddnsRedirect
                                    ddns?.let {
                                        if (ServerRedirector.isSupportedAddress(ddns)) {
                                            tvResultMsg.text = "${scanModel.deviceName} | ${ddns.substring(ddns.indexOf("/") + 1)}"
                                        } else {
                                            tvResultMsg.text = "${scanModel.deviceName} | ${device.ddnsRedirect}:${device.redirectPort}"
                                        }
                                    }
                                    scanModel.ddns?.let {
                                        if (it.isEmpty()) {
                                            ivWarning.visibility = View.VISIBLE
                                        } else {
                                            ivWarning.visibility = View.GONE
                                        }
                                    }
                                }
                                // UID devices always show the scanned IP and never the warning.
                                ConnectionType.UID -> {
                                    tvResultMsg.text = "${scanModel.deviceName} | ${scanModel.ip}"
                                    ivWarning.visibility = View.GONE
                                }
                                else -> {
                                    tvResultMsg.text = "${scanModel.deviceName} | ${scanModel.ip}"
                                    // Other connection types show the warning only when the stored
                                    // host starts with "192.168".
                                    if (device.host.startsWith("192.168")) {
                                        ivWarning.visibility = View.VISIBLE
                                    } else {
                                        ivWarning.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }


            } else if (scanModel.isError) {
                // The error state shows white text on the error colour, with the message chosen by
                // errorMessage from the row's status.
                AppExtensionsKt.setViewBackgroundColor(itemLayout, ViewUtils.getThemeColor(R.attr.b_ff4646, context))

                layIpsearch.visibility = View.GONE
                layResult.visibility = View.VISIBLE
                ivWarning.visibility = View.GONE

                tvResult.text = context.resources.getString(R.string.lang_unregist)
                tvResult.setTextColor(AppExtensionsKt.getColorStateListCompat(R.color.white))
                tvResultMsg.setTextColor(AppExtensionsKt.getColorStateListCompat(R.color.white))

                tvResultMsg.text = "${scanModel.deviceName} | ${errorMessage(scanModel.status)}"
            } else {
                // Default state: selected rows get the highlight colour and others the plain
                // background, and the IP search layout replaces the result layout.
                AppExtensionsKt.setViewBackgroundColor(itemLayout, if (scanModel.isSelected) {
                    ViewUtils.getThemeColor(R.attr.t_f37321, context)
                } else {
                    ViewUtils.getThemeColor(R.attr.b_ffffff, context)
                })

                layIpsearch.visibility = View.VISIBLE
                layResult.visibility = View.GONE
            }
        }
    }

}
