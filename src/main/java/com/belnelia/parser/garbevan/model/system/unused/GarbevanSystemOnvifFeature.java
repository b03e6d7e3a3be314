/*
 * Holds one ONVIF feature flag, FocusControl, which starts false.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemOnvifFeature extends BaseModel {

    public boolean FocusControl;
}
