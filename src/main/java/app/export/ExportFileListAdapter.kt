/*
 * Drives an expandable list of export files in which header rows bind nothing and child rows show
 * a thumbnail of the file at their path. The hosting Context is also the click listener.
 * getItemViewType maps each row to a view type, and the base adapter then routes that row to
 * bindHeader or bindItem.
 */
package app.export

import android.content.Context
import android.net.Uri
import app.databinding.ThumbnailItemBinding
import app.databinding.TitleBinding
import app.model.ExportListItem
import app.model.ExportListItem.ChildExportFileItem
import app.model.ExportListItem.HeaderExportFileItem
import com.bumptech.glide.Glide
import com.priveria.wisenetmobile.android.R
import java.io.File
import java.io.IOException
import ui.binding.BindingViewHolder
import ui.binding.ExpandableAdapter
import ui.binding.ViewTypes

class ExportFileListAdapter(
    private val context: Context) :
    ExpandableAdapter<ExportListItem, TitleBinding, ThumbnailItemBinding>(
        R.layout.item_export_file_header,
        R.layout.item_export_file,
        22,
        23
    ) {

    /**
     * The cast runs at construction, so a Context that does not implement ExportListEventListener
     * throws ClassCastException right away.
     */
    private val listener: ExportListEventListener = context as ExportListEventListener

    interface ExportListEventListener {
        fun onChildItemClicked(item : ChildExportFileItem)
     }

    override fun bindHeader(holder: BindingViewHolder<TitleBinding>, position: Int) {
    }

    override fun bindItem(holder: BindingViewHolder<ThumbnailItemBinding>, position: Int) {
        val binding =  holder.binding
        // Every child row gets the same listener instance as its view model.
        binding.setViewModel(listener)


        // This assumes bindItem is only called for child positions; a header here would throw
        // ClassCastException.
        val item = getItem(position) as ChildExportFileItem
        try {
            // Uri.fromFile does not check that the file exists, so a missing file is left for
            // Glide to handle. thumbnail(0.1f) first shows a copy at a tenth of the size while the
            // full image loads.
            val imageUri: Uri = Uri.fromFile(File(item.filePath))
            Glide.with(context)
                .load(imageUri)
                .thumbnail(0.1f)
                .into(binding.thumbnailImage)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Headers map to typeDefault, children to typeSecond, and anything else to typeThird.
        if (currentList[position] is HeaderExportFileItem) return ViewTypes.INSTANCE.typeDefault
        if (currentList[position] is ChildExportFileItem) return ViewTypes.INSTANCE.typeSecond
        return ViewTypes.INSTANCE.typeThird
    }
}
