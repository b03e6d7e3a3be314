/*
 * Maps each device request to a URL and to the model class its response is read into. Each
 * constant pairs a BaseXmlType (from TypeGroup for attribute groups or TypeCgi for CGI groups)
 * with a model class. getPath fills a fixed URL template with a host and that type's value.
 * getModel returns the class the caller should build from the response.
 */
package com.belnelia.parser.attr;

import com.belnelia.parser.attr.unused.model.AllAttributes;
import com.belnelia.parser.attr.unused.model.AllCgis;
import com.belnelia.parser.attr.unused.model.CgiEventRules;
import com.belnelia.parser.attr.unused.model.CgiEventSource;
import com.belnelia.parser.attr.unused.model.CgiEventStatus;
import com.belnelia.parser.attr.unused.model.CgiIO;
import com.belnelia.parser.attr.unused.model.CgiImage;
import com.belnelia.parser.attr.unused.model.CgiMedia;
import com.belnelia.parser.attr.unused.model.CgiNetwork;
import com.belnelia.parser.attr.unused.model.CgiOpenSDK;
import com.belnelia.parser.attr.unused.model.CgiPTZConfig;
import com.belnelia.parser.attr.unused.model.CgiPTZControl;
import com.belnelia.parser.attr.unused.model.CgiRecording;
import com.belnelia.parser.attr.unused.model.CgiSecurity;
import com.belnelia.parser.attr.unused.model.CgiSystem;
import com.belnelia.parser.attr.unused.model.CgiTransfer;
import com.belnelia.parser.attr.unused.model.CgiVideo;
import com.belnelia.parser.attr.unused.model.GroupEventsource;
import com.belnelia.parser.attr.unused.model.GroupIO;
import com.belnelia.parser.attr.unused.model.GroupImage;
import com.belnelia.parser.attr.unused.model.GroupMedia;
import com.belnelia.parser.attr.unused.model.GroupNetwork;
import com.belnelia.parser.attr.unused.model.GroupPTZSupport;
import com.belnelia.parser.attr.unused.model.GroupRecording;
import com.belnelia.parser.attr.unused.model.GroupSystem;
import com.belnelia.parser.attr.unused.model.GroupTransfer;
import com.belnelia.parser.base.BaseApi;

public enum XmlApis implements BaseApi {
    ATTRIBUTES_ALL(TypeGroup.ALL, AllAttributes.class),
    /**
     * The fully qualified name is needed because the simple name AllAttributes is already imported
     * from the unused.model package. This constant uses the smaller model in attr.model instead.
     */
    ATTRIBUTES_ALL_LITE(TypeGroup.ALL, com.belnelia.parser.attr.model.AllAttributes.class),
    ATTRIBUTES_SYSTEM(TypeGroup.SYSTEM, GroupSystem.class),
    ATTRIBUTES_SYSTEM_SUPPORT(TypeGroup.SYSTEM, GroupSystem.Support.class),
    ATTRIBUTES_NETWORK(TypeGroup.NETWORK, GroupNetwork.class),
    ATTRIBUTES_TRANSFER(TypeGroup.TRANSFER, GroupTransfer.class),
    ATTRIBUTES_MEDIA(TypeGroup.MEDIA, GroupMedia.class),
    ATTRIBUTES_MEDIA_SUPPORT_CHANNEL(TypeGroup.MEDIA, GroupMedia.Support.Channel.class),
    ATTRIBUTES_IMAGE(TypeGroup.IMAGE, GroupImage.class),
    ATTRIBUTES_PTZSUPPORT(TypeGroup.PTZSUPPORT, GroupPTZSupport.class),
    ATTRIBUTES_RECORDING(TypeGroup.RECORDING, GroupRecording.class),
    ATTRIBUTES_EVENTSOURCE(TypeGroup.EVENTSOURCE, GroupEventsource.class),
    ATTRIBUTES_IO(TypeGroup.IO, GroupIO.class),

    CGIS_ALL(TypeCgi.ALL, AllCgis.class),
    CGIS_SYSTEM(TypeCgi.SYSTEM, CgiSystem.class),
    CGIS_NETWORK(TypeCgi.NETWORK, CgiNetwork.class),
    CGIS_SECURITY(TypeCgi.SECURITY, CgiSecurity.class),
    CGIS_VIDEO(TypeCgi.VIDEO, CgiVideo.class),
    CGIS_MEDIA(TypeCgi.MEDIA, CgiMedia.class),
    CGIS_IMAGE(TypeCgi.IMAGE, CgiImage.class),
    CGIS_TRANSFER(TypeCgi.TRANSFER, CgiTransfer.class),
    CGIS_EVENTSOURCES(TypeCgi.EVENTSOURCES, CgiEventSource.class),
    CGIS_EVENTSTATUS(TypeCgi.EVENTSTATUS, CgiEventStatus.class),
    CGIS_EVENTRULES(TypeCgi.EVENTRULES, CgiEventRules.class),
    CGIS_IO(TypeCgi.IO, CgiIO.class),
    CGIS_PTZCONTROL(TypeCgi.PTZCONTROL, CgiPTZControl.class),
    CGIS_PTZCONFIG(TypeCgi.PTZCONFIG, CgiPTZConfig.class),
    CGIS_RECORDING(TypeCgi.RECORDING, CgiRecording.class),
    CGIS_OPENSDK(TypeCgi.OPENSDK, CgiOpenSDK.class),
    /**
     * CGIS_OK and CGIS_NG carry no model class, so getModel returns null for them, and callers
     * must check for that before using the class.
     */
    CGIS_OK(TypeCgi.OK, null),
    CGIS_NG(TypeCgi.NG, null),;

    /**
     * Template with two %s slots, filled in order with the host and the type's value.
     */
    private final String SCHEMA ="http://%s/stw-cgi/%s";

    /**
     * Supplies the path segment after stw-cgi through getValue; it is assigned only in the
     * constructor.
     */
    private BaseXmlType type;
    /**
     * Raw Class, so callers get no compile-time check of what the model type is.
     */
    private Class model;

    XmlApis(BaseXmlType type, Class model) {
        this.type = type;
        this.model = model;
    }

    @Override
    public Class getModel() {
        return model;
    }

    /**
     * Delegates with null data, so both overloads give the same URL for a given host.
     */
    @Override
    public String getPath(String host) {
        return getPath(host, null);
    }

    /**
     * The URL depends only on host and this constant's type value.
     */
    @Override
    public String getPath(String host, Object data) {
        StringBuilder path = new StringBuilder();

        path.append(String.format(SCHEMA, host, type.getValue()));

        return path.toString();
    }
}
