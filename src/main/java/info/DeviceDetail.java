package info;

import java.util.ArrayList;

/**
 * What a device probe reports: identity, type name, channels and MAC addresses. The loaders fill
 * it and hand it to the probe's callback.
 */
public class DeviceDetail {
    public String name = "";
    public String model = "";
    public String deviceType = "";
    public String firmwareVersion = "";
    public String macAddress = "";
    public int channelCount = 0;
    public int channelStart = 0;
    public ArrayList<String> channelNames = new ArrayList<>();
    public ArrayList<Integer> channels = new ArrayList<>();
    public ArrayList<String> macAddresses = new ArrayList<>();
}
