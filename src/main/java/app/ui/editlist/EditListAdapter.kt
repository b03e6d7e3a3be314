/*
 * Binds device header rows and channel child rows of an editable, expandable list, and turns row
 * buttons into calls on the host's ItemEditActionListener or into started activities. Drags start
 * from touch or long-press handlers through headerDecoration's startDrag. Each onItemMoved
 * callback reorders a copy of currentList, submits it and records the move. onDragEnded then
 * reports one combined move to the host. setEditMode only stores a flag that header binds read, so
 * rows bound earlier keep their old state until they are bound again.
 */
package app.ui.editlist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.model.ListItem
import app.model.ListItem.ChildChannelItem
import app.model.ListItem.HeaderDeviceItem
import app.databinding.ChannelItemBinding
import app.databinding.HeaderButtonsBinding
import device.DeviceType
import app.touch.ItemTouchListener
import app.ui.AppExtensionsKt
import ui.binding.BindingViewHolder
import ui.binding.ExpandableAdapter
import com.bumptech.glide.Glide
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.ChannelSelectActivity
import com.belnelia.activity.register.manual.SearchManualActivity
import java.io.File

class EditListAdapter(private val context: Context):
    ExpandableAdapter<ListItem, HeaderButtonsBinding, ChannelItemBinding>(
        R.layout.item_edit_list_header, R.layout.item_edit_list, 19, 18
    ), ItemTouchListener
{
    // The constructor's context must implement ItemEditActionListener, otherwise this cast throws
    // ClassCastException and the adapter cannot be created.
    private val listener = context as ItemEditActionListener
    // -1 means no drag is active. dragFrom keeps the first source position of a drag and dragTo
    // keeps the latest target.
    private var dragFrom = -1
    private var dragTo = -1
    private var editMode = false

    // The host receives row actions here. The device timestamp is passed as the deviceId argument.
    public interface ItemEditActionListener {
        fun onHeaderDelete(header: HeaderDeviceItem)
        fun onDeviceCheckChanged(deviceId: Long, deviceName: String?, isChannel: Boolean)
        fun onDeviceOpen(deviceId: Long, deviceName: String?)
        fun onItemMoveFinished(fromPosition: Int, toPosition: Int)
        fun startActivity(intent: Intent)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindHeader(holder: BindingViewHolder<HeaderButtonsBinding>, position: Int) {
        holder.binding.let {
            val header = getItem(position) as HeaderDeviceItem
            val device = header.device
            val deviceType = device.deviceType
            // Whether a header is NWC is decided by comparing its deviceType string with the enum
            // constant's name.
            val isNwc = deviceType == DeviceType.NWC.name

            // firstFlag and secondFlag are layout binding variables. The edit-mode flag is read at
            // bind time.
            it.firstFlag = editMode
            it.secondFlag = isNwc
            if (isNwc) {
                it.root.setOnClickListener {
                    listener.onHeaderDelete(header)
                }
            } else {
                // The listener is cleared for non-NWC headers because recycled views may still
                // hold a delete listener from an NWC header.
                it.root.setOnClickListener(null)
            }


            val expandPx = AppExtensionsKt.dpToPx(12)
            val btn = it.btnDelete

            // 부모 뷰가 터치 확장을 적용할 대상
            val parent = btn.parent as View

            // The hit rect is read in a pre-draw pass so that it uses the button's laid-out
            // bounds. Insetting by the negative value grows each side by expandPx, and the
            // parent's delegate is replaced on every bind.
            parent.doOnPreDraw {
                val touchRect = android.graphics.Rect()
                btn.getHitRect(touchRect)
                touchRect.inset(-expandPx, -expandPx)
                parent.touchDelegate = TouchDelegate(touchRect, btn)
            }
            // The same button opens NWC devices, and for any other device type it reports a check
            // change with isChannel false.
            btn.setOnClickListener {
                if(isNwc) {
                    listener.onDeviceOpen(device.timestamp, device.deviceName)
                }
                else {
                    listener.onDeviceCheckChanged(device.timestamp, device.deviceName, false)
                }
            }
            // Pressing down starts the drag. Returning false lets the touch continue through the
            // view's normal handling.
            it.fourthButton.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(false)
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        headerDecoration?.startDrag(holder)
                    }
                }
                false
            }
            // thirdButton 클릭 리스너
            it.thirdButton.setOnClickListener {
                val intent = Intent(context, SearchManualActivity::class.java)
                // Both header buttons key the target screen by the device timestamp under
                // "DEVICE_ID".
                intent.putExtra("DEVICE_ID", device.timestamp)
                listener.startActivity(intent)
            }

            // firstButton 클릭 리스너
            it.firstButton.setOnClickListener {
                val intent = Intent(context, ChannelSelectActivity::class.java)
                intent.putExtra("DEVICE_ID", device.timestamp)
                listener.startActivity(intent)
            }
            // The open state wins over the checked state, so an item that is both open and checked
            // gets the 70 shade.
            val check = when {
                header.isOpen-> R.color.orange02_70
                header.isChecked-> R.color.orange02_35
                else-> R.color.transparent
            }
            it.summaryText.background = AppExtensionsKt.getDrawableCompat(check, context)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindItem(holder: BindingViewHolder<ChannelItemBinding>, position: Int) {
        // Child Item 바인딩
        holder.binding.let {
            val child = getItem(position) as ChildChannelItem
            val channel = child.channel


            // This button starts the activity directly on the adapter's context instead of going
            // through listener.startActivity. The NEW_TASK flag allows this when the context is
            // not an activity.
            it.btnNwcSetup.setOnClickListener {
                val intent = Intent(context, SearchManualActivity::class.java)
                intent.putExtra("DEVICE_ID", channel.deviceId)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            it.btnSwap.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(false)
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // 드래그 시작
                    headerDecoration?.startDrag(holder)
                }
                false // 터치 이벤트 계속 전달
            }
            // A long press anywhere on the row also starts a drag, and returning false leaves the
            // long click unconsumed.
            it.itemLayout.setOnLongClickListener {
                // ItemLayout 전체를 드래그 영역으로 설정
                it.parent.requestDisallowInterceptTouchEvent(false)
                // ItemTouchHelper로 드래그 시작
                headerDecoration?.startDrag(holder)
                false
            }

            it.btnNwcRemove.setOnClickListener{
                // Removing a channel reports isChannel true with the channel's own deviceId and
                // channelName.
                listener.onDeviceCheckChanged(channel.deviceId, child.channelName, true)
            }

            it.ivSearchResult.background = AppExtensionsKt.getDrawableCompat(when {
                child.isOpen-> R.color.orange02_70
                child.isChecked-> R.color.orange02_35
                else-> R.color.transparent
            }, context)
            // A thumbnail is loaded only when its path is non-null and the file exists. Otherwise
            // a blank load replaces any image left over from a recycled row.
            val thumbPath = channel.thumbnailPath
            var d = if(thumbPath==null) Glide.with(it.itemLayout.context).load("")
                    else if(File(thumbPath).exists()) Glide.with(it.itemLayout.context).load(thumbPath)
                    else  Glide.with(it.itemLayout.context).load("")
            if(d.into(it.ivThumbnails) == null) Glide.with(it.itemLayout.context).load("").into(it.ivThumbnails)

        }
    }

    override fun onItemSwiped(position: Int) {
    }

    override fun onDragEnded(holder: RecyclerView.ViewHolder) {
        // Once a drag has produced moves, it is reported as a single move from the first source to
        // the final target. For example, moves 2→3 and then 3→4 report (2, 4).
        if(dragFrom>=0 && dragTo>=0) {
            listener.onItemMoveFinished(dragFrom, dragTo)
            dragFrom = -1
            return
        }
        dragFrom = -1
        dragTo = -1
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        // Only the first move of a drag sets dragFrom, so later steps keep the original source
        // position.
        if(dragFrom<0) dragFrom=fromPosition
        dragTo = toPosition

        // The item is moved in a copy of currentList, because the list a ListAdapter-style adapter
        // holds must not be changed in place. Submitting the copy updates the rows.
        val newList = currentList.toMutableList().apply {
            val item = this[fromPosition]
            remove(item)
            add(toPosition, item)
        }
        submitList(newList)

        return false
    }

    // The new flag takes effect only for headers that are bound after this call.
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }
}
