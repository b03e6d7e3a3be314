/*
 * Holds one USB configuration flag, Enable, which starts false.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemUsbConfig extends BaseModel {
    public boolean Enable;
}
