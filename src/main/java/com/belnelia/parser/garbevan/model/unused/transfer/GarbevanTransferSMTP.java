/*
 * Holds one flat set of SMTP settings: server host, port, encryption and authentication,
 * credentials, sender and recipient, and the subject and message text.
 */
package com.belnelia.parser.garbevan.model.unused.transfer;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanTransferSMTP extends BaseModel {
    public String Encryption;
    public String Status;
    public String Host;
    public String Sender;
    public String Authentication;
    public int Port;
    public String Recipient;
    public String Username;
    public String Password;
    public String Subject;
    public String Message;

}
