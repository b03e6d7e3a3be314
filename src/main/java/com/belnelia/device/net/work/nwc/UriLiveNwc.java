/*
 * Gets the live stream address for the session in three steps. It settles which profile to use,
 * requests a stream URI for that channel and profile, then rewrites the returned address into the
 * RTSP URL the player connects to. The profile step reads the cached video profiles and falls back
 * to session.pickBestProfile when no profile is set or the set one is not listed for the channel.
 * The rewrite keeps the path and takes host and port from the device connection, depending on
 * connection type, DDNS and redirect settings. The final URL is stored in session.mainInfo.address
 * and sent as the success value, and the raw URI from the response is kept in
 * device.audioOutProfile.
 */
package com.belnelia.device.net.work.nwc;

import android.content.Context;

import androidx.work.WorkerParameters;

import cache.AttributeCache;
import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.endpoint.ServerRedirector;
import app.net.ResponseHandler;
import model.ProfileInfo;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.device.net.work.BaseWorker;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;

import device.ConnectionType;
import device.DeviceConnection;
import device.PlaybackMode;

/**
 * 라이브 스트림 URI를 요청하는 워커
 */
public class UriLiveNwc extends BaseWorker {
    
    public UriLiveNwc(Context context, WorkerParameters params) {
        super(context, params);
    }
    
    /**
     * Builds the same query shape as the backup URI in PreparePlaybackNwc, but with the live media
     * type and the session's own profile number. executeWork calls this only after checking that
     * the profile number is neither null nor empty.
     */
    private String buildLiveStreamUri(PlaybackSession session) {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiEndpoint.streamuri.getPath());
        builder.append("&Channel=");
        builder.append(session.channelNumber);
        builder.append("&MediaType=");
        builder.append(PlaybackMode.Live);
        builder.append("&Mode=");
        builder.append("Full");
        builder.append("&StreamType=");
        builder.append("RTPUnicast");
        builder.append("&TransportProtocol=");
        builder.append("TCP");
        builder.append("&RTSPOverHTTP=");
        builder.append(session.device.ddnsEnabled ? "True" : "False");
        builder.append("&Profile=");
        builder.append(session.getProfileNumber());
        LOG.e("make StreamUrL", builder.toString());
        return builder.toString();
    }

    /**
     * Returns without changing anything in four cases: no cached video profiles, no best profile
     * found, no entry for the channel, or the requested profile is already listed for the channel.
     */
    private void applyLiveProfileUri(PlaybackSession session, AttributeCache cache) {
        if(cache.videoProfiles == null) return;
        
        String newUri;
        // With no profile number set, the best profile's key is used. With one set but not listed,
        // the best profile's profileNumber is used instead.
        if(session.getProfileNumber() == null) {
            ProfileInfo profileInfo = session.pickBestProfile();
            if(profileInfo == null) return;
            newUri = profileInfo.key;
        } else {
            
            GarbevanMediaVideoProfile.Channel matchedChannel = null;
            for(GarbevanMediaVideoProfile.Channel channel : cache.videoProfiles.VideoProfiles) {
                if(channel.Channel == session.channelNumber) {
                    matchedChannel = channel;
                    break;
                }
            }
            if(matchedChannel == null) return;
            
            // fall back to the best profile only when the requested one is not listed for this channel
            boolean notSupportResolutionProfileInModel = true;
            for(GarbevanMediaVideoProfile.Channel.Profile item : matchedChannel.Profiles) {
                if(StringUtils.compare(session.getProfileNumber(), item.Profile)) {
                    notSupportResolutionProfileInModel = false;
                    break;
                }
            }
            if(!notSupportResolutionProfileInModel) return;
            
            ProfileInfo profileInfo = session.pickBestProfile();
            if(profileInfo == null) return;
            newUri = profileInfo.profileNumber;
            
        }
        
        // The chosen value is applied through setChannelName.
        session.setChannelName(newUri);
    }

    public String buildRtspUrl(PlaybackSession session) throws Exception {
        
        if (StringUtils.isEmpty(session.mainInfo.address)) {
            throw new Exception("url is null");
        }
        
        String[] urlParts = session.mainInfo.address.split("://")[1].split("/");
        String rtspPort = urlParts[0].split(":")[1];
        String addPath = "";
        
        for (int i = 1; i < urlParts.length; i++) {
            addPath += "/";
            addPath += urlParts[i];
        }
        
        String url;
        
        if (session.device.connectionType.equals(ConnectionType.UID)) {
            
            url = "rtsp://" + urlParts[0] + addPath;
        } else if (session.device.connectionType.equals(ConnectionType.DDNS)) {
            
            DeviceConnection connection = session.device;
            
            boolean ddnsEnabled = connection.ddnsEnabled;
            boolean isDdnsRedirect = ServerRedirector.isSupportedAddress(connection.ddnsRedirect);
            
            // With DDNS enabled, the port comes from the connection. A supported redirect uses the
            // domain; otherwise the redirect host is used, with remotePort over HTTPS or
            // redirectPort without it.
            if (ddnsEnabled) {
                
                if (isDdnsRedirect) {
                    url = "rtsp://" + connection.domain + ":" + connection.remotePort + addPath;
                } else {
                    
                    String ddns = connection.ddnsRedirect;
                    if (ddns.contains("://")) {
                        ddns = connection.ddnsRedirect.split("://")[1];
                    }
                    
                    if (connection.useHttps) {
                        url = "rtsp://" + ddns + ":" + connection.remotePort + addPath;
                    } else {
                        url = "rtsp://" + ddns + ":" + connection.redirectPort + addPath;
                    }
                }
                
            } else {
                
                // With DDNS off, an sslPort of -1 falls back to the port parsed from the returned
                // address, for example 554.
                if (isDdnsRedirect) {
                    
                    if (connection.sslPort == -1) {
                        url = "rtsp://" + connection.domain + ":" + rtspPort + addPath;
                    } else {
                        url = "rtsp://" + connection.domain + ":" + connection.sslPort + addPath;
                    }
                    
                } else {
                    
                    String ddns = connection.ddnsRedirect;
                    if (ddns.contains("://")) {
                        ddns = connection.ddnsRedirect.split("://")[1];
                    }
                    
                    if (connection.sslPort == -1) {
                        url = "rtsp://" + ddns + ":" + rtspPort + addPath;
                    } else {
                        url = "rtsp://" + ddns + ":" + connection.sslPort + addPath;
                    }
                }
            }
            
        } else {
            DeviceConnection connection = session.device;
            boolean ddnsEnabled = connection.ddnsEnabled;
            // Other connection types use connection.host. With DDNS enabled, the port is
            // remotePort for relay sessions and httpPort otherwise.
            if (ddnsEnabled) {
                if (session.isRelay()) {
                    url = "rtsp://" + connection.host + ":" + connection.remotePort + addPath;
                } else {
                    url = "rtsp://" + connection.host + ":" + connection.httpPort + addPath;
                }
            } else {
                // Without DDNS, a connection rtspPort of -1 falls back to the parsed port, for
                // example 554, and any other value overrides it.
                if (connection.rtspPort == -1) {
                    url = "rtsp://" + connection.host + ":" + rtspPort + addPath;
                } else {
                    url = "rtsp://" + connection.host + ":" + connection.rtspPort + addPath;
                }

            }
        }
        
        return url;
    }
    
    @Override
    public Object executeWork(final DeviceSession device, final PlaybackSession session) {
        
        AttributeCache cache = getDeviceData();

        // A session with no profiles is stopped, but the method still goes on to the profile step
        // and the check below.
        if(session.profiles.size() == 0) {
            session.stop();
        }
        
        // apply the profile uri for the live stream
        applyLiveProfileUri(session, cache);
        
        RequestChain chain = new RequestChain();
        // Without a profile number no request is sent; the worker fails at once and the unused
        // chain is returned.
        if(session.getProfileNumber() == null || session.getProfileNumber().isEmpty()) {
            sendFail(WiseError.NETWORK_HTTP_ERROR);
            return chain;
        }

        String path = buildLiveStreamUri(session);
        chain.sendToPath(device, path, ApiEndpoint.streamuri, new ResponseHandler<GarbevanMediaStreamUri>() {
            @Override
            public void onError(WiseError error) {
                // Any request error becomes NETWORK_HTTP_ERROR.
                sendFail(WiseError.NETWORK_HTTP_ERROR);
            }
            
            @Override
            public void onItem(GarbevanMediaStreamUri data) {
                device.deviceModel.notifyListeners(data);
                // A response whose text contains "Error Code" is treated as a failure even though
                // it parsed.
                if(!data.toString().contains("Error Code")) {
                    device.audioOutProfile = data.URI;
                    // The raw URI is written first so buildRtspUrl can parse it, and is then
                    // replaced with the rebuilt RTSP URL.
                    session.mainInfo.address = data.URI;
                    if(session.mainInfo.address != null) {
                        try {
                            session.mainInfo.address = buildRtspUrl(session);
                            sendSuccess(session.mainInfo.address);
                        } catch (Exception e) {
                            sendFail(WiseError.GENERAL);
                        }
                    } else {
                        sendFail(WiseError.NETWORK_HTTP_ERROR);
                    }
                } else {
                    sendFail(WiseError.NETWORK_HTTP_ERROR);
                }
            }
        });

        return chain;
    }
}
