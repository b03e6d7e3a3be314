/*
 * Maps each kind of list to an adapter and a layout manager: an EditMode gets an expandable
 * adapter and, for the grid modes, a sticky-header grid, while a ListType gets a flat binding
 * adapter and always a vertical linear list.
 */
package app.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ScanAdapter
import app.channel2.MyChannelEditListAdapter
import app.devicelist.DeviceListAdapter
import app.export.ExportFileListAdapter
import app.mode.EditMode
import app.qr.QrDeviceAdapter
import app.setup.adapter.DevicePushListAdapter
import app.type.ListType
import app.ui.editlist.EditListAdapter
import com.belnelia.common.StickyHeadersGridLayoutManager
import ui.binding.BaseBindingAdapter
import ui.binding.ExpandableAdapter

/**
 * Builds the adapter and layout manager of each list that RecyclerViewUtils sets up from the
 * binding classes.
 */
class AdapterFactory {

    /**
     * The when has no else branch, so a new EditMode value fails to compile until both
     * createAdapter and createLayoutManager handle it.
     */
    fun createAdapter(context: Context, type: EditMode): ExpandableAdapter<*, *, *> = when (type) {
        EditMode.MAIN -> DeviceListAdapter(context)
        EditMode.EDIT -> EditListAdapter(context)
        // Fully qualified because it is a different class from the DeviceListAdapter imported for
        // MAIN.
        EditMode.EDIT_MY_CHANNEL -> app.channel2.DeviceListAdapter(context)
        EditMode.SCAN -> ScanAdapter(context)
        EditMode.EXPORT_LIST -> ExportFileListAdapter(context)
    }

    fun createAdapter(context: Context, type: ListType): BaseBindingAdapter<*, *> = when (type) {
        ListType.QR -> QrDeviceAdapter(context)
        ListType.MY_CHANNEL_EDIT_LIST -> MyChannelEditListAdapter(context)
        ListType.PUSH_DEVICE -> DevicePushListAdapter(context)
    }

    // The main list starts with 3 columns, the middle of MainActivity's pinch steps.
    fun createLayoutManager(context: Context, type: EditMode): RecyclerView.LayoutManager = when (type) {
        EditMode.MAIN -> StickyHeadersGridLayoutManager<DeviceListAdapter>(context, 3)
        // The type argument names the adapter that createAdapter returns for the same mode; both
        // edit grids use 4 columns.
        EditMode.EDIT -> StickyHeadersGridLayoutManager<EditListAdapter>(context, 4)
        EditMode.EDIT_MY_CHANNEL -> StickyHeadersGridLayoutManager<app.channel2.DeviceListAdapter>(context, 4)
        EditMode.SCAN, EditMode.EXPORT_LIST -> LinearLayoutManager(context)
    }

    /**
     * The type argument is not read.
     */
    fun createLayoutManager(context: Context, type: ListType): RecyclerView.LayoutManager =
        LinearLayoutManager(context)
}
