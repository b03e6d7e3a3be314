/*
 * Models app resource usage. It holds total CPU and memory figures, then a list of apps keyed by
 * AppID, each with its duration, memory use, CPU use and thread count.
 */
package com.belnelia.parser.garbevan.model.unused.opensdk;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.KEY_LIST, value = "=")
public class GarbevanOpensdkAppstatus extends BaseModel {
    public int TotalCPUUsage;
    public int TotalMemoryUsage;

    /**
     * The key pattern matches the installed-apps model, but App here has no ClassCgi annotation.
     */
    @FieldCgi(index = "AppID", value = "\\.", regex = "^(\\w+)[.](\\w+)", type = FieldCgi.TYPE.KEY_LIST)
    public ArrayList<App> Apps = new ArrayList<>();

    public static class App extends BaseModel {
        public String AppID;
        public String Duration;
        public int MemoryUsage;
        public int CPUUsage;
        public int ThreadsCount;
    }


}
