/*
 * Models media capabilities: a Support branch whose list of Channel records holds streaming, codec
 * and audio flags, and a Limit branch holding a list of per-entry caps plus two top-level string
 * lists. Support and Limit start null, lists start empty, flags read false and int caps 0.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

public class GroupMedia extends BaseModel {

    /**
     * [Limit]
     */
    public Limit Limit;
    /**
     * [Support]
     */
    public Support Support;

    public static class Support extends BaseModel {

        public static class Channel extends BaseModel {

            public boolean Live;
            public boolean AudioIn;
            public boolean VideoSetting;
            /**
             * Codec names are kept as strings, one per element; a record with no codecs holds an
             * empty list, not null.
             */
            @FieldXml
            public ArrayList<String> VideoEncodingType = new ArrayList<>();

            @FieldXml
            public ArrayList<String> AudioEncodingType = new ArrayList<>();
            public boolean WiseStream;
            public boolean VideoOut;

            public boolean DeviceAudioOutput;
            public boolean ATC;

            public boolean ChannelAudioOutput;

            public boolean MultiAudioOutput;


            /**
             * Each Stream_* flag is an independent boolean for one transport variant; setting an
             * SRTP flag does not change its plain counterpart.
             */
            public boolean Stream_Multicast;

            public boolean Stream_UDP;


            public boolean Stream_TCP;


            public boolean Stream_SRTP_UDP;


            public boolean Stream_SRTP_TCP;


            public boolean Stream_SRTP_Multicast;

            public boolean Stream_SRTP_RTSPOverHTTPS;

            public boolean Stream_SRTP_RTSPOverHTTP;

            public boolean Stream_SRTP_RTSPOverRTSPOverTCP;

            public boolean Stream_RTPOverRTSPOverTCP;


            public boolean Stream_RTSPOverHTTPS;

            public boolean Stream_RTSPOverHTTP;

            public boolean Stream_AudioBackchannelHTTPPost;

            public boolean Stream_BackchannelOverPost;

            public boolean Protocol_GARBEVAN;

            public boolean Stream_MultiProfiles;

            public boolean Stream_Metadata;


            public boolean Crop;

            public boolean FixedProfileCodecChange;

            public boolean DynamicFPS;

            public boolean DynamicGOV;

            public boolean ExactTimeStamp;

        }

        public ArrayList<Channel> channel = new ArrayList<>();

    }

    public static class Limit extends BaseModel {

        public static class Channel extends BaseModel {
            public int MaxProfile;
            public int MaxAudioInput;
            /**
             * The only String among these caps, so it reads null when unset while the int caps
             * read 0.
             */
            public String MaxResolution;
            public int MaxAudioOutput;

        }

        public ArrayList<Channel> Channel = new ArrayList<>();

        /**
         * Both string lists sit on Limit itself rather than on any Channel entry.
         */
        @FieldXml
        public ArrayList<String> StreamingMetadata = new ArrayList<>();

        @FieldXml
        public ArrayList<String> StreamingProfiles = new ArrayList<>();

    }

}
