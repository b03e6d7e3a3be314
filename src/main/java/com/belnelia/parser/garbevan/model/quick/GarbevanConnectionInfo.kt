/*
 * Describes a device's connection reply as nested data classes that Gson fills by reflection. Each
 * property is bound to its JSON key through @SerializedName, not through its Kotlin name. The
 * outer object holds one instance of each section. Each section is a flat record of strings,
 * numbers, booleans or string lists.
 */
package com.belnelia.parser.garbevan.model.quick

import com.google.gson.annotations.SerializedName
import com.belnelia.parser.base.BaseModel

import java.util.ArrayList

/**
 * Users and UserGroups are each typed as a single object, so an array under those keys will not
 * map.
 */
data class GarbevanConnectionInfo(
    @SerializedName("DeviceInfo")
    val deviceInfo: DeviceInfo,
    @SerializedName("Date")
    val date: Date,
    @SerializedName("Interface")
    val inter: Interface,
    @SerializedName("PortConf")
    val portConf: PortConf,
    @SerializedName("Users")
    val users: Users,
    @SerializedName("UserGroups")
    val userGroups: UserGroups
) : BaseModel() {
    data class DeviceInfo(
        @SerializedName("Model")
        val model: String,
        @SerializedName("FirmwareVersion")
        val firmwareVersion: String,
        @SerializedName("DeviceType")
        val deviceType: String,
        @SerializedName("CGIVersion")
        val cgiVersion: String,
        @SerializedName("DeviceName")
        val deviceName: String
    )

    /**
     * Times and the zone are kept as the raw strings from the payload, and no code here parses
     * them.
     */
    data class Date(
        @SerializedName("LocalTime")
        val localTime: String,
        @SerializedName("UTCTime")
        val utcTime: String,
        @SerializedName("SyncType")
        val syncType: String,
        @SerializedName("DSTEnable")
        val dstEnable: Boolean,
        @SerializedName("POSIXTimeZone")
        val posixTimezone: String
    )

    data class Interface(
        @SerializedName("MACAddress")
        val macAddress: MacAddress
    ){
        /**
         * Only these three interface keys are read, and Gson skips any other key. Each is
         * nullable, so a missing key leaves that property null.
         */
        data class MacAddress(
            @SerializedName("eth0")
            val eth0: String?,
            @SerializedName("eth1")
            val eth1: String?,
            @SerializedName("eth2")
            val eth2: String?
        )
    }

    data class PortConf(
        @SerializedName("HTTPPort")
        val httpPort: Int,
        @SerializedName("HTTPSPort")
        val httpsPort: Int,
        @SerializedName("RTSPPort")
        val rtspPort: Int
    )

    data class Users(
        @SerializedName("UserID")
        val userID: String,
        @SerializedName("GroupID")
        val groupID: String,
        @SerializedName("UserLevel")
        val userLevel: String
    )

    /**
     * Channel lists stay as string arrays, in payload order.
     */
    data class UserGroups(
        @SerializedName("UserGroupID")
        val userGroupID: String,
        @SerializedName("LiveChannel")
        val liveChannel: ArrayList<String>,
        @SerializedName("SearchChannel")
        val searchChannel: ArrayList<String>,
        @SerializedName("BackupChannel")
        val backupChannel: ArrayList<String>,
        @SerializedName("PTZAccess")
        val ptzAccess: Boolean,
        @SerializedName("AlarmOutputAccess")
        val alarmOutputAccess: Boolean
    )
}
