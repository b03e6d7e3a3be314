/*
 * List entry for a device with a mutable push on/off flag. Identity and hash rest on the long
 * itemId, and content compares the DeviceDto reference and the flag. copy keeps all three fields
 * through copyWithDefaults with mask 7.
 */
package app.model;

import device.dto.DeviceDto;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PushDeviceItem implements DiffItem {
    private final long itemId;

    @NotNull
    private final DeviceDto device;

    /**
     * Not final: setPushOn changes it in place, leaving equals and hashCode unaffected.
     */
    private boolean isPushOn;

    public PushDeviceItem(long itemId, @NotNull DeviceDto device, boolean isPushOn) {

        Intrinsics.checkNotNullParameter(device, "device");

        this.itemId = itemId;
        this.device = device;
        this.isPushOn = isPushOn;
    }

    // 자신을 복사하는 method
    @NotNull
    public Object copy() {
        // Mask 7 sets bits 1, 2 and 4, so itemId, device and isPushOn all come from this item.
        return copyWithDefaults(this, 0L, null, false, 7, null);
    }

    @NotNull
    public static PushDeviceItem copyWithDefaults(PushDeviceItem deviceItem, long itemId, DeviceDto device, boolean isPushOn, int mask, Object obj) {
        // Bit 1 keeps itemId, bit 2 device and bit 4 isPushOn; a cleared bit 2 with a null device
        // makes copyWith throw.
        return deviceItem.copyWith(
                ((mask & 1) != 0) ? deviceItem.itemId : itemId,
                ((mask & 2) != 0) ? deviceItem.device : device,
                ((mask & 4) != 0) ? deviceItem.isPushOn : isPushOn);
    }

    public boolean areContentsTheSame(@Nullable Object o) {
        if (o == null || !Intrinsics.areEqual(PushDeviceItem.class, o.getClass())) {
            return false;
        }

        PushDeviceItem otherItem = (PushDeviceItem) o;
        // device is compared with ==, so two distinct DeviceDto objects holding equal values count
        // as different content.
        return (this.device == otherItem.device) &&
                (isPushOn == otherItem.isPushOn);
    }

    @NotNull
    public final PushDeviceItem copyWith(long itemId, @NotNull DeviceDto device, boolean isPushOn) {
        Intrinsics.checkNotNullParameter(device, "device");
        return new PushDeviceItem(
                itemId,
                device,
                isPushOn);
    }

    @NotNull
    public final DeviceDto getDevice() {
        return device;
    }

    /**
     * Naive equality check 'ignoring field members'.
     * 'itemId Only equality check'
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o != null && Intrinsics.areEqual(PushDeviceItem.class, o.getClass())) {
            PushDeviceItem otherItem = (PushDeviceItem) o;
            return (itemId == otherItem.itemId);
        }
        return false;
    }

    public final boolean isPushOn() {
        return this.isPushOn;
    }

    public final void setPushOn(boolean z) {
        this.isPushOn = z;
    }

    @Override
    public int hashCode() {
        // Long.hashCode of itemId keeps the hash in line with equals.
        return Long.hashCode(this.itemId);
    }

    @NotNull
    public String toString() {
        return "PushDeviceItem(id=" + this.itemId + ", device=" + this.device + ", isPushOn=" + this.isPushOn + ")";
    }

}
