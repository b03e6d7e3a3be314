/*
 * Worker that makes sure the DVR login data for live view is present before streaming. For each of
 * sysInfo, admin, user, deviceProfile and mediaSession that is still null on the login info, it
 * queues the matching CGI request. It also adds a handler that passes that response to
 * deviceModel.notifyListeners. The mobile-session request carries a random key from
 * buildSessionUrl. A final handler, or the direct branch when nothing is missing, reads
 * mediaSession.is_login_ok and the channel connection's streamMode to choose sendSuccess or
 * sendFail.
 */
package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiBasicSdkAdmin;
import com.belnelia.parser.cgi.model.CgiBasicSdkUser;
import com.belnelia.parser.cgi.model.CgiDeviceProfile;
import com.belnelia.parser.cgi.model.CgiSystemMobileSession;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import device.DeviceConnection;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.garbevan.cgi.BaseCommandCGI;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import app.net.ResponseHandler;

public class PrepareLiveDvr extends BaseWorker {
    public PrepareLiveDvr(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession channel) {
        // Fields of the login info that are already set skip their request, so repeat runs send
        // only what is still missing.
        final BaseCommandCGI cgi = getLoginInfo();
        final RequestChain chain = new RequestChain();
        chain.init(device);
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
        if (cgi.user == null) {
            chain.addRequest(ApiEndpoint.cgiDvrUser);
            handlers.add(new ResponseHandler<CgiBasicSdkUser>() {
                @Override
                public void onItem(CgiBasicSdkUser user) {
                    device.deviceModel.notifyListeners(user);
                }
            });
        }
        if (cgi.deviceProfile == null) {
            chain.addRequest(ApiEndpoint.cgiDvrProfile);
            handlers.add(new ResponseHandler<CgiDeviceProfile>() {
                @Override
                public void onItem(CgiDeviceProfile profile) {
                    device.deviceModel.notifyListeners(profile);
                }
            });
        }
        if (cgi.mediaSession == null) {
            chain.addNamedRequest(buildSessionUrl(), ApiEndpoint.cgiDvrMobilesession);
            handlers.add(new ResponseHandler<CgiSystemMobileSession>() {
                @Override
                public void onItem(CgiSystemMobileSession mobileSession) {
                    device.deviceModel.notifyListeners(mobileSession);
                }
            });
        }
        // handlers is non-empty exactly when at least one request was queued, and only then are
        // the completion handler appended and the chain run. With nothing missing, no request is
        // sent and the cached mediaSession is judged at once.
        if (handlers.size() > 0) {
            handlers.add(new ResponseHandler() {
                @Override
                public void onItem(Object o) {
                    // With is_login_ok 3, a streamMode of -1 or 0 stores 0 and fails with
                    // MEDIA_DVR_MAX_LOGIN_USER, and streamMode 1 succeeds. Any other streamMode
                    // returns without calling sendSuccess or sendFail. Any other login value sets
                    // streamMode to 1 and succeeds. For example, is_login_ok 3 with streamMode -1
                    // stores 0 and fails.
                    if (cgi.mediaSession.is_login_ok == 3) {
                        DeviceConnection connection = channel.device;
                        int count = connection.streamMode;
                        if (count == -1 || count == 0) {
                            connection.streamMode = 0;
                            PrepareLiveDvr.this.sendFail(WiseError.MEDIA_DVR_MAX_LOGIN_USER);
                            return;
                        }
                        if (count != 1) {
                            return;
                        }
                    } else {
                        channel.device.streamMode = 1;
                    }
                    PrepareLiveDvr.this.sendSuccess(o);
                }

                @Override
                public void onError(WiseError error) {
                    PrepareLiveDvr.this.sendFail(error);
                }
            });
            chain.executeAllList(handlers);
        } else if (cgi.mediaSession.is_login_ok == 3) {
            if (channel.device.streamMode != -1 && channel.device.streamMode != 0) {
                if (channel.device.streamMode == 1) {
                    sendSuccess(cgi.mediaSession);
                }
            } else {
                channel.device.streamMode = 0;
                sendFail(WiseError.MEDIA_DVR_MAX_LOGIN_USER);
            }
        } else {
            channel.device.streamMode = 1;
            sendSuccess(cgi.mediaSession);
        }
        return chain;
    }

    /**
     * Uses the fixed id admin, whereas PreparePlaybackDvr uses the device username. Masking with
     * Long.MAX_VALUE clears the sign bit, so the remainder lies between 0 and 999999999999. %012d
     * left-pads it with zeros, so 42 becomes 000000000042.
     */
    public String buildSessionUrl() {
        // 12-digit random session key
        String rn = String.format(Locale.US, "%012d", (new SecureRandom().nextLong() & Long.MAX_VALUE) % 1000000000000L);
        return ApiEndpoint.cgiDvrMobilesession.getPath() + "&action=add&id=admin&key=" + rn;
    }
}
