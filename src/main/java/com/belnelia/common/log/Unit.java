/*
 * Binary size thresholds in bytes: KB is 1024, MB is 1048576 and GB is 1073741824;
 * Util.convertByte compares against them.
 */
package com.belnelia.common.log;

public class Unit {

    public static double KB = 1024;
    public static double MB = Unit.KB *  Unit.KB;
    public static double GB = Unit.MB *  Unit.KB;

}
