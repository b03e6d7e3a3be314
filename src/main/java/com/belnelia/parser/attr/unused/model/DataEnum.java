/*
 * Holds a list of string entries and has no behaviour of its own; its ClassXml annotation pairs
 * the array key "enum" with the per-item key "entry".
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.ClassXml;
import com.belnelia.parser.base.BaseData;

import java.util.ArrayList;

/**
 * [ENUM]
 * 1) type : string
 */
@ClassXml(keyarray = "enum",
        keydata = "entry")
public class DataEnum extends BaseData{

    public ArrayList<String> value = new ArrayList<>();
}
