/*
 * Holds log-server entries under INDEX_LIST plus a response string, where each Log has an index,
 * an enable flag, an IP type, an address and a port.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSystemLogServer extends BaseModel {

    public String Response;
    /**
     * The key Index.0.Enable matches with groups Index, 0 and Enable, and value is a regex for a
     * literal dot.
     */
    @FieldCgi(regex = "^(Index)[.]([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Log> LogServer = new ArrayList<>();

    public static class Log extends BaseModel {
        public int Index;
        public boolean Enable;
        public String IPType;
        public String IPAddress;
        public int Port;
    }
}
