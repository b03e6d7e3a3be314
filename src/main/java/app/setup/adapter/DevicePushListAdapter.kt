/*
 * Binds rows of push-notification device settings, sets each row's device and routes its remove
 * button's tap to the hosting context.
 */
package app.setup.adapter

import android.content.Context
import app.databinding.DeviceItemBinding
import app.model.PushDeviceItem
import com.priveria.wisenetmobile.android.R
import ui.binding.BaseBindingAdapter
import ui.binding.BindingViewHolder

class DevicePushListAdapter(private val context: Context) :
    BaseBindingAdapter<PushDeviceItem, DeviceItemBinding>(R.layout.item_push_device_setting, 65) {

    /**
     * The context must implement AdapterCallback; otherwise this cast throws when the adapter is
     * created.
     */
    private val callback : AdapterCallback = context as AdapterCallback

    interface AdapterCallback {
        fun onPushSettingClicked(position: Int)
    }

    override fun bindItem(holder: BindingViewHolder<DeviceItemBinding>, position: Int) {
        holder.getBinding().apply {
            setDevice(getItem(position))

            btnRemove.setOnClickListener {
                // Passes the position captured at bind time.
                callback.onPushSettingClicked(position)
            }
        }
    }

}
