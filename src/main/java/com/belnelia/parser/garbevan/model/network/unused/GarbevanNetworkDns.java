/*
 * Holds DNS settings as a two-level list: one DNS row per InterfaceName, each with its own list of
 * DNSByIPType rows keyed by IPType. Both levels use LINE_REPEAT_LIST with "=". Both constructors
 * create their lists, so neither level starts null.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.LINE_REPEAT_LIST)
public class GarbevanNetworkDns extends BaseModel {
    /**
     * The field and the nested class are both named DNS. Java keeps type and variable names apart,
     * so ArrayList<DNS> names the class and the assignment names the field.
     */
    @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
    public ArrayList<DNS> DNS;


    public static class DNS extends BaseModel {

        @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
        public String InterfaceName;

        /**
         * This inner list is created per DNS row, so each interface keeps its own IP-type entries.
         */
        @FieldCgi(value = "=", type = FieldCgi.TYPE.LINE_REPEAT_LIST)
        public ArrayList<DNSByIPType> DNSByIPType;


        public static class DNSByIPType extends BaseModel {

            @FieldCgi(type = FieldCgi.TYPE.LINE_REPEAT_KEY)
            public String IPType;
            public String Type;
            public String PrimaryDNS;
        }

        public DNS() {
            DNSByIPType = new ArrayList<DNSByIPType>();
        }

    }


    public GarbevanNetworkDns() {
        DNS = new ArrayList<DNS>();
    }
}
