/*
 * Models video parameters as nested public fields: stream and snapshot groups, each with only a
 * View whose first fields are Channel and Profile as DataInt.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class CgiVideo extends BaseModel {

    public Stream stream;

    public static class Stream extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataInt Channel;
            public DataInt Profile;

            /**
             * Only Stream.View adds format fields after Channel and Profile: Resolution,
             * CodecType, FrameRate and CompressionLevel.
             */
            public DataEnum Resolution;
            public DataEnum CodecType;
            public DataInt FrameRate;
            public DataInt CompressionLevel;
        }
    }

    public Snapshot snapshot;

    public static class Snapshot extends BaseModel {
        public View view;

        public static class View extends BaseModel {
            public DataInt Channel;
            public DataInt Profile;
        }
    }
}
