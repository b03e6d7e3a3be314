/*
 * Holds three String settings: an RTSP video-summary value, a web viewer URL and event-status ROI
 * ID support.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemSsmHiddenMenu extends BaseModel {
    public String RTSPVideoSummaryFix;
    public String WebviewerURL;
    public String EventStatusROIIDSupport;
}
