/*
 * Links a feature name to a device id. The class declares no constructor and no setter, and its
 * fields are only read, through the getters. equals and hashCode use featureName and deviceId
 * only, so updatedAt never affects either.
 */
package device.dto;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceFeatureDto {
    private String featureName;
    private long deviceId;
    private long updatedAt;

    public final long getDeviceId() {
        return this.deviceId;
    }

    public final String getFeatureName() {
        return this.featureName;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceFeatureDto)) {
            return false;
        }
        DeviceFeatureDto deviceFeatureDto = (DeviceFeatureDto) other;
        if (!Intrinsics.areEqual(this.featureName, deviceFeatureDto.featureName)) {
            return false;
        }
        return this.deviceId == deviceFeatureDto.deviceId;
    }

    /**
     * Computes featureName's hash * 31 + Long.hashCode(deviceId), where Long.hashCode(x) is
     * (int)(x ^ (x >>> 32)). For example, deviceId 7 adds exactly 7.
     */
    public int hashCode() {
        return (this.featureName.hashCode() * 31) + Long.hashCode(this.deviceId);
    }

    public String toString() {
        return "DeviceFeatureDto(feature_name=" + this.featureName + ", device_id=" + this.deviceId + ")";
    }
}
