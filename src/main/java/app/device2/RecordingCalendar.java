/*
 * Fetches one month's recording calendar for a single channel. getCalendar first makes sure the
 * device is reachable, then sends a calendar search request and hands the matching channel's
 * result string to the caller's handler. connectDevice probes DDNS devices with a device-info
 * request and switches them to P2P through the proxy manager if that fails. P2P devices start the
 * proxy directly, and other devices go on at once. The search result is stored on cameraState and
 * cached on the playback session under its month key.
 */
package app.device2;

import com.belnelia.common.WiseError;
import com.belnelia.common.util.DateUtil;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.endpoint.ServerRedirector;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.proxy.ProxyServerManager;
import app.garbevan.profile.GarbevanCamera;

import device.ConnectionType;

import java.util.ArrayList;
import java.util.Calendar;

public class RecordingCalendar {
    GarbevanCamera cameraState;
    DeviceSession connection;
    PlaybackSession camera;

    public RecordingCalendar(GarbevanCamera cameraState, PlaybackSession camera) {
        this.cameraState = cameraState;
        this.connection = camera.device;
        this.camera = camera;
    }

    /**
     * Calls callback with null once the device is ready, or with the error reported by the proxy
     * manager.
     */
    private void connectDevice(DeviceSession device, ErrorCallback callback) {
        // The DDNS probe runs only for a non-empty uid, a DDNS connection and a redirect address
        // that ServerRedirector supports.
        if(!"".equals(device.uid) && device.connectionType.equals(ConnectionType.DDNS) && ServerRedirector.isSupportedAddress(device.ddnsRedirect)) {
            new RequestChain().sendRequest(device, ApiEndpoint.deviceinfo, new ResponseHandler<GarbevanSystemDeviceInfo>() {
                @Override
                public void onItem(GarbevanSystemDeviceInfo item) {
                    cameraState.deviceInfo = item;
                    callback.onError(null);
                }

                @Override
                public void onError(WiseError wiseError) {
                    // DDNS is not reachable: fall back to a P2P connection
                    device.connectionType = ConnectionType.P2P;
                    ProxyServerManager.INSTANCE.startProxyServer(device, true, error -> {
                        // The proxy manager's error, possibly null, is passed straight to the
                        // caller.
                        callback.onError(error);
                        return null;
                    });
                }
            });
        } else if (device.connectionType.equals(ConnectionType.P2P)) {
            ProxyServerManager.INSTANCE.startProxyServer(device, true, error -> {
                callback.onError(error);
                return null;
            });
        } else {
            callback.onError(null);
        }
    }

    /**
     * A non-null error from connectDevice goes to the handler and no request is sent.
     */
    private void fetchCalendar(ResponseHandler handler, Calendar calendar, WiseError error) {
        if(error != null) {
            handler.onError(error);
            return;
        }
        ArrayList<ResponseHandler> list = new ArrayList<>();
        RequestChain request = new RequestChain().init(this.connection);
        // The month parameter is the calendar's year and month joined by a dash, and only this
        // channel's ID is requested.
        request.addNamedRequest(ApiEndpoint.calendarsearch.getPath() + "&Month=" + DateUtil.getDate(calendar, DateUtil.FORMAT.YM_DASH) + "&ChannelIDList=" + camera.channelNumber, ApiEndpoint.calendarsearch);
        list.add(new ResponseHandler<GarbevanRecordingCalendarSearch>() {
            @Override
            public void onItem(GarbevanRecordingCalendarSearch item) {
                cameraState.calendarSearch = item;
                // The same month string is used as the cache key, so each month is cached once per
                // playback session.
                camera.calendarCache.put(DateUtil.getDate(calendar, DateUtil.FORMAT.YM_DASH), item);
            }
        });
        // Reads cameraState.calendarSearch, which the handler added before it sets.
        list.add(new ResponseHandler() {
            @Override
            public void onError(WiseError wiseError) {
                handler.onError(wiseError);
            }

            @Override
            public void onItem(Object item) {
                String result = null;
                if (cameraState.calendarSearch != null) {
                    // The first result whose channel matches this camera is used.
                    for (GarbevanRecordingCalendarSearch.CalenderSearchResult calendarSearchItem : cameraState.calendarSearch.CalenderSearchResults) {
                        if (calendarSearchItem.Channel == camera.channelNumber) {
                            result = calendarSearchItem.Result;
                            break;
                        }
                    }
                } else {
                    handler.onError(WiseError.NETWORK_NO_DATA);
                    return;
                }

                // A response with no entry for this channel is reported as NETWORK_NO_DATA, the
                // same as a missing response.
                if (result == null) {
                    handler.onError(WiseError.NETWORK_NO_DATA);
                } else {
                    handler.onItem(result);
                }
            }
        });
        // UID connections run the list with executeList; every other connection type uses
        // executeAllList.
        if (connection.connectionType.equals(ConnectionType.UID)) {
            request.executeList(list);
        } else {
            request.executeAllList(list);
        }
    }

    /**
     * The handler receives the channel's result string, or a WiseError from the connection or from
     * the search.
     */
    public void getCalendar(Calendar calendar, ResponseHandler handler) {
        connectDevice(connection, (error) -> {
            fetchCalendar(handler, calendar, error);
        });
    }

    /**
     * A null error means the device is ready for the calendar request.
     */
    private interface ErrorCallback {
        void onError(WiseError error);
    }

}
