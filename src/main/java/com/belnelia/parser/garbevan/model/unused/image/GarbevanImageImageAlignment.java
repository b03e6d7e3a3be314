/*
 * Holds a single Response string, with the class marked as ClassCgi RESPONSE type rather than an
 * indexed list.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi(type = ClassCgi.TYPE.RESPONSE)
public class GarbevanImageImageAlignment extends BaseModel {

    public String Response;

}
