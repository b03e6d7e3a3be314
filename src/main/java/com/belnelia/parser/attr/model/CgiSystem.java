/*
 * Holds system channel limits; Limit is the only field and stays null until assigned, while
 * Property and Support declare no fields.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.base.BaseModel;

public class CgiSystem extends BaseModel {
    public static class Property extends BaseModel {

    }

    public static class Support extends BaseModel {
    }

    public static class Limit extends BaseModel {
        public int ChannelExpansionLimit;
        public int MaxChannel;
    }

    public Limit Limit;
}
