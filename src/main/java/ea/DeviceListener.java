/*
 * Receives devices parsed from search replies, on the handler's thread.
 */
package ea;

public interface DeviceListener {

    void onDeviceFound(Device device);

}
