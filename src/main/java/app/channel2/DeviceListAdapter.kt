/*
 * Binds an expandable device list: header rows show a device and child rows show its channels,
 * each through data binding. Header rows get the callback taken from the context, a text colour
 * and icon chosen by device type and channel count, and a background chosen by open and checked
 * state. Child rows get a border from the same two states and a thumbnail loaded with Glide from
 * the channel's file path. Both listeners are taken from the context in init, and only when the
 * context implements their interface.
 */
package app.channel2

import android.content.Context
import app.databinding.AutoFitTextItemBinding
import app.databinding.ListItemControlsBinding
import app.model.ListItem as DeviceItem
import app.ui.ViewUtils
import app.ui.AppExtensionsKt
import com.bumptech.glide.Glide
import com.priveria.wisenetmobile.android.R
import device.DeviceType
import java.io.File
import ui.binding.BindingChangeListener
import ui.binding.BindingViewHolder
import ui.binding.ExpandableAdapter

class DeviceListAdapter(
    private val context: Context
) : ExpandableAdapter<DeviceItem, ListItemControlsBinding, AutoFitTextItemBinding>(
    R.layout.item_edit_my_channel_list_header,////title
    R.layout.item_edit_my_channel_list,////channel item
    61,
    62
) {
    /**
     * Stays null when the context is not a ChannelCallback, and is then passed as null into both
     * header and child bindings.
     */
    private var headerListener: ChannelCallback? = null

    init {
        if(context is ChannelCallback){
            headerListener = context as ChannelCallback
        }
        // expandListener is inherited from ExpandableAdapter and is left untouched unless the
        // context implements BindingChangeListener.
        if (context is BindingChangeListener) {
            expandListener = context as BindingChangeListener
        }
    }


    override fun bindHeader(
        holder: BindingViewHolder<ListItemControlsBinding>,
        position: Int
    ) {
        holder.binding.apply {
            setActionModel(headerListener)
            setItemModel(this@DeviceListAdapter)
            // The cast assumes every position routed to bindHeader holds a HeaderDeviceItem; any
            // other item type throws ClassCastException.
            val item = getItem(position) as DeviceItem.HeaderDeviceItem

            // A count of zero or below counts as having no channels, so the name is drawn in the
            // disabled colour.
            if(item.channelCount <=0){
                AppExtensionsKt.setTextColorRes(nameText, ViewUtils.getThemeColor(R.attr.color_disabled_no_channel, context))
            } else {
                AppExtensionsKt.setTextColorRes(nameText, ViewUtils.getThemeColor(R.attr.t_000000, context))
            }

           // Open wins over checked: an open header gets the highlight border whatever its checked
           // flag, an unopened unchecked one gets the theme drawable, and an unopened checked one
           // gets the plain border.
           infoLayout.background =  if(item.isOpen){
                AppExtensionsKt.getDrawableCompat(R.drawable.border_search_highlight, context )
            } else {
                if(!item.isChecked){
                    ViewUtils.getThemeDrawable(6, context)
                }else {
                    AppExtensionsKt.getDrawableCompat(R.drawable.border_search, context )
                }
            }

            // icon chosen by device type, disabled variant when there are no channels
            thumbnailImage.setImageDrawable(
                ViewUtils.getThemeDrawable(
                if(item.device.deviceType == DeviceType.NWC.name || item.device.deviceType == DeviceType.MDC.name || item.device.deviceType == DeviceType.ENCODER.name){
                   // For example, an NWC device with 0 channels picks 106 and with 3 channels
                   // picks 105, while a device of any other type with 0 channels picks 104.
                   if( item.channelCount <=0){
                        106
                    } else {
                        105
                    }
                }else{
                    if( item.channelCount <=0){
                        104
                    }else{
                        103
                    }

                }, context)
            )
        }

    }

    override fun bindItem(holder: BindingViewHolder<AutoFitTextItemBinding>, position: Int) {

        holder.binding.apply {
            setInfoModel(headerListener)
            // Like the header cast, this assumes child positions hold ChildChannelItem.
            val childItem = getItem(position) as DeviceItem.ChildChannelItem

            val item = childItem.channel

            // Open is checked first, so a row that is both open and checked shows the highlight
            // border, and a row that is neither shows the transparent colour resource.
            vDivider.background = when{
              childItem.isOpen -> AppExtensionsKt.getDrawableCompat(
                  R.drawable.border_search_item_highlight, context
              )
              childItem.isChecked -> AppExtensionsKt.getDrawableCompat(R.drawable.border_search_item, context)
              else ->AppExtensionsKt.getDrawableCompat(R.color.transparent, context)
            }

            val thumbnailPath = item.thumbnailPath

            // A null path and a path to a missing file both load an empty string into ivIcon, so
            // every bind starts a Glide load into the view. That load replaces whatever request a
            // recycled row had left there.
            thumbnailPath?.let { path ->
                val file = File(path)

                (if (file.exists()) {
                    Glide.with(root.context).load(path)
                } else {
                    Glide.with(root.context).load("")
                }).into(ivIcon)

            } ?: run {
                Glide.with(root.context).load("").into(ivIcon)
            }

        }
    }

}
