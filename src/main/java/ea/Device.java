/*
 * Describes a discovered device through getters and, for each device kind, the UDP port that
 * searches go to, the port that replies arrive on, and the reply buffer size.
 */
package ea;

public interface Device {

    DeviceType getDeviceType();

    String getModel();

    int getSoftwareVersion();

    String getOwnerName();

    String getIpAddress();

    int getHardwareVersion();

    String getDetails();

    String getMacAddress();

    int getModelCode();

    int getPort();

    enum DeviceType {

        DVR(7601, 7611, 326),
        NVR(7603, 7613, 334),
        NWC(7701, 7711, 334),
        /**
         * Uses the same two ports as NWC.
         */
        DECODE(7701, 7711, 333);

        int broadcastPort;
        int listenPort;
        int packetLength;

        DeviceType(int broadcastPort, int listenPort, int packetLength) {
            this.broadcastPort = broadcastPort;
            this.listenPort = listenPort;
            this.packetLength = packetLength;
        }

    }
}
