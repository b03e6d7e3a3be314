/*
 * Gathers the attribute group models returned for ATTRIBUTES_ALL into one object; each of the
 * eight group fields is null until filled.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class AllAttributes extends BaseModel {
    public GroupEventsource eventsource;
    public GroupIO io;
    public GroupImage image;
    public GroupMedia media;
    public GroupNetwork network;
    public GroupPTZSupport ptzSupport;
    public GroupSecurity security;
    public GroupSystem system;
}
