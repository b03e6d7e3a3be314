/*
 * Holds QoS settings as a PREFIX_LIST of QOS entries. Each entry has an IP type and a nested list
 * of IPList rows, each with an enable flag, index, address, prefix length and DSCP value.
 * Constructors create both lists, so they start empty. The class annotation also sets
 * prefixSortKey to three values.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(prefixSortKey = {0, 2, 1}, type = ClassCgi.TYPE.PREFIX_LIST)
public class GarbevanNetworkQos extends BaseModel {
    // The pattern matches keys like qos.2.IPType, capturing qos, 2 and IPType. Here the dots sit
    // inside [.], so they match only a literal period.
    @FieldCgi(value = "\\.", regex = "^(qos)[.]([0-9]+)[.](\\w+)", type = FieldCgi.TYPE.PREFIX_LIST)
    public ArrayList<QOS> QOS;
    // Response sits on the outer object, beside the list rather than inside any QOS entry.
    public String Response;

    public static class QOS extends BaseModel {
        public static class IPList extends BaseModel {
            public boolean Enable;
            public int Index;
            public String IPAddress;
            public int PrefixLength;
            public int DSCP;

            /**
             * Sets Enable, PrefixLength and DSCP to the same false and 0 the fields would get
             * anyway. IPAddress stays null.
             */
            public IPList() {
                Enable = false;
                PrefixLength = 0;
                DSCP = 0;
            }
        }

        public String IPType;
        @FieldCgi(type = FieldCgi.TYPE.PREFIX_LIST)
        public ArrayList<IPList> IPList;

        public QOS() {
            IPList = new ArrayList<IPList>();
        }
    }

    public GarbevanNetworkQos() {
        QOS = new ArrayList<QOS>();
    }
}
