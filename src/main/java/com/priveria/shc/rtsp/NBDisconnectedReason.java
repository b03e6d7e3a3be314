/*
 * Fixed set of disconnect reasons as singleton objects, each with a name and an integer code.
 * Codes come from a static counter in declaration order, swigValues holds the instances in that
 * same order, and swigToEnum turns a native code back into its instance.
 * NBBaseRtspConnectionCallback.onDisconnected sends the code from swigValue() to native code.
 */
package com.priveria.shc.rtsp;

public final class NBDisconnectedReason {
  /**
   * Each constant takes the next counter value: Unknown is 0, ByUser 1, Unauthorized 2, and so on
   * to RtspOpenTUTKError at 10.
   */
  public final static NBDisconnectedReason NBDisconnectedReasonUnknown = new NBDisconnectedReason("NBDisconnectedReasonUnknown");
  public final static NBDisconnectedReason NBDisconnectedReasonByUser = new NBDisconnectedReason("NBDisconnectedReasonByUser");
  public final static NBDisconnectedReason NBDisconnectedReasonUnauthorized = new NBDisconnectedReason("NBDisconnectedReasonUnauthorized");
  public final static NBDisconnectedReason NBDisconnectedReasonMaximumUserReached = new NBDisconnectedReason("NBDisconnectedReasonMaximumUserReached");
  public final static NBDisconnectedReason NBDisconnectedReasonNoRtspSession = new NBDisconnectedReason("NBDisconnectedReasonNoRtspSession");
  public final static NBDisconnectedReason NBDisconnectedReasonServiceUnavailable = new NBDisconnectedReason("NBDisconnectedReasonServiceUnavailable");
  public final static NBDisconnectedReason NBDisconnectedReasonAlreadyUsedTalk = new NBDisconnectedReason("NBDisconnectedReasonAlreadyUsedTalk");
  public final static NBDisconnectedReason NBDisconnectedReasonRtspOpenSessionTimeout = new NBDisconnectedReason("NBDisconnectedReasonRtspOpenSessionTimeout");
  public final static NBDisconnectedReason NBDisconnectedReasonRtspPlaySessionTimeout = new NBDisconnectedReason("NBDisconnectedReasonRtspPlaySessionTimeout");
  public final static NBDisconnectedReason NBDisconnectedReasonRtspOpenTUTKSessionDisconnected = new NBDisconnectedReason("NBDisconnectedReasonRtspOpenTUTKSessionDisconnected");
  public final static NBDisconnectedReason NBDisconnectedReasonRtspOpenTUTKError = new NBDisconnectedReason("NBDisconnectedReasonRtspOpenTUTKError");

  public final int swigValue() {
    return swigValue;
  }

  public final String toString() {
    return swigName;
  }

  /**
   * Takes the index path when the code equals its array position, else scans for a matching code,
   * and throws when none matches. Example: 4 returns swigValues[4],
   * NBDisconnectedReasonNoRtspSession; -1 fails the bounds check, matches nothing in the scan and
   * throws IllegalArgumentException.
   */
  public static NBDisconnectedReason swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBDisconnectedReason.class + " with value " + swigValue);
  }

  private NBDisconnectedReason(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit code and moves the counter past it, so constants declared after it would
   * continue from that value.
   */
  private NBDisconnectedReason(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's code, so two instances would share one value and the scan in
   * swigToEnum would return whichever comes first in swigValues.
   */
  private NBDisconnectedReason(String swigName, NBDisconnectedReason swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must list the constants in declaration order so each index equals its code for the index path
   * in swigToEnum; it is built after every constant above exists.
   */
  private static NBDisconnectedReason[] swigValues = { NBDisconnectedReasonUnknown, NBDisconnectedReasonByUser, NBDisconnectedReasonUnauthorized, NBDisconnectedReasonMaximumUserReached, NBDisconnectedReasonNoRtspSession, NBDisconnectedReasonServiceUnavailable, NBDisconnectedReasonAlreadyUsedTalk, NBDisconnectedReasonRtspOpenSessionTimeout, NBDisconnectedReasonRtspPlaySessionTimeout, NBDisconnectedReasonRtspOpenTUTKSessionDisconnected, NBDisconnectedReasonRtspOpenTUTKError };
  /**
   * Static initializers run in textual order, so the constants above count up from the default 0
   * to 11 before this line, which then sets the counter back to 0.
   */
  private static int swigNext = 0;
}
