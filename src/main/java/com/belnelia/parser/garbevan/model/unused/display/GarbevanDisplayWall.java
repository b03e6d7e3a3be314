/*
 * Model of display walls nested four levels deep. Each Wall holds output names, coordinate pairs
 * and a list of Layout entries; each Layout holds MonitorOut entries, and each MonitorOut holds
 * Tile entries. Every list level is tagged with a pattern of the form Name.number.field, so
 * Tile.3.Channel captures Tile, 3 and Channel.
 */
package com.belnelia.parser.garbevan.model.unused.display;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanDisplayWall extends BaseModel {

    public int test;

    @FieldCgi(regex = "^(Index).([0-9]+).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<Wall> Wall= new ArrayList<Wall>();

    @ClassCgi
    public static class Wall extends BaseModel {
        public int Index;
        public String Name;
        @FieldCgi
        public ArrayList<String> MonitorOut = new ArrayList<String>();
        public String SplitMode;
        /**
         * The repeat names x and y match the two float fields of Coordinates, so each entry stands
         * for one point of the wall.
         */
        @FieldCgi(regex = "Coordinates", repeat = {"x", "y"}, type = FieldCgi.TYPE.REPEAT_LIST)
        public ArrayList<GarbevanDisplayWall.Wall.Coordinates> Coordinates = new ArrayList<>();
        public boolean EnableSequence;

        @ClassCgi
        public static class Coordinates extends BaseModel {
            public float x;
            public float y;
        }

        /**
         * Layout keys have the form Layout.1.Name, and the same Name.number.field shape repeats
         * one level down for MonitorOut and again for Tile.
         */
        @FieldCgi(regex = "^(Layout).([0-9]+).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<Layout> Layout = new ArrayList<>();

        @ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
        public static class Layout extends BaseModel {
            public int Index;
            public String Name;
            /**
             * This MonitorOut differs from the Wall-level MonitorOut of the same name: that one is
             * a plain string list, while this one holds indexed entries with their own split mode
             * and tiles.
             */
            @FieldCgi(regex = "^(MonitorOut).([0-9]+).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
            public ArrayList<MonitorOut> MonitorOut = new ArrayList<>();

            @ClassCgi
            public static class MonitorOut extends BaseModel {
                public int Index;
                public String SplitMode;
                @FieldCgi(regex = "^(Tile).([0-9]+).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
                public ArrayList<Tile> Tile = new ArrayList<>();

                @ClassCgi()
                public static class Tile extends BaseModel {
                    /**
                     * Tile fields mix ints for channel, profile and monitor input with strings for
                     * merge, source type and locations; MergeID is set to null explicitly.
                     */
                    public int Index;
                    public String Merge;
                    public String SourceType;
                    public int MonitorIn;
                    public String Location;
                    public int Channel;
                    public String MergeID = null;
                    public int Profile;
                    public String ImageLocation;
                }
            }
            public int SequenceTime;
            public boolean EnableSequence;
            public boolean IsCurrentLayout;

        }

    }

}
