/*
 * Holds storage status: overall used and total space, plus a list of per-storage entries whose
 * field annotation matches keys shaped like Storage.<number>.<field>. Each entry may carry a NAS
 * configuration, and sdCardEnabled scans the entries for an enabled DAS one.
 */
package com.belnelia.parser.garbevan.model.system

import com.belnelia.parser.annotation.ClassCgi
import com.belnelia.parser.annotation.FieldCgi
import com.belnelia.parser.base.BaseModel

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
data class GarbevanSystemStorageInfo(

    var UsedSpace: String = "",

    var TotalSpace: String = "",

    @FieldCgi(index = "Storage", regex = "^(Storage)[.]([0-9]+)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    var Storages: ArrayList<Storage> = arrayListOf()
) : BaseModel() {
    data class Storage(
        var Storage: Int = 0,
        var Type: String = "",
        var UsedSpace: String = "",
        var TotalSpace: String = "",
        var Enable: Boolean = false,
        var FileSystem: String = "",
        var Status: String = "",
        var NASConfig: NASConfigure = NASConfigure()

    ) : BaseModel() {

        @FieldCgi(type = FieldCgi.TYPE.LINEAR_FIELD)
        data class NASConfigure(
            var DefaultFolder: String = "",
            var NASIP: String = "",
            var NASUserID: String = "",
            var NASPassword: String = ""
        ) : BaseModel()
    }

    /**
     * Returns true at the first entry whose Type equals "DAS" exactly (case-sensitive) and whose
     * Enable is true, so later entries are not checked.
     */
    fun sdCardEnabled(): Boolean {
        for (index in Storages) {
            if (index.Type == "DAS")
                if (index.Enable) {
                    return index.Enable
                }
        }
        // Reached when Storages is empty or no DAS entry is enabled.
        return false
    }
}
