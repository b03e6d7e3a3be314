/*
 * Reports the device's network connection state to the JavaScript side of a Cordova app and can
 * switch Wi-Fi on or off. execute maps the action string to ActionType and then either stores a
 * listener callback, reports the current state at once, or sets Wi-Fi. initialize registers a
 * connectivity broadcast receiver that, once a listener is bound, reports each change to that
 * stored callback. Both report paths go through checkNetworkInfo, which builds a JSON object
 * holding the event type, WIFI, WWAN or DOWN, and the SSID when on Wi-Fi.
 */
package com.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 네트워크 연결 상태를 조회하고, 상태 변경을 감지하여 보고한다.
 *
 */
public class NetworkStatusManager extends BaseCordovaPlugin {
	

    /**
     * The lower-case constants are JSON key names; WIFI, WWAN and DOWN are put in as the values of
     * network_status.
     */
    public enum ParamKey {
    	event_type, 
    	network_status, 
    	enabled, 
    	ssid,
    	
    	WIFI, 
    	WWAN, 
    	DOWN
	}
    
    /**
     * Constant names must match the incoming action strings exactly, because execute resolves them
     * with valueOf.
     */
    private enum ActionType{
    	
		ACTION_BIND_LISTENER,
		ACTION_GET_STATUS,		
		ACTION_SET_WIFI_ENABLED, 
    }
    
	private final String TAG = NetworkStatusManager.class.getSimpleName();
	
	private static final String EVENT_CURRENT_NETWORK_STATUS = "event_current_network_status";
	private static final String EVENT_CHANGED_NETWORK_STATUS = "event_changed_network_status";
	
	private ConnectivityManager mConnectivityManager;
	private BroadcastReceiver mBroadcastReceiver;	
	
	/**
	 * Set only by ACTION_BIND_LISTENER; a later bind replaces the earlier context, and while this
	 * is null the receiver drops change broadcasts.
	 */
	private CallbackContext mConnectionCallbackContext;
	
	/**
	 * A null NetworkInfo (no active network) and a present but unconnected one both report DOWN; a
	 * connected network reports WIFI only for TYPE_WIFI, so a mobile data connection, for example,
	 * reports WWAN.
	 */
	private void checkNetworkInfo(String eventType, NetworkInfo info, CallbackContext callbackContext){
		if(info != null){
			if(info.isConnected()){
				onConnected(eventType, info.getType() == ConnectivityManager.TYPE_WIFI, callbackContext);
			}else{
				onDisconnected(eventType, callbackContext);
			}
		}else{
			onDisconnected(eventType, callbackContext);
		}
	}
	
	private String getCurrentSSID() {
	    String ssid = "";
        String ret = "";
        
        WifiManager wManager = (WifiManager) webView.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wManager.getConnectionInfo();
        
        if (wInfo != null) {
            ssid = wInfo.getSSID();
            // One pair of surrounding double quotes is stripped, so a quoted HomeNet becomes
            // HomeNet, while an unquoted name is kept as is.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
	    
        ret = ssid;
        
        return ret;
	}
	
	private void onConnected(String eventType, boolean isWifi, CallbackContext callbackContext){
		JSONObject json = new JSONObject();
		
		try{
			json.put(ParamKey.event_type.toString(), eventType);
			json.put(ParamKey.network_status.toString(), isWifi ? ParamKey.WIFI : ParamKey.WWAN);
			
			if (isWifi) {
			    json.put(ParamKey.ssid.toString(), getCurrentSSID());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		successReport(callbackContext, json);
	}
	
	private void onDisconnected(String eventType, CallbackContext callbackContext){
		JSONObject json = new JSONObject();
		
		try{
			json.put(ParamKey.event_type.toString(), eventType);
			json.put(ParamKey.network_status.toString(), ParamKey.DOWN);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		successReport(callbackContext, json);
	}
	
	private void setWifiEnabled(boolean enabled){
		WifiManager wm = (WifiManager)webView.getContext().getSystemService(Context.WIFI_SERVICE);
		
		// setWifiEnabled is called only when the state differs, so asking for the current state
		// does nothing.
		if(wm.isWifiEnabled() != enabled){
			wm.setWifiEnabled(enabled);
		}
	}
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		new StringBuilder()
			.append("execute :: action = ")
			.append(action)
			.append(", args = ")
			.append(args);
		
		ActionType actionType = null;
		
		// valueOf throws on an unknown name, and returning false lets Cordova treat the action as
		// invalid.
		try {
			actionType = ActionType.valueOf(action);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		switch (actionType) {
			case ACTION_BIND_LISTENER:{
				mConnectionCallbackContext = callbackContext;
				break;
			}
			
			case ACTION_GET_STATUS: {
				checkNetworkInfo(EVENT_CURRENT_NETWORK_STATUS, 
	                    mConnectivityManager.getActiveNetworkInfo(), callbackContext);
				break;
			}
			
			case ACTION_SET_WIFI_ENABLED:{
				// args[0] must be a JSON object with a boolean enabled; a missing key makes
				// getBoolean throw a JSONException out of execute.
				JSONObject json = (JSONObject)args.get(0);
				
				boolean enabled = json.getBoolean(ParamKey.enabled.toString());
				setWifiEnabled(enabled);
				break;
			}
			
			default: {
				return false;
			}
		}
	
		
		return true;
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		mConnectivityManager = (ConnectivityManager)cordova.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		// The null check registers the receiver at most once while it is held; onDestroy clears
		// it, so a later initialize registers a new one.
		if (null == mBroadcastReceiver) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (NetworkStatusManager.this.webView != null && mConnectionCallbackContext != null) {
						checkNetworkInfo(EVENT_CHANGED_NETWORK_STATUS, 
		                        mConnectivityManager.getActiveNetworkInfo(), mConnectionCallbackContext);
					}
				}
			};
			webView.getContext().registerReceiver(mBroadcastReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		if (mBroadcastReceiver != null) {
			try {
				// Any unregister failure is swallowed, and the finally block clears the field
				// either way.
				webView.getContext().unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
				new StringBuilder().append(e.getMessage());
			} finally {
				mBroadcastReceiver = null;
			}
		}
	}
}
