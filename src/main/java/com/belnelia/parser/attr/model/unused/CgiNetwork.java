/*
 * Holds network support flags and IPv4/IPv6 filter and QoS limits, with both parts created up
 * front.
 */
package com.belnelia.parser.attr.model.unused;

import com.belnelia.parser.base.BaseModel;

public class CgiNetwork extends BaseModel {
    public static class Support extends BaseModel {
        public boolean POE;
        public boolean BLE;
        public boolean BandwidthControl;
        public boolean WiFi;
        public boolean TUTK;
    }

    public static class Limit extends BaseModel {
        public int MaxIPv4Filter;
        public int MaxIPv6Filter;
        public int MaxIPv4QoS;
        public int MaxIPv6QoS;
    }

    /**
     * Because both parts exist from the start, an unfilled model reads every limit as 0 and every
     * flag as false instead of failing on null.
     */
    public Limit Limit = new Limit();
    public Support Support = new Support();
}
