package com.belnelia.fisheye;

/**
 * How the fisheye camera is mounted; getValue() is the orientation code the native module takes.
 */
public enum InstallType {
    WALL(0),
    CEILING(1),
    GROUND(2);

    private final int value;

    InstallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
