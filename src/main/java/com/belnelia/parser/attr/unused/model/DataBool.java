/*
 * Marks the bool value type with @ClassXml and names its two String fields true and false, which
 * Java reserves as literals.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.ClassXml;
import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseData;

@ClassXml(keydata = "bool")
public class DataBool extends BaseData {
    @FieldXml(name = "true")
    public String valueTrue;
    @FieldXml(name = "false")
    public String valueFalse;
}
