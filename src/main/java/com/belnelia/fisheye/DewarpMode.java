package com.belnelia.fisheye;

/**
 * Dewarped view layouts; the ordinal is the view type the native module takes.
 */
public enum DewarpMode {
    PTZ,
    QUAD,
    PERIMETER
}
