/*
 * Fixed set of log levels as singleton objects with codes in declaration order: None 0, Error 1,
 * Warn 2, Info 3, Verbose 4. NBBaseRtspConnection.setLogLevel sends the code from swigValue() to
 * native code, and swigToEnum maps a code back to its level.
 */
package com.priveria.shc.rtsp;

public final class NBLogLevel {
  public final static NBLogLevel NBLogLevelNone = new NBLogLevel("NBLogLevelNone");
  public final static NBLogLevel NBLogLevelError = new NBLogLevel("NBLogLevelError");
  public final static NBLogLevel NBLogLevelWarn = new NBLogLevel("NBLogLevelWarn");
  public final static NBLogLevel NBLogLevelInfo = new NBLogLevel("NBLogLevelInfo");
  public final static NBLogLevel NBLogLevelVerbose = new NBLogLevel("NBLogLevelVerbose");

  public final int swigValue() {
    return swigValue;
  }

  public final String toString() {
    return swigName;
  }

  /**
   * Example: 3 returns NBLogLevelInfo from the index path; 5 is past the array end, matches
   * nothing in the scan and throws IllegalArgumentException.
   */
  public static NBLogLevel swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBLogLevel.class + " with value " + swigValue);
  }

  private NBLogLevel(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private NBLogLevel(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBLogLevel(String swigName, NBLogLevel swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Order must match the codes so the index path in swigToEnum returns the right level.
   */
  private static NBLogLevel[] swigValues = { NBLogLevelNone, NBLogLevelError, NBLogLevelWarn, NBLogLevelInfo, NBLogLevelVerbose };
  private static int swigNext = 0;
}
