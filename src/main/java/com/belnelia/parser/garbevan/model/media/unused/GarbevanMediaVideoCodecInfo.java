/*
 * Models per-channel video codec capabilities as a nested tree: channel and profile, then view
 * modes, then codecs. Each codec holds lists of General, Record and Email limits on size, frame
 * rate and bitrate. No field here carries a FieldCgi annotation; only the outer class is
 * annotated. General and Record share the same frame rate and VBR and CBR bitrate bounds, General
 * adds an IsTruncated string, and Email keeps only size and frame rate.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaVideoCodecInfo extends BaseModel {
    /**
     * Unlike every other list field in these models, this one has no FieldCgi annotation giving a
     * key regex.
     */
    public ArrayList<Channel> VideoCodecInfo = new ArrayList<>();

    public GarbevanMediaVideoCodecInfo() {

    }

    /**
     * Channel and Profile are ints that are 0 until set; ViewModes starts empty.
     */
    public static class Channel extends BaseModel {
        public int Channel;
        public int Profile;
        public ArrayList<ViewMode> ViewModes = new ArrayList<>();

        public Channel() {

        }

        public static class ViewMode extends BaseModel {
            public String ViewMode;
            public ArrayList<Codec> Codecs = new ArrayList<>();

            public ViewMode() {

            }

            /**
             * One encoding type within a view mode, with three separate lists of limits.
             */
            public static class Codec extends BaseModel {
                public String EncodingType;
                /**
                 * IsDigitalPTZSupported is a boolean, while IsTruncated in General is a string.
                 */
                public boolean IsDigitalPTZSupported;
                public ArrayList<General> General = new ArrayList<>();
                public ArrayList<Record> Record = new ArrayList<>();
                public ArrayList<Email> Email = new ArrayList<>();

                public Codec() {

                }

                /**
                 * Holds general limits: width, height, max and default frame rate, and min, max
                 * and default target bitrate for both VBR and CBR.
                 */
                public static class General extends BaseModel {
                    public String IsTruncated;
                    public int Width;
                    public int Height;
                    public int MaxFPS;
                    public int DefaultFPS;
                    public int MaxVBRTargetBitrate;
                    public int MinVBRTargetBitrate;
                    public int DefaultVBRTargetBitrate;
                    public int MaxCBRTargetBitrate;
                    public int MinCBRTargetBitrate;
                    public int DefaultCBRTargetBitrate;

                    public General() {

                    }
                }

                /**
                 * Record has the same bounds as General but no IsTruncated field.
                 */
                public static class Record extends BaseModel {
                    public int Width;
                    public int Height;
                    public int MaxFPS;
                    public int DefaultFPS;
                    public int MaxVBRTargetBitrate;
                    public int MinVBRTargetBitrate;
                    public int DefaultVBRTargetBitrate;
                    public int MaxCBRTargetBitrate;
                    public int MinCBRTargetBitrate;
                    public int DefaultCBRTargetBitrate;

                    public Record() {

                    }
                }

                /**
                 * Email keeps only width, height and frame rates, with no bitrate bounds.
                 */
                public static class Email extends BaseModel {
                    public int Width;
                    public int Height;
                    public int MaxFPS;
                    public int DefaultFPS;

                    public Email() {

                    }
                }
            }
        }
    }
}
