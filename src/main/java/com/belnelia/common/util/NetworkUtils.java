/*
 * Android connectivity helpers. It builds WifiConfiguration entries for PSK and open networks,
 * names the active network type and reads the Wi-Fi gateway address. It also normalises security
 * labels and checks mobile or Wi-Fi state. The checks query ConnectivityManager by type number:
 * type 0 is what this class calls 3G or lte, and type 1 is Wi-Fi. isNetworkConnected combines both
 * checks. getConnectedNetworkType reads the static AppConfig.context, which must be set first; the
 * other checks take a Context argument.
 */
package com.belnelia.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import config.AppConfig;

import com.belnelia.common.log.LOG;

public class NetworkUtils {

    /**
     * Wraps the SSID and key in double quotes, the form WifiConfiguration expects for plain-text
     * values. The bit indices pick entries from WifiConfiguration's nested constant classes for
     * auth, protocol, key management and ciphers. A null ssid or password throws from concat.
     */
    public static WifiConfiguration ConnectWPA(String ssid, int priority, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"".concat(ssid).concat("\"");
        config.priority = priority;
        config.allowedAuthAlgorithms.set(0);
        config.allowedProtocols.set(1);
        config.allowedKeyManagement.set(1);
        config.allowedPairwiseCiphers.set(2);
        config.allowedPairwiseCiphers.set(1);
        config.allowedGroupCiphers.set(3);
        config.allowedGroupCiphers.set(2);
        config.preSharedKey = "\"".concat(password).concat("\"");
        return config;
    }

    /**
     * Uses the same quoting as ConnectWPA but sets no preSharedKey. The auth-algorithm set is
     * cleared rather than left at its default.
     */
    public static WifiConfiguration connectOpenCapabilites(String ssid, int priority) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"".concat(ssid).concat("\"");
        config.priority = priority;
        config.allowedKeyManagement.set(0);
        config.allowedProtocols.set(1);
        config.allowedProtocols.set(0);
        config.allowedAuthAlgorithms.clear();
        config.allowedPairwiseCiphers.set(2);
        config.allowedGroupCiphers.set(0);
        config.allowedGroupCiphers.set(1);
        config.allowedGroupCiphers.set(3);
        config.allowedGroupCiphers.set(2);
        return config;
    }

    public static String getConnectedNetworkType() {

        String networkType = "unknown";
        try {
            // Any failure here, including a null AppConfig.context, is logged and leaves the
            // result at unknown. Types other than 0 and 1, or no active network, also leave it at
            // unknown.
            ConnectivityManager manager = (ConnectivityManager) AppConfig.context.getSystemService("connectivity");
            if(manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if(info != null) {
                    switch(info.getType()) {
                        case 0: {
                            networkType = "lte";
                            break;
                        }
                        case 1: {
                            networkType = "wifi";
                            break;
                        }
                    }
                }
            }

            return networkType;
        }
        catch(Exception e) {
            LOG.e(e);

        }

        return networkType;
    }

    public static String getGateWayIpAddress(Context context) {
        String address = "";

        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService("wifi");

        if(manager == null) {
            return address;
        }
        DhcpInfo dhcpInfo = manager.getDhcpInfo();
        if(dhcpInfo == null) {
            return address;
        }

        int gateway = dhcpInfo.gateway;
        // DhcpInfo stores the first octet in the lowest byte, so 0x0101A8C0 reads as 192.168.1.1.
        // The mask after each arithmetic shift also strips the copied sign bits.
        address = String.format("%d.%d.%d.%d", gateway & 0xFF, gateway >> 8 & 0xFF, gateway >> 16 & 0xFF, gateway >> 24 & 0xFF);
        LOG.i("getGateWayIpAddress() == " + address);
        return address;
    }

    /**
     * Case-insensitive None, or any string containing upper-case OPEN, maps to OPEN. WEP and
     * WPA/WPA2 PSK map to WEP and WPA. Anything else, e.g. WPA2 EAP, is returned unchanged, and
     * null throws.
     */
    public static String getNetworkSecurity(String security) {
        return security.equalsIgnoreCase("None") || security.contains("OPEN") ? "OPEN" : (security.equalsIgnoreCase("WEP") ? "WEP" : (security.equalsIgnoreCase("WPA/WPA2 PSK") ? "WPA" : security));
    }

    public static boolean is3GConnected(Context context) {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        if(manager != null) {
            NetworkInfo info = manager.getNetworkInfo(0);
            if(info != null && info.isConnected()) {
                connected = true;
            }

        }
        return connected;
    }

    public static boolean isNetworkConnected(Context context) {
        // Mobile is checked first, so the SSID filter below applies only when no mobile link is
        // up.
        if(NetworkUtils.is3GConnected(context)) {
            LOG.d("3G connected.");
            return true;
        }
        else if(NetworkUtils.isWiFiConnected(context)) {
            WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
            if(manager == null) {
                /**
                 * wifi 사용 불가능한 상태로 판단
                 */
                return false;
            }

            WifiInfo info = manager.getConnectionInfo();
            if(info == null) {
                return false;
            }

            String wifiName = info.getSSID();
            LOG.d("isNetworkConnected ssid = " + wifiName);

            // getSSID normally returns the name wrapped in quotes, so contains is used rather than
            // equals. An SSID with either substring counts as not connected.
            if(wifiName.contains("smartcam") || wifiName.contains("DIRECT")) {
                LOG.d("wi-di connected.");
                return false;

            } else {
                LOG.d("wifi connected.");
                return true;

            }
        } else {
            LOG.d("network not connected.");
            return false;

        }
    }

    public static boolean isWiFiConnected(Context context) {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        if(manager != null) {
            NetworkInfo info = manager.getNetworkInfo(1);
            if(info != null && info.isConnected()) {
                connected = true;
            }

        }
        return connected;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
        LOG.d(new StringBuilder().append("[isWifiEnabled] return ").append(manager != null && manager.isWifiEnabled()).toString());
        return manager != null && manager.isWifiEnabled();
    }
}
