/*
 * Models view modes per channel as two nested lists. Each channel entry holds its number and a
 * list of views, and each view carries a numeric mode and a type string.
 */
package com.belnelia.parser.garbevan.model.unused.image;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanImageViewModes extends BaseModel {

    /**
     * The pattern has no end anchor, so a key like Channel.1.ViewMode.0.Type matches only its
     * Channel.1 prefix, capturing Channel and 1.
     */
    @FieldCgi(index = "Channel", value = "\\.", regex = "^(Channel)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<ViewMode> ViewModes = new ArrayList<>();

    public static class ViewMode extends BaseModel {

        public int Channel;

        /**
         * This is the same shape one level down: ViewMode.0 captures ViewMode and 0.
         */
        @FieldCgi(index = "ViewMode", value = "\\.", regex = "^(ViewMode)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LIST)
        public ArrayList<View> Views = new ArrayList<>();

        public static class View extends BaseModel {

            public String Type;
            public int ViewMode;

        }
    }
}
