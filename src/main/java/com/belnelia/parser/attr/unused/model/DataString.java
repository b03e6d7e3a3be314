/*
 * Carries two int length bounds and two text fields, format and formatInfo, tagged with the
 * ClassXml data key "string"; the bounds start at 0 and the texts at null.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.ClassXml;
import com.belnelia.parser.base.BaseData;

/**
 * [STRING]
 * 1) type : string
 */
@ClassXml(keydata = "string")
public class DataString extends BaseData{

    public int maxlen;

    public int minlen;

    public String format;

    public String formatInfo;
}
