/*
 * Holds one filter entry: the label it matches, whether it is checked, and whether it is the All
 * entry. Only check can change after construction, through setCheck. Because equals and hashCode
 * cover all three fields, toggling check changes both results.
 */
package com.belnelia.settings;

import kotlin.jvm.internal.Intrinsics;

/**
 * 이벤트 타입 구분 데이터
 */
public final class EventTypeData {

    private final String type;
    private boolean check;
    private final boolean all;


    public EventTypeData(String type, boolean check, boolean all) {
        this.type = type;
        this.check = check;
        this.all = all;
    }

    /**
     * Mask bits choose which values come from eventTypeData instead of the arguments: 1 for type,
     * 2 for check, 4 for all. For example, mask 3 keeps type and check and takes the given all.
     */
    public static /* synthetic */ EventTypeData copy$default(EventTypeData eventTypeData, String str, boolean z, boolean z2, int i, Object obj) {
        if ((i & 1) != 0) {
            str = eventTypeData.type;
        }
        if ((i & 2) != 0) {
            z = eventTypeData.check;
        }
        if ((i & 4) != 0) {
            z2 = eventTypeData.all;
        }
        return eventTypeData.copy(str, z, z2);
    }

    public final EventTypeData copy(String type, boolean check, boolean all) {
        return new EventTypeData(type, check, all);
    }

    public final boolean isAll() {
        return this.all;
    }

    public final boolean isCheck() {
        return this.check;
    }

    public final String getType() {
        return this.type;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventTypeData)) {
            return false;
        }
        EventTypeData eventTypeData = (EventTypeData) other;
        return Intrinsics.areEqual((Object) this.type, (Object) eventTypeData.type) && this.check == eventTypeData.check && this.all == eventTypeData.all;
    }

    public final void setCheck(boolean z) {
        this.check = z;
    }

    public int hashCode() {
        String str = this.type;
        // A null type hashes as 0, and check and all each add 1 when true: type "A" (65), check
        // true, all false gives (65*31+1)*31+0 = 62496.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean z = this.check;
        int i = 1;
        int i2 = z ? 1 : 0;
        int i5 = (hashCode + i2) * 31;
        boolean z2 = this.all;
        if (!z2) {
            i = z2 ? 1 : 0;
        }
        return i5 + i;
    }

    public String toString() {
        return "EventTypeData(type=" + this.type + ", check=" + this.check + ", all=" + this.all + ")";
    }
}
