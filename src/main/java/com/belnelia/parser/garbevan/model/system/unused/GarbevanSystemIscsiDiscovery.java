/*
 * Holds the iSCSI targets from discovery as a FieldCgi-marked list of strings, empty until filled.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanSystemIscsiDiscovery extends BaseModel {

    @FieldCgi
    public ArrayList<String> AvailableTargets = new ArrayList<>();
}
