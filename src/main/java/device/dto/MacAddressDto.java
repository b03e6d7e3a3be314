/*
 * Pairs a MAC address string with a device id. Both are set only by the constructor, which rejects
 * a null address, and the class has no setters. equals, hashCode and toString all use exactly
 * these two fields.
 */
package device.dto;

import kotlin.jvm.internal.Intrinsics;

public final class MacAddressDto {
    private String macAdd;
    private long deviceId;

    public MacAddressDto(String mac_add, long deviceId) {
        Intrinsics.checkNotNullParameter(mac_add, "mac_add");
        this.macAdd = mac_add;
        this.deviceId = deviceId;
    }

    public final long getDeviceId() {
        return this.deviceId;
    }

    public final String getMacAdd() {
        return this.macAdd;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MacAddressDto)) {
            return false;
        }
        MacAddressDto macAddressDto = (MacAddressDto) other;
        if (!Intrinsics.areEqual(this.macAdd, macAddressDto.macAdd)) {
            return false;
        }
        return this.deviceId == macAddressDto.deviceId;
    }

    public int hashCode() {
        // macAdd is hashed without a null guard because the constructor rejects null. For deviceId
        // 1L << 32, Long.hashCode XORs the high half into the low half and gives 1.
        return (this.macAdd.hashCode() * 31) + Long.hashCode(this.deviceId);
    }

    public String toString() {
        return "MacAddressDto(mac_add=" + this.macAdd + ", device_id=" + this.deviceId + ")";
    }
}
