/*
 * Finds the mp4 recordings in the app's folder under the shared Movies directory and groups them
 * by the day they were last modified. loadFiles rebuilds the grouping from scratch on each call
 * and posts a copy of it. findOrCreateGroup supplies the header entry for each day.
 */
package com.belnelia.viewmodel.export

import config.AppConfig
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.ExportListItem.ChildExportFileItem
import app.model.ExportListItem.HeaderExportFileItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import viewmodel.BaseViewModel

class ExportFileListViewModel : BaseViewModel() {
    private val itemList = linkedMapOf<HeaderExportFileItem, ArrayList<ChildExportFileItem>>()
    private val mutableGroupedFiles =
        MutableLiveData<LinkedHashMap<HeaderExportFileItem, ArrayList<ChildExportFileItem>>>()
    val groupedFilesLiveData: LiveData<LinkedHashMap<HeaderExportFileItem, ArrayList<ChildExportFileItem>>> get() =
        mutableGroupedFiles

    /**
     * Observers get an empty map before the first load.
     */
    init {
        mutableGroupedFiles.value = LinkedHashMap()
    }

    private fun findOrCreateGroup(date: String): HeaderExportFileItem {
        // Looks up groups by their date value, not by key equality. A new group is inserted at the
        // end, so groups keep first-seen order.
        return itemList.keys.find { it.date == date } ?: run {
            val newGroup = HeaderExportFileItem(date)
            itemList[newGroup] = arrayListOf()
            newGroup
        }
    }

    fun loadFiles() {
        itemList.clear()
        val filePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath + "/" + AppConfig.FOLDER_NAME + "/"
        // Newest recordings first
        val fileList: Array<File>? =
            File(filePath).listFiles { filterFile ->
                filterFile.name.lowercase(Locale.getDefault()).endsWith("mp4")
            }?.sortedByDescending { it.lastModified() }?.toTypedArray()

        // With files sorted newest first, days come out newest first too, and so do files within a
        // day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // If the folder is missing or unreadable, listFiles gives null. itemList is then already
        // cleared, but nothing is posted, so observers keep the previous map.
        if (fileList != null) {
            fileList.forEach { file ->
                val dateValue: String = dateFormat.format(Date(file.lastModified()))
                val headerItem = findOrCreateGroup(dateValue)
                val childItem = ChildExportFileItem(file.name.hashCode(), file.name, filePath + file.name)
                itemList[headerItem]?.add(childItem)
            }

            // postValue lets this run off the main thread. Only the map is copied; the child lists
            // inside it are the same objects as in itemList.
            mutableGroupedFiles.postValue(LinkedHashMap(itemList))
        }
    }

}
