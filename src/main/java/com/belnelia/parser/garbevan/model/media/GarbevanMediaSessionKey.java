/*
 * Holds one session key string in a flat model marked with the default ClassCgi annotation and
 * built by a no-argument constructor.
 */
package com.belnelia.parser.garbevan.model.media;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanMediaSessionKey extends BaseModel {
    public String SessionKey;

    public GarbevanMediaSessionKey() {

    }
}
