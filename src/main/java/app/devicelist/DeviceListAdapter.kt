/*
 * Binds the two row kinds of an expandable device list, device headers and their channel rows, by
 * casting getItem(position) to the matching item type. The Context given to the constructor is
 * also taken as the selection view model and the expand listener when it implements those types,
 * and it resolves theme colors and drawables. Header rows get a connected/total count, a subtitle
 * color, a border and an icon. Channel rows fade a disconnection indicator in or out, pick a
 * divider and load a thumbnail through Glide.
 */
package app.devicelist

import android.annotation.SuppressLint
import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import app.databinding.ChannelItemBaseBinding
import app.databinding.ChannelSelectBindingBase
import app.model.ListItem as DeviceItem
import app.ui.AppExtensionsKt
import app.ui.ViewUtils.getThemeColor
import app.ui.ViewUtils.getThemeDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.priveria.wisenetmobile.android.R
import device.DeviceType
import java.io.File
import ui.binding.BindingChangeListener
import ui.binding.BindingViewHolder
import ui.binding.ExpandableAdapter

/**
 * Adapter for the device list. Both the device items and channel items uses this class
 */
class DeviceListAdapter(private val context: Context) : ExpandableAdapter<DeviceItem, ChannelItemBaseBinding, ChannelSelectBindingBase>(R.layout.item_grid_list_header, R.layout.item_grid_list, 59,
    58) {
    /**
     * Stays null unless the context implements ChannelSelectItemViewModel, and then bound rows get
     * a null view model and selection state.
     */
    private var listener: ChannelSelectItemViewModel? = null
    var ready = false

    init {
        if (context is ChannelSelectItemViewModel) {
            listener = context
        }
        if (context is BindingChangeListener) {
            expandListener = context
        }
    }

    /**
     * The view must already sit in a ViewGroup parent, or the cast throws. beginDelayedTransition
     * must run before the visibility change so the 150 ms fade records the old state and animates
     * to the new one.
     */
    private fun fadeVisibility(visibility: Boolean, view: View) {
        val fade = Fade()
        fade.duration = 150L
        fade.addTarget(view)
        val parent = view.parent as ViewGroup
        TransitionManager.beginDelayedTransition(parent, fade)
        view.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n") override
    fun bindHeader(holder: BindingViewHolder<ChannelItemBaseBinding>, position: Int) {
        val binding: ChannelItemBaseBinding = holder.binding
        // Holders are reused, so presenter and view model are set only when a bind finds either
        // one missing.
        if (binding.presenter == null || binding.viewModel == null) {
            binding.presenter = this
            binding.viewModel = listener
        }
        val item: DeviceItem.HeaderDeviceItem = getItem(position) as DeviceItem.HeaderDeviceItem
        // A connected count above the total shows as a dash: 2 of 4 gives "(2/4)", and 5 of 4
        // gives "(-/4)".
        val ch = (if (item.connectedChCount <= item.channelCount) item.connectedChCount.toString() else "-")

        val titleText = "($ch" + "/" + item.channelCount + ")"
        binding.titleText.text = titleText

        if (item.channelCount <= 0) {
            AppExtensionsKt.setTextColorRes(binding.subtitleText, getThemeColor(R.attr.color_disabled_no_channel, context))
        } else {
            AppExtensionsKt.setTextColorRes(binding.subtitleText, getThemeColor(R.attr.t_000000, context))
        }

        // Branch order matters. An open header gets the highlight border even when unchecked, an
        // unchecked closed header gets theme drawable 6, and a checked closed header gets the
        // plain border.
        val drawable = when {
            item.isOpen -> {
                AppExtensionsKt.getDrawableCompat(R.drawable.border_search_highlight, context)
            }
            !item.isChecked -> {
                getThemeDrawable(6, context)
            }
            else -> {
                AppExtensionsKt.getDrawableCompat(R.drawable.border_search, context)
            }
        }

        binding.rightLayout.background = drawable

        val deviceType = item.device.deviceType
        // theme drawable indices for the device icon
        val type = when (deviceType) {
            // The device type string is compared with the enum names. Each branch takes the higher
            // index of its pair when there are no channels.
            DeviceType.NWC.name, DeviceType.MDC.name, DeviceType.ENCODER.name -> {
                if (item.channelCount <= 0) 106 else 105
            }
            else -> {
                if (item.channelCount <= 0) 104 else 103
            }
        }

        binding.thumbnail.setImageDrawable(getThemeDrawable(type,context))
    }

    override fun bindItem(holder: BindingViewHolder<ChannelSelectBindingBase>, position: Int) {
        val binding: ChannelSelectBindingBase = holder.binding
        binding.setSelectionState(listener)

        val childChannelItem: DeviceItem.ChildChannelItem = getItem(position) as DeviceItem.ChildChannelItem
        val channel = childChannelItem.channel
        // The indicator layout fades in for disconnected channels and fades out for all other
        // states.
        val disconnected = childChannelItem.connectionState == DeviceItem.ChildChannelItem.ConnectionState.DISCONNECTED
        fadeVisibility(disconnected, binding.leftLayout)

        when {
            childChannelItem.isOpen -> {
                binding.divider.background = AppExtensionsKt.getDrawableCompat(R.drawable.border_search_item_highlight, context)
            }
            childChannelItem.isChecked -> {
                binding.divider.background = AppExtensionsKt.getDrawableCompat(R.drawable.border_search_item, context)
            }
            else -> {
                binding.divider.background = AppExtensionsKt.getDrawableCompat(R.color.transparent, context)
            }
        }

        var isThubnailSet = false
        channel.thumbnailPath?.let {
            val file = File(it)
            // The file's last-modified time is the cache signature, so a thumbnail rewritten at
            // the same path loads fresh. A missing file loads an empty model.
            val request =  if (file.exists()) Glide.with(binding.root.context).load(it).signature(ObjectKey(file.lastModified()))
            else            Glide.with(binding.root.context).load("")

            isThubnailSet = request.into(binding.iconImage) != null
        }

        // With no thumbnail path, an empty load still starts, so it replaces the image request a
        // recycled row had before.
        if (!isThubnailSet) {
            Glide.with(binding.root.context)
                .load("")

                .into(binding.iconImage)
        }
    }
}
