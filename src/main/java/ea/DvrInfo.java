/*
 * Parses a DVR search reply into the shared device fields and reports its type as DVR. Integers
 * are little-endian through readInt, and text is zero-terminated through readString.
 */
package ea;

import static ea.DiscoveryClient.readInt;
import static ea.DiscoveryClient.readString;

public class DvrInfo extends DeviceInfo2 {

    // Fields are read at fixed offsets of the DVR search response.
    DvrInfo(byte[] bytes) {
        modelCode = readInt(bytes, 0, 1);
        serialNumber = readString(bytes, 1, 18);
        macAddress = readString(bytes, 19, 18);
        ownerName = readString(bytes, 37, 16);
        ipAddress = readString(bytes, 53, 16);
        gateway = readString(bytes, 69, 16);
        deviceName = readString(bytes, 85, 20);
        // Bytes 105 and 119 are skipped here; the NVR layout puts one-byte flags at the matching
        // shifted offsets.
        port = readInt(bytes, 106, 2);
        channelCount = readInt(bytes, 108, 1);
        model = readString(bytes, 109, 10);

        softwareVersion = readInt(bytes, 120, 2);
        hardwareVersion = readInt(bytes, 122, 2);
        tcpPort = readInt(bytes, 124, 2);
        rtspPort = readInt(bytes, 126, 2);
        mediaPort = readInt(bytes, 128, 2);
        udpPort = readInt(bytes, 130, 2);
        status = readInt(bytes, 132, 1);
        details = readString(bytes, 133, 128);
        ownerSerial = readString(bytes, 261, 64);
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.DVR;
    }

}
