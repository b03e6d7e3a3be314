/*
 * Holds a camera connection status string and a flag for whether a test is running; the flag is
 * false until set.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanMediaCameraConnection extends BaseModel {
    public String Status;
    public boolean IsTestRunning;

    public GarbevanMediaCameraConnection() {

    }
}
