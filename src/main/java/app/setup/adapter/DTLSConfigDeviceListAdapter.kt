/*
 * Binds rows of DTLS-capable devices, each with a toggle button whose background shows whether the
 * device's verifySsl is set. A tap hands the row position to the callback and stops all proxies on
 * an IO coroutine.
 */
package app.setup.adapter

import app.databinding.ItemDtlsConfigDeviceBinding
import app.model.DtlsDeviceItem
import app.proxy.ProxyServerManager
import app.ui.ViewUtils
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.BaseBindingAdapter
import ui.binding.BindingViewHolder

class DTLSConfigDeviceListAdapter(adapterCallback: DtlsAdapterCallback) :
    BaseBindingAdapter<DtlsDeviceItem, ItemDtlsConfigDeviceBinding>(
        R.layout.item_dtls_config_device,
        17
    ) {

    private val callback = adapterCallback

    interface DtlsAdapterCallback {
        fun onSetClicked(position: Int)
    }

    override fun bindItem(holder: BindingViewHolder<ItemDtlsConfigDeviceBinding>, position: Int) {
        val binding = holder.getBinding()

        binding.btnDtlsSet.setOnClickListener {
            // Taps are ignored while the row has no item or its device value is null.
            binding.item?.getDevice()?.value?.let {
                callback.onSetClicked(position)
                CoroutineScope(Dispatchers.IO).launch {
                    ProxyServerManager.stopAllProxies()
                }
            }
        }

        // The background is only set once verifySsl is known: the on drawable when it is true, and
        // the off drawable otherwise.
        binding.item?.getDevice()?.value?.verifySsl?.let {
            ViewUtils.setBackgroundByState(binding.btnDtlsSet, R.drawable.btn_toggle_on, R.drawable.btn_toggle_off,
                it)
        }

    }
    
}
