/*
 * Holds one process-wide list of sessions. register is synchronized, so sessions added from
 * several threads are each kept, in call order.
 */
package registry;

import app.proxy.DeviceSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Every DeviceSession built registers itself here, in build order.
 */
public class DeviceRegistry {
    private static final DeviceRegistry INSTANCE = new DeviceRegistry();

    private final List<DeviceSession> sessions = new ArrayList<>();

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(DeviceSession session) {
        sessions.add(session);
    }
}
