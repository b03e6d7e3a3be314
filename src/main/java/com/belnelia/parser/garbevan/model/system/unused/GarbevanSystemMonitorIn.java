/*
 * Holds monitor-input entries under INDEX_LIST, each with an index, a use flag, a resolution, a
 * video output and a connected VGA index.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSystemMonitorIn extends BaseModel {
    /**
     * Matches keys like Index.Resolution or Index.2, since \\w+ takes letters, digits and
     * underscores after the dot.
     */
    @FieldCgi(regex = "^(Index)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<MonitorIn> MonitorIn = new ArrayList<>();

    public static class MonitorIn extends BaseModel {
        public int Index;
        public boolean Use;
        public String Resolution;
        public String VideoOutput;
        public int ConnectedVGAIndex;
    }
}
