/*
 * Holds the attribute groups read for ATTRIBUTES_ALL_LITE; each group field stays null until it is
 * filled.
 */
package com.belnelia.parser.attr.model;

import com.belnelia.parser.base.BaseModel;

public class AllAttributes extends BaseModel {
    public CgiImage image;
    public CgiIO io;
    public CgiMedia media;
    public CgiPTZSupport ptzSupport;
    public CgiRecording recording;
    public CgiSystem system;
}
