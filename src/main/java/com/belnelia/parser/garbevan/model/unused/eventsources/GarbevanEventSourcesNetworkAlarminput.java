/*
 * Models network alarm input settings as an indexed list of NetworkAlarmInput entries, each
 * holding a channel number and an enable flag.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesNetworkAlarminput extends BaseModel {

    /**
     * Keys such as Channel.0.Enable match with the index 0 and the property Enable.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<NetworkAlarmInput> NetworkAlarmInputs = new ArrayList<>();

    public static class NetworkAlarmInput extends BaseModel {
        public int Channel;
        public boolean Enable;
    }
}
