/*
 * Holds a list of string entries and has no behaviour of its own; its ClassXml annotation pairs
 * the array key "csv" with the per-item key "entry".
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.ClassXml;
import com.belnelia.parser.base.BaseData;

import java.util.ArrayList;

/**
 * [CSV]
 * 1) type : string
 */
@ClassXml(keyarray = "csv",
        keydata = "entry")
public class DataCsv extends BaseData{

    public ArrayList<String> value = new ArrayList<>();
}
