/*
 * Cannot be built from outside; exposes one shared INSTANCE and holds no state.
 */
package com.belnelia.common;

public final class WiseConstant {

    private WiseConstant() {
        super();
    }

    public static final WiseConstant INSTANCE = new WiseConstant();

}
