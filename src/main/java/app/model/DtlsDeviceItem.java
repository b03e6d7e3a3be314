/*
 * List entry wrapping a LiveData holder of a DeviceSession so it can take part in DiffItem-based
 * list updates. Identity and hashing follow the holder object itself. copy builds a new item
 * around the same holder through copyWithDefaults and copyWith.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;

import app.proxy.DeviceSession;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DtlsDeviceItem implements DiffItem {
    @NotNull
    private final MutableLiveData<DeviceSession> device;

    public DtlsDeviceItem(@NotNull MutableLiveData<DeviceSession> device) {
        Intrinsics.checkNotNullParameter(device, "device");
        this.device = device;
    }

    // 자신을 복사하는 method
    @NotNull
    public Object copy() {
        // Mask 1 sets the only bit, so copyWithDefaults ignores the null argument and reuses this
        // item's holder.
        return copyWithDefaults(this, null, 1, null);
    }

    public boolean areContentsTheSame(@Nullable Object o) {
        // Returns true for every argument, null included, so nothing inside the holder's value is
        // compared here.
        return true;
    }

    @NotNull
    public final DtlsDeviceItem copyWith(@NotNull MutableLiveData<DeviceSession> device) {
        Intrinsics.checkNotNullParameter(device, "device");
        return new DtlsDeviceItem(device);
    }

    @NotNull
    public static DtlsDeviceItem copyWithDefaults(DtlsDeviceItem deviceItem, MutableLiveData<DeviceSession> device, int mask, Object obj) {
        // A set bit 1 keeps the source item's device; a clear bit takes the passed one, which
        // copyWith rejects if it is null.
        if ((mask & 1) != 0) {
            device = deviceItem.device;
        }
        return deviceItem.copyWith(device);
    }

    @NotNull
    public final MutableLiveData<DeviceSession> getDevice() {
        return this.device;
    }

    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DtlsDeviceItem)) {
            return false;
        }

        DtlsDeviceItem otherItem = (DtlsDeviceItem) o;
        if (!Intrinsics.areEqual(this.device, otherItem.device)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.device.hashCode();
    }

    @NotNull
    public String toString() {
        return "DtlsDeviceItem(device=" + this.device + ")";
    }
}
