/*
 * Runs device discovery for DVR, NVR and network cameras through DiscoveryClient and streams each
 * device found to JavaScript as an event. ACTION_START stores its CallbackContext as the listener
 * context. That context receives both "failed" events (no Wi-Fi, or a discovery already running)
 * and one "added" event per device, all sent as OK results that keep the callback open.
 * ACTION_STOP stops the running client, clears it so a new start is accepted, and acknowledges on
 * its own context. A non-null mIPInstaller is what marks a discovery as running.
 */
package com.plugin;

import com.belnelia.common.util.NetworkUtils;

import ea.Device;
import ea.DeviceListener;
import ea.DiscoveryClient;
import ea.NwcInfo;

import java.util.HashSet;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraDiscoveryService extends BaseCordovaPlugin {

    private static final String TAG = CameraDiscoveryService.class.getSimpleName();

    private static final String EVENT_ADDED = "added";
    private static final String EVENT_FAILED = "failed";

    /**
     * Every start call replaces this context, even a start that fails. After that, the events of a
     * discovery that is already running go to the newer callback.
     */
    private CallbackContext mListenerCallbackContext;


    /**
     * Non-null from the moment a start succeeds until stop. While it is set, any further start is
     * rejected with ALREADY_STARTED.
     */
    private DiscoveryClient mIPInstaller;

    /**
     * The lowercase constant names are the exact type strings exchanged with JavaScript.
     */
    private enum CameraType {
        dvr, nvr, nwc
    }

    /**
     * Constant names serve as JSON keys through toString, so renaming one changes the wire format.
     */
    private enum ParamKey {
        event_type, error, camera, type, mac, ip, device_name, http_port, ddns, alias, new_model_name
    }

    private enum ActionType {
        ACTION_START, ACTION_STOP
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

        new StringBuilder().append("execute :: action = ").append(action).append(", args = ").append(args);

        ActionType actionType;

        try {
            // An unknown action makes valueOf throw. Returning false tells Cordova the action was
            // not handled.
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (actionType) {
            case ACTION_START:
                // The context is set before starting, so a failure event from this start reaches
                // this call's callback.
                mListenerCallbackContext = callbackContext;
                startDiscovery(args);
                break;
            case ACTION_STOP:
                stopDiscovery(callbackContext);
                break;
            default:
                return false;
        }
        return true;
    }

    private void startDiscovery(JSONArray args) throws JSONException {
        boolean isWIFIConnected = NetworkUtils.isWiFiConnected(cordova.getActivity());
        if (!isWIFIConnected) {
            // Failures are sent as OK results whose event_type is "failed", not as ERROR results.
            // JavaScript must tell them apart from "added" events by event_type.
            WMFError error = WMFError.createCameraDiscoveryError(WMFError.Type.NOT_WIFI);

            JSONObject resultObject = new JSONObject();
            resultObject.put(ParamKey.event_type.toString(), EVENT_FAILED);
            resultObject.put(ParamKey.error.toString(), error.toJson());
            successReport(mListenerCallbackContext, resultObject);
        }
        else if (mIPInstaller != null) {
            WMFError error = WMFError
                    .createCameraDiscoveryError(WMFError.Type.ALREADY_STARTED);

            JSONObject resultObject = new JSONObject();
            resultObject.put(ParamKey.event_type.toString(), EVENT_FAILED);
            resultObject.put(ParamKey.error.toString(), error.toJson());
            successReport(mListenerCallbackContext, resultObject);
        } else {
            // Expects args like [{"type":["dvr","nwc"]}]; a missing object or array throws
            // JSONException out of execute. Unknown names are skipped and duplicates collapse in
            // the set. An empty list passes an empty set to discover.
            JSONObject wrapperObj = args.getJSONObject(0);
            JSONArray typeArrObj = wrapperObj.getJSONArray(ParamKey.type.toString());

            Set<Device.DeviceType> typeSet = new HashSet<Device.DeviceType>();
            String typeName = null;
            int arrayLen = typeArrObj.length();
            for (int i = 0; i < arrayLen; ++i) {
                typeName = typeArrObj.getString(i);
                if (CameraType.dvr.toString().equals(typeName)) {
                    typeSet.add(Device.DeviceType.DVR);
                } else if (CameraType.nvr.toString().equals(typeName)) {
                    typeSet.add(Device.DeviceType.NVR);
                } else if (CameraType.nwc.toString().equals(typeName)) {
                    typeSet.add(Device.DeviceType.NWC);
                }
            }

            // The client is stored before discover is called, so a second start during startup
            // already sees it and is rejected.
            mIPInstaller = new DiscoveryClient();
            mIPInstaller.setListener(new DeviceListener() {
                @Override
                public void onDeviceFound(Device discovery) {
                    // The type stays an empty string for any device type other than DVR, NVR or
                    // NWC.
                    String type = "";
                    if (Device.DeviceType.DVR == discovery.getDeviceType()) {
                        type = CameraType.dvr.toString();
                    } else if (Device.DeviceType.NVR == discovery.getDeviceType()) {
                        type = CameraType.nvr.toString();
                    } else if (Device.DeviceType.NWC == discovery.getDeviceType()) {
                        NwcInfo nwc = (NwcInfo) discovery;
                        // An NWC reporting a camera count of 3 is sent with type "nvr". Its
                        // fields, including new_model_name, are still filled as for an NWC.
                        if (nwc.getCameraCount() == 3) {
                            type = CameraType.nvr.toString(); // Treated as nvr
                        } else {
                            type = CameraType.nwc.toString();
                        }
                    }

                    String mac = discovery.getMacAddress();
                    String ip = discovery.getIpAddress();
                    String deviceName = discovery.getModel();
                    int httpPort = discovery.getSoftwareVersion();
                    String ddns = discovery.getDetails();
                    String alias = discovery.getOwnerName();

                    JSONObject eventData = new JSONObject();
                    JSONObject camera = new JSONObject();
                    // If a put fails, the error is printed and the partly filled event is still
                    // sent below.
                    try {
                        eventData.put(ParamKey.event_type.toString(), EVENT_ADDED);

                        camera.put(ParamKey.type.toString(), type);
                        camera.put(ParamKey.mac.toString(), mac);
                        camera.put(ParamKey.ip.toString(), ip);
                        camera.put(ParamKey.device_name.toString(), deviceName);
                        camera.put(ParamKey.http_port.toString(), httpPort);
                        camera.put(ParamKey.ddns.toString(), ddns);
                        camera.put(ParamKey.alias.toString(), alias);

                        if (Device.DeviceType.NWC == discovery.getDeviceType()) {
                            String newModelName = ((NwcInfo) discovery).getModelName();
                            camera.put(ParamKey.new_model_name.toString(), newModelName);
                        }

                        eventData.put(ParamKey.camera.toString(), camera);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each device found produces one OK result on the current listener context.
                    successReport(mListenerCallbackContext, eventData);
                }
            });

            mIPInstaller.discover(typeSet);
        }

    }

    private void stopDiscovery(CallbackContext callbackContext) {
        // Stopping when nothing is running skips this block but still sends the success reply.
        if (mIPInstaller != null) {
            // Close the discovery sockets and stop the receive loop
            mIPInstaller.stop();
            mIPInstaller = null;
        }

        // The empty-object reply goes to the stop call's own context, not to the listener context.
        successReport(callbackContext, new JSONObject());
    }
}
