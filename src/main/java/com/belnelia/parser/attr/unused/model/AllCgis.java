/*
 * Gathers one field for each of the fifteen per-group CGI constants in XmlApis, for the CGIS_ALL
 * request. Every field stays null until it is filled.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class AllCgis extends BaseModel {
    public CgiEventRules eventrules;
    public CgiEventSource eventsource;
    public CgiEventStatus eventstatus;
    public CgiImage image;
    public CgiIO io;
    public CgiMedia media;
    public CgiNetwork network;
    public CgiOpenSDK opensdk;
    public CgiPTZConfig ptzconfig;
    public CgiPTZControl ptzcontrol;
    public CgiRecording recording;
    public CgiSecurity security;
    public CgiSystem system;
    public CgiTransfer transfer;
    public CgiVideo video;
}
