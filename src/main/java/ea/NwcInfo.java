/*
 * Parses an NWC search reply. The first 261 bytes follow the DVR layout. After them come a shorter
 * 32-byte owner field and extended fields: model name, camera, alarm, audio and disk counts, and
 * stream and alarm ports, reaching byte 332. For model code 12, a non-empty extended model name
 * replaces the ten-byte model, so getModel() returns it, while getModelName() always returns the
 * extended field as read.
 */
package ea;

import static ea.DiscoveryClient.readInt;
import static ea.DiscoveryClient.readString;

import com.belnelia.common.log.LOG;

public class NwcInfo extends DeviceInfo2 {

	private final String logTag = getClass().getSimpleName();

    String modelName;
    int cameraCount;
    int streamPort;
    int alarmCount;
    int alarmPort;
    int audioCount;
    int diskCount;

    // Fields are read at fixed offsets of the NWC search response.
    NwcInfo(byte[] bytes) {
        modelCode = readInt(bytes, 0, 1);
        serialNumber = readString(bytes, 1, 18);
        macAddress = readString(bytes, 19, 18);
        ownerName = readString(bytes, 37, 16);
        ipAddress = readString(bytes, 53, 16);
        gateway = readString(bytes, 69, 16);
        deviceName = readString(bytes, 85, 20);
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
        // Only 32 bytes here, against 64 in the DVR layout, so the extended fields can start at
        // 293.
        ownerSerial = readString(bytes, 261, 32);
        modelName = readString(bytes, 293, 32);
        cameraCount = readInt(bytes, 325, 1);
        streamPort = readInt(bytes, 326, 2);
        alarmCount = readInt(bytes, 328, 1);
        alarmPort = readInt(bytes, 329, 2);
        audioCount = readInt(bytes, 331, 1);
        // Byte 333, the last byte of the 334-byte buffer, is not read.
        diskCount = readInt(bytes, 332, 1);

        // Model code 12 carries its model name in the extended field.
        if (modelCode == 12) {
			// An empty name, as a leading zero byte produces, keeps the ten-byte model read from
			// offset 109.
			if (modelName != null) {
				if (!modelName.equals("")) {
					LOG.i(logTag,"[receive] Device newModelName:" + modelName);
					model = modelName;
				}
			}
		}
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.NWC;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public String getModelName() {
        return modelName;
    }
}
