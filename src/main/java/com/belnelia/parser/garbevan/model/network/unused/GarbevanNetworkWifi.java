/*
 * Holds Wi-Fi state: enable flag, mode, connected SSID, signal strength, WPS flag and response. It
 * also holds a list of available networks, each with SSID, security mode and its own signal
 * strength. The class is INDEX_LIST with "=", while the list field uses INDEX_LINEAR_LIST.
 */
package com.belnelia.parser.garbevan.model.network.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanNetworkWifi extends BaseModel {
    public boolean Enable;

    public String WiFiMode;
    public String ConnectedSSID;
    public int SignalStrength;
    public boolean WPSEnable;
    public String Response;

    /**
     * Setting SignalStrength to 0 repeats the int default. SSID and SecurityMode stay null.
     */
    public static class AvailableNetwork extends BaseModel {
        public AvailableNetwork() {
            SignalStrength = 0;
        }

        public String SSID;
        public String SecurityMode;
        public int SignalStrength;
    }

    /**
     * The pattern has no end anchor, so AvailableNetworks.12.SSID matches, with group 2 capturing
     * 12. startIndex is set to 1.
     */
    @FieldCgi(value = "\\.", regex = "^(AvailableNetworks)[.]([0-9]+)", type = FieldCgi.TYPE.INDEX_LINEAR_LIST, startIndex = 1)
    public ArrayList<AvailableNetwork> AvailableNetworks;


    public GarbevanNetworkWifi() {
        Enable = false;
        SignalStrength = 0;
        WPSEnable = false;
        AvailableNetworks = new ArrayList<AvailableNetwork>();

    }

}
