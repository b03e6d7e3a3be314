/*
 * Base for WorkManager workers that talk to one device channel. startWork wraps runWork in a
 * CallbackToFutureAdapter future and keeps the completer in a field. runWork looks up the device
 * and channel from the DEVICE_ID and CHANNEL_ID input longs and passes both to the subclass's
 * executeWork. The subclass ends the work later through sendSuccess or sendFail. Each logs, stores
 * its input in DeviceChannelRegistry under the work id and sets the completer, so the completer
 * must be stored before either runs.
 */
package com.belnelia.device.net.work;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.proxy.ProxyServerManager;

import device.ConnectionType;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.endpoint.ServerRedirector;

import cache.AttributeCache;
import app.garbevan.cgi.BaseCommandCGI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import app.net.ResponseHandler;

import app.device.DeviceChannelRegistry;

public abstract class BaseWorker extends ListenableWorker {
    /**
     * Assigned in runWork. sendSuccess and sendFail dereference it, so they can only be called
     * after startWork has run.
     */
    public CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

    public interface ErrorCallback {
        void onFailure(WiseError error);
    }

    /**
     * Must lead to sendSuccess or sendFail, or the future stays pending. The returned object
     * serves only as the CallbackToFutureAdapter debug tag.
     */
    public abstract Object executeWork(DeviceSession deviceSession, PlaybackSession playbackSession);

    public Calendar getStartCalendar() {
        // The trailing Z is matched as a literal, so the time is read in the default time zone
        // rather than UTC. A null or unparseable DATE_START gives null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.getDefault());
        try {
            String calendarTime = getStartDate();
            if (calendarTime != null) {
                Date calendarDate = formatter.parse(calendarTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(calendarDate);
                return calendar;
            }
            return null;
        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public PlaybackSession getChannel() {
        // A missing CHANNEL_ID reads as -1 before the lookup.
        return getDevice().getChannelByKey(getInputData().getLong("CHANNEL_ID", -1L));
    }

    public DeviceSession getDevice() {
        return DeviceChannelRegistry.getDevice(getInputData().getLong("DEVICE_ID", -1L));
    }

    public String getStartDate() {
        return getInputData().getString("DATE_START");
    }

    public String getEndDate() {
        return getInputData().getString("DATE_END");
    }

    public BaseCommandCGI getLoginInfo() {
        // This and getDeviceData cast the same deviceModel object, so it must be both a
        // BaseCommandCGI and an AttributeCache, or the cast throws ClassCastException.
        return (BaseCommandCGI) getDevice().deviceModel;
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> this.runWork(completer));
    }

    private Object runWork(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        this.completer = completer;
        DeviceSession device = getDevice();
        PlaybackSession channel = getChannel();
        // Either lookup being null fails the work without ever calling executeWork.
        if (device == null || channel == null) {
            completer.set(ListenableWorker.Result.failure());
            return null;
        }
        return executeWork(device, channel);
    }

    protected void fetchDeviceInfo(DeviceSession device, final ErrorCallback callback) {
        // The direct device-info request is tried only for a DDNS device that has a non-empty uid
        // and a redirect address ServerRedirector accepts. A P2P device goes straight to the
        // proxy. Any other device reports onFailure(null) at once.
        if (!"".equals(device.uid) && device.connectionType.equals(ConnectionType.DDNS) && ServerRedirector.isSupportedAddress(device.ddnsRedirect)) {
            new RequestChain().sendRequestWithFlag(device, ApiEndpoint.deviceinfo, true, new ResponseHandler<GarbevanSystemDeviceInfo>() {
                @Override
                public void onItem(GarbevanSystemDeviceInfo info) {
                    BaseWorker.this.getDeviceData().deviceInfo = info;
                    // Passing null to onFailure is how this method marks success.
                    callback.onFailure(null);
                }

                @Override
                public void onError(WiseError error) {
                    // The direct connection failed, retry through the P2P proxy.
                    device.connectionType = ConnectionType.P2P;
                    // The new connection type stays on this DeviceSession object, so later
                    // requests on it see P2P.
                    ProxyServerManager.INSTANCE.startProxyServer(device, true, netError ->
                            BaseWorker.reportError(callback, netError));
                }
            });
        } else if (device.connectionType.equals(ConnectionType.P2P)) {
            ProxyServerManager.INSTANCE.startProxyServer(device, true, netError ->
                    BaseWorker.reportError(callback, netError));
        } else {
            callback.onFailure(null);
        }
    }

    public AttributeCache getDeviceData() {
        return (AttributeCache) getDevice().deviceModel;
    }

    /**
     * Logs the work id followed by input (or "NULL"), stores input in DeviceChannelRegistry under the
     * work id, and then
     * completes the work as failed.
     */
    public void sendFail(Object input) {
        String result;
        StringBuilder append = new StringBuilder().append(getId());
        if (input == null) {
            result = "NULL";
        } else {
            result = input.toString();
        }
        LOG.e("sendFail", append.append(result).toString());
        DeviceChannelRegistry.saveResult(getId(), input);
        this.completer.set(ListenableWorker.Result.failure());
    }

    /**
     * Works like sendFail except that the completer gets Result.success(). A null input is logged
     * as NULL and still stored.
     */
    public void sendSuccess(Object input) {
        String result;
        StringBuilder append = new StringBuilder().append(getId());
        if (input == null) {
            result = "NULL";
        } else {
            result = input.toString();
        }
        LOG.e("sendSuccess", append.append(result).toString());
        DeviceChannelRegistry.saveResult(getId(), input);
        this.completer.set(ListenableWorker.Result.success());
    }

    /**
     * Forwards a proxy-start error to the callback, returning a Unit-typed value so it can serve
     * as the lambda passed to startProxyServer.
     */
    private static Unit reportError(ErrorCallback callback, WiseError error) {
        callback.onFailure(error);
        return null;
    }

    public BaseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
