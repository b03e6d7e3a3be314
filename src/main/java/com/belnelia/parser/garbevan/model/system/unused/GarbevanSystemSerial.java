/*
 * Holds serial-port settings (baud rate, parity, stop bits and data bits), all as String values.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemSerial extends BaseModel {
    public String BaudRate;
    public String ParityBit;
    public String StopBits;
    public String DataBits;
}
