/*
 * Holds one flag for whether push notification is enabled.
 */
package com.belnelia.parser.garbevan.model.eventstatus.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanEventStatusPushNotification extends BaseModel {

    public boolean Enable;      // parsing
}
