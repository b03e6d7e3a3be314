/*
 * Models network limits and support flags; unlike the other group models here, Limit and Support
 * are created at construction, so on a new instance they are never null and their fields read 0 or
 * false until set.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class GroupNetwork extends BaseModel {

    public Limit Limit = new Limit();
    public Support Support = new Support();

    public static class Limit extends BaseModel {

        public int MaxIPv4Filter;

        public int MaxIPv6Filter;

        public int MaxIPv4QoS;

        public int MaxIPv6QoS;
    }

    public static class Support extends BaseModel {

        public boolean TUTK;

        public boolean BLE;

        public boolean BandwidthControl;

        public boolean POE;

        public boolean WiFi;
    }
}
