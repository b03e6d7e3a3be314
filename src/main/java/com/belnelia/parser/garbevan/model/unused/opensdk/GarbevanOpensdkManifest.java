/*
 * Keeps a response as one unparsed string: both the class and its single field are tagged raw, and
 * no key splitting is declared.
 */
package com.belnelia.parser.garbevan.model.unused.opensdk;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(type = ClassCgi.TYPE.RAW)
public class GarbevanOpensdkManifest extends BaseModel {
    @FieldCgi(type = FieldCgi.TYPE.RAW)
    public String raw;
}
