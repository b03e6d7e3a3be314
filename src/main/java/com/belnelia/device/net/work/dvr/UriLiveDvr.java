/*
 * Worker that checks whether the logged-in user may view this channel live. When the login info
 * has noLive set, it succeeds at once with an empty Object and sends nothing. Otherwise it
 * requests the access CGI and, if groupProfile is still null, the group CGI for the user's group
 * index. The final handler succeeds with an empty Object when profileInfo.live is not 1. Otherwise
 * it requires the first returned group to match that index, to have live 1 and to have 1 at this
 * channel in live_chs, and if not it fails with LIVE_UNAUTHORIZED.
 */
package com.belnelia.device.net.work.dvr;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.belnelia.common.WiseError;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.cgi.model.CgiBasicSdkAccess;
import com.belnelia.parser.cgi.model.CgiBasicSdkGroup;
import com.belnelia.parser.cgi.model.CgiBasicSdkUser;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;

import app.garbevan.cgi.BaseCommandCGI;

import java.util.ArrayList;

import app.net.ResponseHandler;

public class UriLiveDvr extends BaseWorker {
    public UriLiveDvr(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession channel) {
        final BaseCommandCGI cgi = getLoginInfo();
        final RequestChain chain = new RequestChain();
        if (cgi.noLive) {
            sendSuccess(new Object());
        } else {
            chain.init(device);
            final ArrayList<ResponseHandler> handlers = new ArrayList<>();
            chain.addRequest(ApiEndpoint.cgiDvrAccess);
            handlers.add(new ResponseHandler<CgiBasicSdkAccess>() {
                @Override
                public void onItem(CgiBasicSdkAccess access) {
                    device.deviceModel.notifyListeners(access);
                }
            });
            if (cgi.groupProfile == null) {
                ApiEndpoint endpoint = ApiEndpoint.cgiDvrGroup;
                // The user's group index is appended directly to the endpoint path, so index 2
                // adds the character 2 to the end.
                chain.addNamedRequest(endpoint.getPath() + findGroupIndex(device, cgi), endpoint);
                handlers.add(new ResponseHandler<CgiBasicSdkGroup>() {
                    @Override
                    public void onItem(CgiBasicSdkGroup group) {
                        device.deviceModel.notifyListeners(group);
                    }
                });
            }
            handlers.add(new ResponseHandler() {
                @Override
                public void onItem(Object o) {
                    if (cgi.profileInfo.live != 1) {
                        UriLiveDvr.this.sendSuccess(new Object());
                    } else if (UriLiveDvr.this.findGroupIndex(device, cgi) != cgi.groupProfile.groups.get(0).index || cgi.groupProfile.groups.get(0).live != 1 || !cgi.groupProfile.groups.get(0).live_chs.get(channel.channelNumber).equals(1)) {
                        UriLiveDvr.this.sendFail(WiseError.LIVE_UNAUTHORIZED);
                    } else {
                        UriLiveDvr.this.sendSuccess(o);
                    }
                }

                @Override
                public void onError(WiseError error) {
                    UriLiveDvr.this.sendFail(error);
                }
            });
            chain.executeAllList(handlers);
        }
        // On the noLive path the chain was never initialised and only serves as the debug tag.
        return chain;
    }

    /**
     * Returns the g_index of the first user whose id equals the session username, or 0 when none
     * matches. cgi.user and its users list must already be loaded, since the list is iterated
     * directly.
     */
    private int findGroupIndex(DeviceSession device, BaseCommandCGI cgi) {
        for (CgiBasicSdkUser.User user : cgi.user.users) {
            if (user.id != null && user.id.equals(device.username)) {
                return user.g_index;
            }
        }
        return 0;
    }
}
