/*
 * Mirrors a JSON Schema document that describes event-status entries. The root gives a type and an
 * items list, and each item's properties block describes Data, EventName, Source and Time. Leaf
 * descriptors that carry only a type string reuse Item.Type, so the tree stops wherever the schema
 * gives just a type.
 */
package com.belnelia.parser.garbevan.model.eventstatus.unused;

import com.google.gson.annotations.SerializedName;
import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanEventStatusEventStatusSchema extends BaseModel {

    public String type;
    /**
     * Starts empty, so a fresh schema has zero items rather than null.
     */
    public ArrayList<Item> items = new ArrayList<>();       // parsing

    public static class Item extends BaseModel {
        public Properties properties;       // parsing
        public String type;                 // parsing

        public static class Type extends BaseModel {
            public String type;  // parsing
        }

        public static class Properties extends BaseModel {
            public Data Data;               // parsing
            public EventName EventName;     // parsing
            public Source Source;           // parsing
            public Type Time;               // parsing


            public static class Data extends BaseModel {
                public DataProperties properties;   // parsing
                public String type;                 // parsing

                public static class DataProperties extends BaseModel {
                    public Type State;  // parsing
                }
            }

            public static class EventName extends BaseModel {
                /**
                 * enum is a reserved word in Java, so Gson maps the schema's enum key onto
                 * enumInfo, the list of allowed event names.
                 */
                @SerializedName("enum")
                public ArrayList<String> enumInfo = new ArrayList<>();  // parsing
            }

            public static class Source extends BaseModel {
                public SourceProperties properties; // parsing
                public String type;                 // parsing

                public static class SourceProperties extends BaseModel {
                    /**
                     * Each source property is a leaf descriptor holding only its schema type, read
                     * through the shared Type class.
                     */
                    public Type Channel;            // parsing
                    public Type ChangedConfigURI;   // parsing
                    public Type DefinedAreaID;      // parsing
                    public Type LineID;             // parsing
                    public Type ROIID;              // parsing
                    public Type SourceID;           // parsing
                }
            }

            public static class Time extends BaseModel {
                public String type;           // parsing
            }
        }
    }
}
