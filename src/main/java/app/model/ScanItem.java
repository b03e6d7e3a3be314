/*
 * Defines two kinds of scan-list rows under one base type. HeaderScanItem is a group header for
 * one SearchType and holds select-all and expanded flags. ChildScanItem is one discovered device,
 * keyed by its MAC string. In each kind, equals and hashCode use only the key, and
 * areContentsTheSame compares the state that setters change, so a list diff keeps the row and
 * redraws it. copy() passes an all-ones mask to copy$default, so the snapshot takes every field
 * from the item.
 */
package app.model;

import com.belnelia.common.WiseError;

import app.callback.ScanAdapter.SearchType;
import device.DeviceType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScanItem implements DiffItem {

    /**
     * Exactly one header is expected per SearchType, because equality ignores both flags.
     */
    public static final class HeaderScanItem extends ScanItem {

        private final SearchType searchType;

        private boolean isAllSelected;

        private boolean isExpanded;

        public HeaderScanItem(SearchType searchType, boolean isAllSelected, boolean isExpanded) {
            super(null);
            Intrinsics.checkNotNullParameter(searchType, "searchType");
            this.searchType = searchType;
            this.isAllSelected = isAllSelected;
            this.isExpanded = isExpanded;
        }

        public final SearchType getSearchType() {
            return this.searchType;
        }

        public final boolean getAllSelected() {
            return this.isAllSelected;
        }

        public final boolean getExpanded() {
            return this.isExpanded;
        }

        // Each set bit of mask takes the value from the given item instead of the argument.
        public static HeaderScanItem copy$default(HeaderScanItem headerScanItem, SearchType searchType, boolean isAllSelected, boolean isExpanded, int mask, Object marker) {
            if ((mask & 1) != 0) {
                searchType = headerScanItem.searchType;
            }
            if ((mask & 2) != 0) {
                isAllSelected = headerScanItem.isAllSelected;
            }
            if ((mask & 4) != 0) {
                isExpanded = headerScanItem.isExpanded;
            }
            return headerScanItem.copy(searchType, isAllSelected, isExpanded);
        }

        public final HeaderScanItem copy(SearchType searchType, boolean isAllSelected, boolean isExpanded) {
            Intrinsics.checkNotNullParameter(searchType, "searchType");
            return new HeaderScanItem(searchType, isAllSelected, isExpanded);
        }

        public boolean equals(Object obj) {
            // Only searchType decides equality, so toggling expansion or selection keeps the same
            // identity.
            return (obj == null || !Intrinsics.areEqual(HeaderScanItem.class, obj.getClass())) ? false : this.searchType == ((HeaderScanItem) obj).searchType;
        }

        public int hashCode() {
            return this.searchType.hashCode();
        }

        public final void setAllSelected(boolean isAllSelected) {
            this.isAllSelected = isAllSelected;
        }

        public final void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        public String toString() {
            return "HeaderScanItem(searchType=" + this.searchType + ", isAllSelected=" + this.isAllSelected + ", isExpanded=" + this.isExpanded + ")";
        }

        @Override
        public Object copy() {
            // Mask 7 is 1|2|4, so all three fields come from this header and the false
            // placeholders are ignored.
            return copy$default(this, null, false, false, 7, null);
        }

        @Override
        public boolean areContentsTheSame(Object other) {
            if (other == null || !Intrinsics.areEqual(HeaderScanItem.class, other.getClass())) {
                return false;
            }
            HeaderScanItem item = (HeaderScanItem) other;
            // Unlike equals, this compares both flags, so expanding or collapsing a header reports
            // changed contents.
            return this.searchType == item.searchType && this.isAllSelected == item.isAllSelected && this.isExpanded == item.isExpanded;
        }
    }

    /**
     * No argument is null-checked, so any reference field, mac included, may be null.
     */
    public static final class ChildScanItem extends ScanItem {

        private final DeviceType type;

        private final String mac;

        private final String ip;

        private String deviceName;

        private final Integer httpPort;

        private final Integer devicePort;

        private final String ddns;

        private final String alias;

        private int mode;

        private boolean isAlready;

        private boolean isLoading;

        private boolean isError;

        private boolean isSelected;

        private WiseError status;

        public ChildScanItem(DeviceType type, String mac, String ip, String deviceName, Integer httpPort, Integer devicePort, String ddns, String alias, int mode, boolean isAlready, boolean isLoading, boolean isError, boolean isSelected, WiseError status) {
            super(null);
            this.type = type;
            this.mac = mac;
            this.ip = ip;
            this.deviceName = deviceName;
            this.httpPort = httpPort;
            this.devicePort = devicePort;
            this.ddns = ddns;
            this.alias = alias;
            this.mode = mode;
            this.isAlready = isAlready;
            this.isLoading = isLoading;
            this.isError = isError;
            this.isSelected = isSelected;
            this.status = status;
        }

        public final DeviceType getType() {
            return this.type;
        }

        public final String getMac() {
            return this.mac;
        }

        public final String getIp() {
            return this.ip;
        }

        public final String getDeviceName() {
            return this.deviceName;
        }

        public final void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public final Integer getHttpPort() {
            return this.httpPort;
        }

        public final Integer getDevicePort() {
            return this.devicePort;
        }

        public final String getDdns() {
            return this.ddns;
        }

        public final int getMode() {
            return this.mode;
        }

        public final WiseError getStatus() {
            return this.status;
        }

        public final boolean isAlready() {
            return this.isAlready;
        }

        public final void setAlready(boolean isAlready) {
            this.isAlready = isAlready;
        }

        public final boolean isLoading() {
            return this.isLoading;
        }

        public final void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public final boolean isError() {
            return this.isError;
        }

        public final void setError(boolean isError) {
            this.isError = isError;
        }

        public final boolean isSelected() {
            return this.isSelected;
        }

        public final void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public final void setStatus(WiseError status) {
            this.status = status;
        }

        // Each set bit of mask takes the value from the given item instead of the argument.
        public static ChildScanItem copy$default(ChildScanItem childScanItem, DeviceType type, String mac, String ip, String deviceName, Integer httpPort, Integer devicePort, String ddns, String alias, int mode, boolean isAlready, boolean isLoading, boolean isError, boolean isSelected, WiseError status, int mask, Object marker) {
            // Bits map to parameters in order, from 1 for type to 8192 for status. For example,
            // mask 16375 (16383 without 8) keeps every field from the item except deviceName,
            // which comes from the argument.
            return childScanItem.copy((mask & 1) != 0 ? childScanItem.type : type, (mask & 2) != 0 ? childScanItem.mac : mac, (mask & 4) != 0 ? childScanItem.ip : ip, (mask & 8) != 0 ? childScanItem.deviceName : deviceName, (mask & 16) != 0 ? childScanItem.httpPort : httpPort, (mask & 32) != 0 ? childScanItem.devicePort : devicePort, (mask & 64) != 0 ? childScanItem.ddns : ddns, (mask & 128) != 0 ? childScanItem.alias : alias, (mask & 256) != 0 ? childScanItem.mode : mode, (mask & 512) != 0 ? childScanItem.isAlready : isAlready, (mask & 1024) != 0 ? childScanItem.isLoading : isLoading, (mask & 2048) != 0 ? childScanItem.isError : isError, (mask & 4096) != 0 ? childScanItem.isSelected : isSelected, (mask & 8192) != 0 ? childScanItem.status : status);
        }

        public final ChildScanItem copy(DeviceType type, String mac, String ip, String deviceName, Integer httpPort, Integer devicePort, String ddns, String alias, int mode, boolean isAlready, boolean isLoading, boolean isError, boolean isSelected, WiseError status) {
            return new ChildScanItem(type, mac, ip, deviceName, httpPort, devicePort, ddns, alias, mode, isAlready, isLoading, isError, isSelected, status);
        }

        public boolean equals(Object obj) {
            // Intrinsics.areEqual treats two nulls as equal, so any two children with a null mac
            // compare equal.
            return (obj == null || !Intrinsics.areEqual(ChildScanItem.class, obj.getClass())) ? false : Intrinsics.areEqual(this.mac, ((ChildScanItem) obj).mac);
        }

        public int hashCode() {
            String mac = this.mac;
            if (mac != null) {
                // A null mac hashes to 0, so the null-mac items that equals pairs up also share a
                // hash.
                return mac.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "ChildScanItem(type=" + this.type + ", mac=" + this.mac + ", ip=" + this.ip + ", deviceName=" + this.deviceName + ", httpPort=" + this.httpPort + ", devicePort=" + this.devicePort + ", ddns=" + this.ddns + ", alias=" + this.alias + ", mode=" + this.mode + ", isAlready=" + this.isAlready + ", isLoading=" + this.isLoading + ", isError=" + this.isError + ", isSelected=" + this.isSelected + ", status=" + this.status + ")";
        }

        @Override
        public Object copy() {
            // 16383 is 2^14 - 1, which sets all fourteen bits, so every field is copied from this
            // item and the placeholder arguments are never used.
            return copy$default(this, null, null, null, null, null, null, null, null, 0, false, false, false, false, null, 16383, null);
        }

        @Override
        public boolean areContentsTheSame(Object other) {
            if (other == null || !Intrinsics.areEqual(ChildScanItem.class, other.getClass())) {
                return false;
            }
            ChildScanItem item = (ChildScanItem) other;
            // Compares only the four flags and status. ip, deviceName, ports and mode are not
            // compared, so setDeviceName alone is not reported as a content change. status is
            // compared by reference.
            return this.isAlready == item.isAlready && this.isLoading == item.isLoading && this.isError == item.isError && this.isSelected == item.isSelected && this.status == item.status;
        }
    }

    /**
     * Private, so code can only reach it through the marker constructor below. Both subclasses
     * call super(null), which takes that route.
     */
    private ScanItem() {
    }

    /**
     * The marker argument is ignored; it only makes this signature differ from the private one.
     */
    public ScanItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
