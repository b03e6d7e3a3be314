package device.factory;

import app.proxy.DeviceSession;

import device.DeviceType;
import device.net.datasource.DvrRemoteSource;
import device.net.datasource.GarbevanCommandHandler;

import device.repository.garbevan.GarbevanDataRepository;
import device.repository.garbevan.GarbevanDataRepositoryCAMImpl;
import device.repository.garbevan.GarbevanDataRepositoryDVRImpl;
import device.repository.garbevan.GarbevanDataRepositoryNVRImpl;
import device.repository.garbevan.GarbevanDataRepositorySSMImpl;

/**
 * Builds a new repository and data source on every call; nothing is cached.
 */
public final class DefaultControllerFactory implements ControllerFactory {

    @Override
    public GarbevanDataRepository createController(final DeviceSession device) {
        // A null device throws NullPointerException here. NVR, SSM and DVR get dedicated
        // repositories; only DVR uses DvrRemoteSource, and the others wrap the same session in
        // GarbevanCommandHandler.
        DeviceType deviceType = device.deviceType;
        // Unknown or missing device types fall back to the camera repository.
        return deviceType == null ? new GarbevanDataRepositoryCAMImpl(new GarbevanCommandHandler(device))
                : deviceType != DeviceType.NVR
                        ? deviceType != DeviceType.SSM
                                ? deviceType != DeviceType.DVR
                                        ? new GarbevanDataRepositoryCAMImpl(new GarbevanCommandHandler(device))
                                        : new GarbevanDataRepositoryDVRImpl(new DvrRemoteSource(device))
                                : new GarbevanDataRepositorySSMImpl(new GarbevanCommandHandler(device))
                        : new GarbevanDataRepositoryNVRImpl(new GarbevanCommandHandler(device));
    }
}
