/*
 * Holds an overall enable flag and an INDEX_LIST of SNMPTrap rows. Each row has a trap number, an
 * address and one flag per event kind.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanNetworkSnmpTrap extends BaseModel {
    public boolean Enable;
    /**
     * The index names SNMPTrap's int field Trap. The pattern matches keys like Trap.1, capturing
     * Trap and 1. Because \w also matches letters and there is no end anchor, Trap.Address and
     * Trap.1.Address match too.
     */
    @FieldCgi(value = "\\.", index = "Trap", type = FieldCgi.TYPE.INDEX_LIST, regex = "^(Trap)[.](\\w+)")
    public ArrayList<SNMPTrap> SNMPTrap;


    public static class SNMPTrap extends BaseModel {
        public int Trap;
        public String Address;
        public boolean ColdStart;
        public boolean WarmStart;
        public boolean LinkUp;
        public boolean LinkDown;
        public boolean AuthenticationFailure;
    }


    public GarbevanNetworkSnmpTrap() {
        SNMPTrap = new ArrayList<SNMPTrap>();
    }
}
