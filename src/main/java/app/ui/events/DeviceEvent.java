/*
 * UI event carrying one DeviceSession, set at construction and exposed read-only through
 * getDevice.
 */
package app.ui.events;

import app.proxy.DeviceSession;

public final class DeviceEvent extends UiEvent {
    private final DeviceSession device;

    public DeviceEvent(DeviceSession device) {
        super(null);
        this.device = device;
    }

    public final DeviceSession getDevice() {
        return device;
    }
}
