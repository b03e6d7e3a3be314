/*
 * Holds one device's settings and live connection state as public, mutable fields that callers
 * read and write directly, with no logic of its own. A new instance is unpaused, not ready, not
 * logged in, set to auto-reconnect, with error code and retries at zero.
 */
package app.proxy;

import device.ConnectionType;
import device.DeviceType;

import java.io.Serializable;

public class DeviceSettings implements Serializable {

    public String userName;
    public String password;
    public long lastSeen;
    public boolean paused = false;
    public boolean connected;
    public String address;
    public String host;
    public String path;
    public boolean secure;
    public boolean dirty;
    public boolean autoReconnect = true;
    public int errorCode = 0;
    public int retries = 0;
    public int state = 0;
    public boolean ready = false;
    public boolean loggedIn = false;
    public boolean closed = false;
    public boolean iframeOnly = false;

    public String model;
    public DeviceType mode;
    public String serial;
    public int channel;
    public int width, height;
    /**
     * Boxed, so null is possible where the primitive fields always hold a value.
     */
    public Float volume;
    public ConnectionType streamType;
    public boolean enabled;

    public float ratio;

    public String token = null;
    /**
     * Java serialization writes every non-transient field, so an object stored here must itself be
     * serializable.
     */
    public PlaybackSession listener;

    // Stream port, codec and position in the prepared channel list, set by the data repositories.
    public int port;
    public String codec;
    public int index;

    public long timeout;
    public int retryCount;
}
