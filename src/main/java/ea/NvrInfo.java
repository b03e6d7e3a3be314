/*
 * Parses an NVR search reply. After a four-byte value at the start, the fields follow the DVR
 * layout shifted by four bytes. One-byte flag strings fill the gaps at 109 and 123, and an extra
 * code and a longer owner field come at the end.
 */
package ea;

import static ea.DiscoveryClient.readInt;
import static ea.DiscoveryClient.readString;

public class NvrInfo extends DeviceInfo2 {

    int signature;
    String nvrFlag;
    String extraFlag;
    int extraCode;

    // Fields are read at fixed offsets of the NVR search response.
    NvrInfo(byte[] bytes) {

        // Uses all four bytes, so a value from 2^31 up is stored as a negative int.
        signature = readInt(bytes, 0, 4);
        modelCode = readInt(bytes, 4, 1);
        serialNumber = readString(bytes, 5, 18);
        macAddress = readString(bytes, 23, 18);
        ownerName = readString(bytes, 41, 16);
        ipAddress = readString(bytes, 57, 16);
        gateway = readString(bytes, 73, 16);
        deviceName = readString(bytes, 89, 20);
        // Read as a one-character string, so a zero byte gives an empty string.
        nvrFlag = readString(bytes, 109, 1);
        port = readInt(bytes, 110, 2);
        channelCount = readInt(bytes, 112, 1);
        model = readString(bytes, 113, 10);
        extraFlag = readString(bytes, 123, 1);

        softwareVersion = readInt(bytes, 124, 2);
        hardwareVersion = readInt(bytes, 126, 2);
        tcpPort = readInt(bytes, 128, 2);
        rtspPort = readInt(bytes, 130, 2);
        mediaPort = readInt(bytes, 132, 2);
        udpPort = readInt(bytes, 134, 2);
        status = readInt(bytes, 136, 1);

        details = readString(bytes, 137, 128);
        extraCode = readInt(bytes, 265, 1);
        // Ends at byte 333, the last byte of the 334-byte NVR buffer.
        ownerSerial = readString(bytes, 266, 68);
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.NVR;
    }

}
