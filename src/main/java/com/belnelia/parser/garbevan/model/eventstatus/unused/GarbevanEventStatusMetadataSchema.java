/*
 * Holds a list of metadata schema entries, each linking an event name to its schema and topic
 * strings. The list starts empty rather than null.
 */
package com.belnelia.parser.garbevan.model.eventstatus.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi
public class GarbevanEventStatusMetadataSchema extends BaseModel {

    public ArrayList<MetaDataSchema> MetaDataSchema = new ArrayList<>();        // parsing

    @ClassCgi
    public static class MetaDataSchema extends BaseModel {
        public String EventName;    // parsing
        public String EventSchema;  // parsing
        public String EventTopic;   // parsing
    }
}
