/*
 * Builds a data repository for a device session; DefaultControllerFactory picks the implementation
 * by device type.
 */
package device.factory;

import app.proxy.DeviceSession;

import device.repository.garbevan.GarbevanDataRepository;

public interface ControllerFactory {
    GarbevanDataRepository createController(final DeviceSession device);
}
