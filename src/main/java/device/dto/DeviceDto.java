/*
 * Describes a device by type, model, name and firmware version, all fixed at construction because
 * only timestamp has a setter. deviceType and model are checked for null and hashed directly,
 * while deviceName and firmwareVer may be null. timestamp starts at 0 and is left out of equals,
 * hashCode and toString, so setTimestamp never changes equality or hash.
 */
package device.dto;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDto {

    private String deviceType;

    private String model;

    private String deviceName;

    private String firmwareVer;

    private long timestamp;

    /**
     * The null-check message uses the parameter name device_type. A null deviceName or firmwareVer
     * is stored as given, with no check.
     */
    public DeviceDto(String device_type, String model, String deviceName, String firmwareVer) {
        Intrinsics.checkNotNullParameter(device_type, "device_type");
        Intrinsics.checkNotNullParameter(model, "model");
        this.deviceType = device_type;
        this.model = model;
        this.deviceName = deviceName;
        this.firmwareVer = firmwareVer;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getFirmwareVer() {
        return this.firmwareVer;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getModel() {
        return this.model;
    }

    /**
     * Compares the four constructor fields in order through Intrinsics.areEqual, so two null names
     * or two null firmware versions match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceDto)) {
            return false;
        }
        DeviceDto deviceDto = (DeviceDto) other;
        if (!Intrinsics.areEqual(this.deviceType, deviceDto.deviceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, deviceDto.model)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, deviceDto.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firmwareVer, deviceDto.firmwareVer)) {
            return false;
        }
        return true;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int hashCode() {
        // deviceType and model need no null guard here because the constructor rejects null. Each
        // of the two nullable fields contributes 0 when null.
        int withModel = ((this.deviceType.hashCode() * 31) + this.model.hashCode()) * 31;
        String deviceName = this.deviceName;
        int withDeviceName = (withModel + (deviceName == null ? 0 : deviceName.hashCode())) * 31;
        String firmwareVer = this.firmwareVer;
        return withDeviceName + (firmwareVer != null ? firmwareVer.hashCode() : 0);
    }

    public String toString() {
        return "DeviceDto(device_type=" + this.deviceType + ", model=" + this.model + ", device_name=" + this.deviceName + ", firmware_ver=" + this.firmwareVer + ")";
    }
}
