package device;

/**
 * How a device is reached. resolveUrl branches on DDNS, UID and P2P.
 */
public enum ConnectionType {
    NONE,

    // Domain name
    DDNS,

    // Full qualified URI
    URL,

    // IP address
    IP,

    // Unique identifier
    UID,

    // Peer-to-Peer
    P2P
}
