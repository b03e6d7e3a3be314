/*
 * Describes the parameters of event-status, event-scheme and schema-lookup actions as nested field
 * holders that extend BaseModel and declare no methods. Each top-level field holds one group, and
 * each group holds one field per action. Fields stay null until assigned.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

public class CgiEventStatus extends BaseModel {
    public EventScheme eventscheme;
    public EventstatusSchema eventstatusschema;
    public EventStatus eventstatus;
    public MetadataSchema metadataschema;

    /**
     * Monitor, Check and MonitorDiff all share the Channel.#.EventType, AlarmInput, AlarmOutput,
     * SchemaBased, IncludeTimestamp and Timestamp parameters.
     */
    public static class EventStatus extends BaseModel
    {
        public Monitor monitor;
        public Check check;
        public MonitorDiff monitordiff;

        public static class Monitor extends BaseModel
        {
            /**
             * The per-channel event types use the Channel.#.EventType name in all three actions.
             */
            @FieldXml(name = "Channel.#.EventType")
            public DataCsv Channel_EventType;
            public DataString Timestamp;
            public DataCsv AlarmInput;
            public DataCsv AlarmOutput;
            public DataCsv SystemEvent;
            public DataBool SchemaBased;
            public DataBool IncludeTimestamp;
            /**
             * Periodicity appears only in Monitor; MonitorDiff has the same SystemEvent and
             * ChangedConfigURI but no Periodicity.
             */
            public DataInt Periodicity;
            public DataString ChangedConfigURI;
        }

        public static class Check extends BaseModel
        {
            @FieldXml(name = "Channel.#.EventType")
            public DataCsv Channel_EventType;
            public DataCsv AlarmInput;
            public DataBool SchemaBased;
            public DataCsv AlarmOutput;
            public DataBool IncludeTimestamp;
            public DataString Timestamp;
        }

        public static class MonitorDiff extends BaseModel
        {
            @FieldXml(name = "Channel.#.EventType")
            public DataCsv Channel_EventType;
            public DataCsv AlarmInput;
            public DataBool SchemaBased;
            public DataCsv AlarmOutput;
            public DataBool IncludeTimestamp;
            public DataString Timestamp;
            public DataCsv SystemEvent;
            public DataString ChangedConfigURI;
        }

    }


    public static class EventScheme extends BaseModel
    {
        public Set set;
        public View view;

        public static class Set extends BaseModel
        {
            public DataEnum Type;
        }

        /**
         * Declares no parameters of its own.
         */
        public static class View extends BaseModel
        {
        }

    }


    public static class EventstatusSchema extends BaseModel
    {
        public View view;

        public static class View extends BaseModel
        {
            public DataEnum EventName;
        }

    }


    /**
     * Shares the DataEnum EventName with EventstatusSchema.View and adds topic and schema strings.
     */
    public static class MetadataSchema extends BaseModel
    {
        public View view;

        public static class View extends BaseModel
        {
            public DataEnum EventName;
            public DataString EventTopic;
            public DataString EventSchema;
        }

    }

}
