/*
 * Holds seven figures about one device registration: connection type, channel counts, device and
 * registration type, and a time value. Java serialization can carry it. Only the constructor
 * assigns the fields. equals compares all seven, and hashCode combines them the same way, so two
 * instances with matching values are interchangeable as map keys.
 */
package app.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterFAData implements Serializable {

    /**
     * Not final, but nothing in this class writes to them after the constructor.
     */
    private String connectType;
    private int channelCount;
    private int connectedChCount;
    private int selectedChCount;
    private String deviceType;
    private String registerType;
    private int registerTime;

    /**
     * Only the three strings are checked for null. The int counts and registerTime are stored
     * unchecked, so negative or zero values pass.
     */
    public RegisterFAData(String connectType, int channelCount, int connectedChCount, int selectedChCount, String deviceType, String registerType, int registerTime) {
        Intrinsics.checkNotNullParameter(connectType, "connectType");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(registerType, "registerType");
        this.connectType = connectType;
        this.channelCount = channelCount;
        this.connectedChCount = connectedChCount;
        this.selectedChCount = selectedChCount;
        this.deviceType = deviceType;
        this.registerType = registerType;
        this.registerTime = registerTime;
    }

    public final int getChannelCount() {
        return this.channelCount;
    }

    public final String getConnectType() {
        return this.connectType;
    }

    public final int getConnectedChCount() {
        return this.connectedChCount;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final int getRegisterTime() {
        return this.registerTime;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; the class is
     * final, so the instanceof test admits only this type.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterFAData)) {
            return false;
        }
        RegisterFAData registerFaData = (RegisterFAData) obj;
        if (!Intrinsics.areEqual(this.connectType, registerFaData.connectType)) {
            return false;
        }
        if (this.channelCount != registerFaData.channelCount) {
            return false;
        }
        if (this.connectedChCount != registerFaData.connectedChCount) {
            return false;
        }
        if (this.selectedChCount != registerFaData.selectedChCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceType, registerFaData.deviceType)) {
            return false;
        }
        return Intrinsics.areEqual(this.registerType, registerFaData.registerType) && this.registerTime == registerFaData.registerTime;
    }

    public final String getRegisterType() {
        return this.registerType;
    }

    public int hashCode() {
        // Sums each field times a power of 31, with connectType highest. For example, channelCount
        // is weighted by 31^5 = 28629151 and registerTime by 1. Overflow wraps silently, which is
        // fine because the result only needs to match equals.
        return (((((((((((this.connectType.hashCode() * 31) + this.channelCount) * 31) + this.connectedChCount) * 31) + this.selectedChCount) * 31) + this.deviceType.hashCode()) * 31) + this.registerType.hashCode()) * 31) + this.registerTime;
    }

    public String toString() {
        return "RegisterFAData(connectType=" + this.connectType + ", channelCount=" + this.channelCount + ", connectedChCount=" + this.connectedChCount + ", selectedChCount=" + this.selectedChCount + ", deviceType=" + this.deviceType + ", registerType=" + this.registerType + ", registerTime=" + this.registerTime + ")";
    }
}
