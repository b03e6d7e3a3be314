/*
 * Holds the fields that all parsed search replies share. Each subclass fills them in its
 * constructor from the reply bytes and reports its own device type, while the getters here serve
 * every subclass.
 */
package ea;

abstract class DeviceInfo2 implements Device {

    /**
     * These fields are package-private so subclass constructors can assign them directly. Several,
     * such as the service ports, have no getter.
     */
    int modelCode;
    String serialNumber;
    String macAddress;
    String ownerName;
    String ipAddress;
    String gateway;
    String deviceName;
    int port;
    int channelCount;
    String model;
    int softwareVersion;
    int hardwareVersion;
    int tcpPort;
    int rtspPort;
    int mediaPort;
    int udpPort;
    int status;
    String details;
    String ownerSerial;

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public int getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public String getOwnerName() {
        return ownerSerial;
    }

    @Override
    public String getIpAddress() {
        return ownerName;
    }

    @Override
    public int getHardwareVersion() {
        return hardwareVersion;
    }

    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public int getModelCode() {
        return modelCode;
    }
}
