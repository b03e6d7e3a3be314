/*
 * Lists each supported cgi command as a triple: the script (TypeCgi), the msubmenu value
 * (TypeSubMenu) and the model class a response should be parsed into. Callers build the request
 * URL with getPath and then hand the response body and getModel() to a parser. The URL is
 * assembled from a fixed scheme, then an optional msubmenu query, then optional caller parameters.
 */
package com.belnelia.parser.cgi;

import com.belnelia.parser.base.BaseApi;
import com.belnelia.parser.cgi.model.CgiBasicSdkAccess;
import com.belnelia.parser.cgi.model.CgiBasicSdkAdmin;
import com.belnelia.parser.cgi.model.CgiBasicSdkGroup;
import com.belnelia.parser.cgi.model.CgiBasicSdkUser;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.cgi.model.CgiDeviceProfile;
import com.belnelia.parser.cgi.model.CgiResult;
import com.belnelia.parser.cgi.model.CgiSearchSdkCalendar;
import com.belnelia.parser.cgi.model.CgiSearchSdkOverlapCount;
import com.belnelia.parser.cgi.model.CgiSearchSdkTimeline;
import com.belnelia.parser.cgi.model.CgiSystemMobileSession;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;
import com.belnelia.parser.cgi.model.unused.CgiSearchSdkTimeline2;

public enum CgiApis implements BaseApi {
    BASIC_SDK_ACCESS(TypeCgi.BASIC_SDK, TypeSubMenu.ACCESS, CgiBasicSdkAccess.class),
    BASIC_SDK_ADMIN(TypeCgi.BASIC_SDK, TypeSubMenu.ADMIN, CgiBasicSdkAdmin.class),
    BASIC_SDK_USER(TypeCgi.BASIC_SDK, TypeSubMenu.USER, CgiBasicSdkUser.class),
    BASIC_SDK_GROUP(TypeCgi.BASIC_SDK, TypeSubMenu.GROUP, CgiBasicSdkGroup.class),

    DEVICE_CAMERA(TypeCgi.DEVICE, TypeSubMenu.CAMERA, CgiDeviceCamera.class),
    DEVICE_PROFILE(TypeCgi.DEVICE, TypeSubMenu.PROFILE, CgiDeviceProfile.class),

    PTZ(TypeCgi.PTZ, TypeSubMenu.NONE, CgiResult.class),

    SEARCH_SDK_CALENDAR(TypeCgi.SEARCH_SDK, TypeSubMenu.CALENDAR, CgiSearchSdkCalendar.class),
    SEARCH_SDK_OVERLAPCOUNT(TypeCgi.SEARCH_SDK, TypeSubMenu.OVERLAPCOUNT, CgiSearchSdkOverlapCount.class),
    SEARCH_SDK_TIMELINE(TypeCgi.SEARCH_SDK, TypeSubMenu.TIMELINE, CgiSearchSdkTimeline.class),
    SEARCH_SDK_TIMELINE2(TypeCgi.SEARCH_SDK, TypeSubMenu.TIMELINE2, CgiSearchSdkTimeline2.class),

    SYSTEM_MOBILESESSION(TypeCgi.SYSTEM, TypeSubMenu.MOBILESESSION, CgiSystemMobileSession.class),
    /**
     * Shares the script and submenu with SYSTEM_MOBILESESSION, so both produce the same base URL;
     * only the caller's parameter string and the result model (CgiResult) differ.
     */
    SYSTEM_MOBILESESSION_DEL(TypeCgi.SYSTEM, TypeSubMenu.MOBILESESSION, CgiResult.class),
    SYSTEM_SYSINFO(TypeCgi.SYSTEM, TypeSubMenu.SYSINFO, CgiSystemSysInfo.class);


    /**
     * The first %s takes the host, the second takes the script file name from TypeCgi.getPath, for
     * example "mobile.cgi"-style names such as "system.cgi".
     */
    private final String SCHEMA = "http://%s/cgi-bin/sdk/%s";

    private TypeCgi typeCgi;
    private TypeSubMenu typeCommand;
    private Class model;

    CgiApis(TypeCgi typeCgi, TypeSubMenu typeCommand, Class model) {
        this.typeCgi = typeCgi;
        this.typeCommand = typeCommand;
        this.model = model;
    }

    @Override
    public Class getModel() {
        return model;
    }

    /**
     * cgi url 경로 반환
     *
     * @return url
     */
    @Override
    public String getPath(String host) {
        // Delegates with a null param, so only the script and msubmenu parts are added.
        return getPath(host, null);
    }

    /**
     * cgi url 경로 반환. 쿼리변수 지원
     *
     * @param param 쿼리변수
     * @return url
     */
    @Override
    public String getPath(String host, Object param) {
        StringBuilder builder = new StringBuilder();
        boolean isSubmenu = false;
        builder.append(String.format(SCHEMA, host, typeCgi.getPath()));

        // TypeSubMenu.NONE returns null, so commands without a submenu get no query yet and the
        // parameter must open it with "?".
        if (typeCommand.getPath() != null) {
            builder.append("?");
            builder.append(typeCommand.getPath());
            isSubmenu = true;
        }

        if (param != null) {
            if (!isSubmenu)
                builder.append("?");
            else
                builder.append("&");
            // The parameter's toString is appended as is; nothing here escapes or encodes it, so
            // it must already be valid query text.
            builder.append(param.toString());
        }

        return builder.toString();
    }
}
