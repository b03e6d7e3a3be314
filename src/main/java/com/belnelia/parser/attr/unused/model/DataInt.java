/*
 * Holds two int bounds, max and min, both 0 until assigned, tagged with the ClassXml data key
 * "int".
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.ClassXml;
import com.belnelia.parser.base.BaseData;

@ClassXml(keydata = "int")
public class DataInt extends BaseData{
    public int max;

    public int min;
}
