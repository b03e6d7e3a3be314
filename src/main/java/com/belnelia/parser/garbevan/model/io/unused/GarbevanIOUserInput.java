/*
 * Models one user input reading as a single State string, in a model marked with the default
 * ClassCgi annotation.
 */
package com.belnelia.parser.garbevan.model.io.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanIOUserInput extends BaseModel {
    public String State;

    public GarbevanIOUserInput() {

    }
}
