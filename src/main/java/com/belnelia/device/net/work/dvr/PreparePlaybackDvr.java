/*
 * Worker that fills in missing DVR login data before playback and opens a mobile session keyed to
 * the device's username. Each of sysInfo, profileInfo, admin, mediaSession and user that is null
 * on the login info adds a CGI request plus a handler that passes the response to
 * deviceModel.notifyListeners. A null profileInfo queues the access request. The final handler
 * fails with MEDIA_DVR_MAX_LOGIN_USER only when the stored session has is_login_ok 3 and
 * device.streamMode is not 1.
 */
package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiBasicSdkAccess;
import com.belnelia.parser.cgi.model.CgiBasicSdkAdmin;
import com.belnelia.parser.cgi.model.CgiBasicSdkUser;
import com.belnelia.parser.cgi.model.CgiSystemMobileSession;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.garbevan.cgi.BaseCommandCGI;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import app.net.ResponseHandler;

public class PreparePlaybackDvr extends BaseWorker {
    public PreparePlaybackDvr(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession channel) {
        final BaseCommandCGI cgi = getLoginInfo();
        final RequestChain chain = new RequestChain().init(device);
        final ArrayList<ResponseHandler> handlers = new ArrayList<>();
        if (cgi.sysInfo == null) {
            chain.addRequest(ApiEndpoint.cgiDvrSysinfo);
            handlers.add(new ResponseHandler<CgiSystemSysInfo>() {
                @Override
                public void onItem(CgiSystemSysInfo sysInfo) {
                    device.deviceModel.notifyListeners(sysInfo);
                }
            });
        }
        if (cgi.profileInfo == null) {
            chain.addRequest(ApiEndpoint.cgiDvrAccess);
            handlers.add(new ResponseHandler<CgiBasicSdkAccess>() {
                @Override
                public void onItem(CgiBasicSdkAccess access) {
                    device.deviceModel.notifyListeners(access);
                }
            });
        }
        if (cgi.admin == null) {
            chain.addRequest(ApiEndpoint.cgiDvrAdmin);
            handlers.add(new ResponseHandler<CgiBasicSdkAdmin>() {
                @Override
                public void onItem(CgiBasicSdkAdmin admin) {
                    device.deviceModel.notifyListeners(admin);
                    cgi.setUsername(device.username);
                }
            });
        }
        if (cgi.mediaSession == null) {
            // Unlike PrepareLiveDvr, the session id sent is the device username, not admin.
            chain.addNamedRequest(buildSessionUrl(device.username), ApiEndpoint.cgiDvrMobilesession);
            handlers.add(new ResponseHandler<CgiSystemMobileSession>() {
                @Override
                public void onItem(CgiSystemMobileSession s) {
                    device.deviceModel.notifyListeners(s);
                }
            });
        }
        if (cgi.user == null) {
            chain.addRequest(ApiEndpoint.cgiDvrUser);
            handlers.add(new ResponseHandler<CgiBasicSdkUser>() {
                @Override
                public void onItem(CgiBasicSdkUser user) {
                    device.deviceModel.notifyListeners(user);
                }
            });
        }
        if (cgi.profileInfo == null) {
            chain.addRequest(ApiEndpoint.cgiDvrAccess);
            handlers.add(new ResponseHandler<CgiBasicSdkAccess>() {
                @Override
                public void onItem(CgiBasicSdkAccess access) {
                    device.deviceModel.notifyListeners(access);
                }
            });
        }
        if (handlers.size() > 0) {
            handlers.add(new ResponseHandler() {
                @Override
                public void onItem(Object o) {
                    // A null mobileSession is accepted here. The count read is
                    // device.streamMode, not the channel connection's, and it is never changed
                    // here.
                    if (cgi.mediaSession != null && cgi.mediaSession.is_login_ok == 3 && device.streamMode != 1) {
                        // For example, is_login_ok 3 with device.streamMode 0 fails here, while
                        // streamMode 1 succeeds.
                        PreparePlaybackDvr.this.sendFail(WiseError.MEDIA_DVR_MAX_LOGIN_USER);
                    } else {
                        PreparePlaybackDvr.this.sendSuccess(o);
                    }
                }

                @Override
                public void onError(WiseError error) {
                    PreparePlaybackDvr.this.sendFail(error);
                }
            });
            chain.executeAllList(handlers);
        } else {
            // With no request queued, no login-count check is made: the cached mediaSession
            // becomes the result even if its is_login_ok is 3.
            sendSuccess(cgi.mediaSession);
        }
        return chain;
    }

    /**
     * The key is built as in PrepareLiveDvr: the sign bit is cleared, the value is reduced modulo
     * 10^12 and zero-padded to 12 digits. username goes into the id parameter as given.
     */
    public String buildSessionUrl(String username) {
        // 12-digit random session key
        String rn = String.format(Locale.US, "%012d", (new SecureRandom().nextLong() & Long.MAX_VALUE) % 1000000000000L);
        return ApiEndpoint.cgiDvrMobilesession.getPath() + "&action=add&id=" + username + "&key=" + rn;
    }
}
