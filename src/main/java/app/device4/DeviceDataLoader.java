/*
 * Loads one month of a playback channel's recording calendar. loadCalendar first runs
 * connectDevice. For a DDNS device, connectDevice probes it with a device-info request and falls
 * back to starting a P2P proxy on failure; for a P2P session it starts the proxy directly. The
 * connection outcome is passed on as an error, or null for success. fetchCalendarAndUsers then
 * queues requests for any missing security data plus the month's calendar search, and a final
 * handler checks search permission and returns the channel's result string. The camera state
 * object is shared: it receives the device info and calendar search and is read for the security
 * fields.
 */
package app.device4;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.endpoint.ServerRedirector;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.proxy.ProxyServerManager;
import app.garbevan.profile.GarbevanCamera;

import com.belnelia.common.WiseError;
import com.belnelia.common.util.DateUtil;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import device.ConnectionType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeviceDataLoader {
    /**
     * Shared camera state: it is written with device info and the latest calendar search, and read
     * for users, authority and user groups.
     */
    GarbevanCamera deviceState;
    /**
     * The channel's own device session, taken from channel.device in the constructor.
     */
    DeviceSession connection;
    /**
     * Supplies the channel number used in the request and the permission check, and owns the
     * per-month calendar cache.
     */
    PlaybackSession channel;

    public DeviceDataLoader(GarbevanCamera deviceState, PlaybackSession channel) {
        this.deviceState = deviceState;
        this.connection = channel.device;
        this.channel = channel;
    }

    /**
     * A null error means the step succeeded and work may continue.
     */
    private interface ErrorCallback {
        void onError(WiseError error);
    }

    /**
     * Each branch reports through errorCallback: null on success, otherwise whatever the proxy
     * start reports. A session that is neither a usable DDNS session nor P2P continues at once
     * with null.
     */
    private void connectDevice(final DeviceSession device, final ErrorCallback errorCallback) {
        // DDNS is only tried when the session has a non-empty uid and a redirect address the
        // redirector supports. A DDNS session failing either test falls to the final else and
        // continues with null.
        if (!"".equals(device.uid) && device.connectionType.equals(ConnectionType.DDNS) && ServerRedirector.isSupportedAddress(device.ddnsRedirect)) {
            new RequestChain()
                    .sendRequestWithFlag(device, ApiEndpoint.deviceinfo, true, new ResponseHandler<GarbevanSystemDeviceInfo>() {
                        @Override
                        public void onItem(GarbevanSystemDeviceInfo item) {
                            // A successful probe keeps the returned device info on the shared
                            // state before reporting success.
                            deviceState.deviceInfo = item;
                            errorCallback.onError(null);
                        }

                        @Override
                        public void onError(WiseError error) {
                            // DDNS failed, fall back to P2P
                            device.connectionType = ConnectionType.P2P;
                            // The connection type is switched in place, so later loads through the
                            // same session take the P2P branch directly. The proxy's result is
                            // forwarded unchanged.
                            ProxyServerManager.INSTANCE.startProxyServer(device, true, e -> {
                                errorCallback.onError(e);
                                return null;
                            });
                        }
                    });
        } else if (device.connectionType.equals(ConnectionType.P2P)) {
            ProxyServerManager.INSTANCE.startProxyServer(device, true, e -> {
                errorCallback.onError(e);
                return null;
            });
        } else {
            errorCallback.onError(null);
        }
    }

    /**
     * A connection error is passed straight to callback and no request is sent.
     */
    private void fetchCalendarAndUsers(final ResponseHandler callback, Calendar date, WiseError error) {
        if (error != null) {
            callback.onError(error);
            return;
        }
        // Each added request gets one handler, added in the same order. One extra handler at the
        // end has no request of its own and makes the permission and result decision.
        ArrayList<ResponseHandler> responseHandlers = new ArrayList<>();
        RequestChain requestChain = new RequestChain().init(connection);
        // Security data already present on the shared state is not requested again. Items fetched
        // here are only handed to the device model's listeners.
        if (deviceState.securityUsers == null) {
            requestChain.addRequest(ApiEndpoint.userinfo);
            responseHandlers.add(new ResponseHandler<GarbevanSecurityUsers>() {
                @Override
                public void onItem(GarbevanSecurityUsers users) {
                    connection.deviceModel.notifyListeners((users));
                }
            });
        }
        if (deviceState.securityAuthority == null) {
            requestChain.addRequest(ApiEndpoint.authority);
            responseHandlers.add(new ResponseHandler<GarbevanSecurityAuthrity>() {
                @Override
                public void onItem(GarbevanSecurityAuthrity authrity) {
                    connection.deviceModel.notifyListeners(authrity);
                }
            });
        }
        if (deviceState.securityUserGroups == null) {
            requestChain.addRequest(ApiEndpoint.groupinfo);
            responseHandlers.add(new ResponseHandler<GarbevanSecurityUserGroups>() {
                @Override
                public void onItem(GarbevanSecurityUserGroups userGroups) {
                    connection.deviceModel.notifyListeners(userGroups);
                }
            });
        }
        // The formatted month string is used both in the query and as the key under which the
        // result is cached on the channel.
        String name = ApiEndpoint.calendarsearch.getPath();
        String month = DateUtil.getDate(date, DateUtil.FORMAT.YM_DASH);
        requestChain.addNamedRequest(name + "&Month="
                        + month + "&ChannelIDList=" + channel.channelNumber,
                ApiEndpoint.calendarsearch);
        responseHandlers.add(new ResponseHandler<GarbevanRecordingCalendarSearch>() {
            @Override
            public void onItem(GarbevanRecordingCalendarSearch item) {
                // The result replaces the shared calendarSearch and is also kept in the channel's
                // per-month cache.
                deviceState.calendarSearch = item;
                channel.calendarCache.put(month, item);
            }
        });

        // Untyped handler: onError forwards any error to the caller, and onItem runs the
        // permission check before reading the stored calendar result.
        responseHandlers.add(new ResponseHandler() {
            @Override
            public void onError(WiseError error) {
                callback.onError(error);
            }

            @Override
            public void onItem(Object obj) {
                // Admin requests skip every permission check.
                if (!connection.deviceModel.isAdminRequest(channel)) {
                    // When multiple passwords are in use, non-admin requests are refused outright.
                    if (connection.multiPassword) {
                        callback.onError(WiseError.NETWORK_MULTIPASSWORD_UNAUTHORIZED);
                        return;
                    }
                    // Without user group info the search is allowed
                    boolean authorized = true;
                    // Once user groups are known, access needs either the authority's SearchAccess
                    // flag or this channel in the first group's SearchChannel list. A missing
                    // authority denies access.
                    if (deviceState.securityUserGroups != null) {
                        authorized = false;
                        if (deviceState.securityAuthority != null) {
                            if (deviceState.securityAuthority.SearchAccess) {
                                authorized = true;
                            } else if (!deviceState.securityUserGroups.UserGroups.isEmpty()) {
                                // Only the first user group is consulted. Example: SearchChannel
                                // "1","3" with channel 3 authorizes, while "none","3" stops at
                                // none and denies. A non-numeric entry other than none makes
                                // Integer.valueOf throw NumberFormatException.
                                for (String channelId : deviceState.securityUserGroups.UserGroups.get(0).SearchChannel) {
                                    if (channelId.equalsIgnoreCase("none")) break;
                                    if (channel.channelNumber == Integer.valueOf(channelId)) {
                                        authorized = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (!authorized) {
                        callback.onError(WiseError.PLAYBACK_UNAUTHORIZED);
                        return;
                    }
                }
                // The first result whose Channel equals this channel's number is used. No match,
                // or no calendar search at all, gives NETWORK_NO_DATA.
                String calendarResult = null;
                if(deviceState.calendarSearch!=null){
                    for(GarbevanRecordingCalendarSearch.CalenderSearchResult item:deviceState.calendarSearch.CalenderSearchResults){
                        if (item.Channel == channel.channelNumber) {
                            calendarResult = item.Result;
                            break;
                        }
                    }
                }
                if (calendarResult == null) {
                    callback.onError(WiseError.NETWORK_NO_DATA);
                } else {
                    callback.onItem(calendarResult);
                }
            }
        });

        if (connection.connectionType.equals(ConnectionType.UID)) {
            requestChain.executeList(responseHandlers);
        } else {
            requestChain.executeAllList(responseHandlers);
        }
    }

    /**
     * Connects first, then fetches with the connection outcome, so every result or error reaches
     * callback through fetchCalendarAndUsers.
     */
    public void loadCalendar(Calendar date, final ResponseHandler callback) {
        connectDevice(connection, error -> fetchCalendarAndUsers(callback, date, error));
    }
}
