/*
 * Seven device categories; UNKNOWN is both the default and the fallback for unmatched names.
 */
package device;

public enum DeviceType {
    UNKNOWN,

    NVR,

    NWC,

    DVR,

    MDC,

    ENCODER,

    SSM
}
