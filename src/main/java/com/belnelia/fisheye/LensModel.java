package com.belnelia.fisheye;

/**
 * Fisheye lenses the native dewarping module knows; getLensName() is the name it is initialised
 * with.
 */
public enum LensModel {
    PNF9010R,
    QNF8010,
    XNF8010R,
    SNF8010,
    HCF8010V;

    public String getLensName() {
        return name();
    }
}
