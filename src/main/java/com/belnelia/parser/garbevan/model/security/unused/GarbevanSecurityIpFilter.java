/*
 * Models IP filtering as an access type, a response, and IPFilter groups, each with an IP type and
 * a nested list of Filter entries holding address, mask, index and enable flag.
 */
package com.belnelia.parser.garbevan.model.security.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(prefixSortKey = {0, 1, 2}, type = ClassCgi.TYPE.PREFIX_LIST)
public class GarbevanSecurityIpFilter extends BaseModel {
    public String AccessType;
    public String Response;
    // Matches keys like ipfilter.IPv4.0, capturing ipfilter, the word IPv4 and the number 0, which
    // is three groups for the three positions in prefixSortKey.
    @FieldCgi(regex = "^(ipfilter)[.](\\w+)[.]([0-9]+)", type = FieldCgi.TYPE.PREFIX_LIST)
    public ArrayList<IPFilter> IPFilters = new ArrayList<>();

    public static class IPFilter extends BaseModel {
        public String IPType;
        @FieldCgi(type = FieldCgi.TYPE.PREFIX_LIST)
        public ArrayList<Filter> Filters = new ArrayList<>();

        public static class Filter extends BaseModel {
            public boolean Enable;
            public int IPIndex;
            public int Mask;
            public String Address;
        }
    }
}
