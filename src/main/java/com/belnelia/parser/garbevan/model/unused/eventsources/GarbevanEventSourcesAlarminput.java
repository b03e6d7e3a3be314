/*
 * Models alarm-input settings as an indexed list of AlarmInput entries, each carrying its number,
 * an enable flag and a state string.
 */
package com.belnelia.parser.garbevan.model.unused.eventsources;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventSourcesAlarminput extends BaseModel {

    /**
     * The regex splits a key such as AlarmInput.1.Enable into the name AlarmInput, the index 1 and
     * the property Enable.
     */
    @FieldCgi(type = FieldCgi.TYPE.INDEX_LIST, index = "AlarmInput", regex = "^(AlarmInput).([0-9]+).(\\w+)", value = "\\.")
    public ArrayList<AlarmInput> AlarmInputs = new ArrayList<>();

    public static class AlarmInput extends BaseModel {
        public int AlarmInput;
        public boolean Enable;
        public String State;
    }
}
