/*
 * Model marked RESPONSE, holding one Response string that starts empty instead of null.
 */
package com.belnelia.parser.garbevan.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi( type = ClassCgi.TYPE.RESPONSE )
public class GarbevanResult extends BaseModel
{
	public String Response = "";
}
