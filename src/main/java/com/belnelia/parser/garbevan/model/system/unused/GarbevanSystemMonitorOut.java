/*
 * Holds monitor-output entries under INDEX_LIST, each with an index, a use flag, a resolution, a
 * video output and a connected VGA index, plus a separate list of display strings.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSystemMonitorOut extends BaseModel {
    /**
     * Same key pattern and entry fields as GarbevanSystemMonitorIn, so change both together.
     */
    @FieldCgi(regex = "^(Index)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<MonitorOut> MonitorOut = new ArrayList<>();
    /**
     * Display has a bare FieldCgi mark with no regex, unlike the entry list above it, and starts
     * empty.
     */
    @FieldCgi
    public ArrayList<String> Display = new ArrayList<>();

    public static class MonitorOut extends BaseModel {
        public int Index;
        public boolean Use;
        public String Resolution;
        public String VideoOutput;
        public int ConnectedVGAIndex;
    }
}
