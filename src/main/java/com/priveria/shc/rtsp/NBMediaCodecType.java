/*
 * Represents the media codec kinds as a fixed set of constant objects, each carrying a name and an
 * integer that matches the value used by native code. The constants get consecutive integers as
 * they are built. swigToEnum maps an integer coming from native code back to its constant, and
 * swigValue goes the other way.
 */
package com.priveria.shc.rtsp;

public final class NBMediaCodecType {
  public static final NBMediaCodecType NBMediaCodecTypeUnknown = new NBMediaCodecType("NBMediaCodecTypeUnknown");
  public static final NBMediaCodecType NBMediaCodecTypeMJPEG = new NBMediaCodecType("NBMediaCodecTypeMJPEG");
  public static final NBMediaCodecType NBMediaCodecTypeMP4V = new NBMediaCodecType("NBMediaCodecTypeMP4V");
  public static final NBMediaCodecType NBMediaCodecTypeH264 = new NBMediaCodecType("NBMediaCodecTypeH264");
  public static final NBMediaCodecType NBMediaCodecTypeH265 = new NBMediaCodecType("NBMediaCodecTypeH265");
  public static final NBMediaCodecType NBMediaCodecTypeG711 = new NBMediaCodecType("NBMediaCodecTypeG711");
  public static final NBMediaCodecType NBMediaCodecTypeG726 = new NBMediaCodecType("NBMediaCodecTypeG726");
  public static final NBMediaCodecType NBMediaCodecTypeG723 = new NBMediaCodecType("NBMediaCodecTypeG723");
  public static final NBMediaCodecType NBMediaCodecTypeAAC = new NBMediaCodecType("NBMediaCodecTypeAAC");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static NBMediaCodecType swigToEnum(int swigValue) {
    // This is the fast path: when each constant's value equals its array position, the value can
    // be used as the index, so swigToEnum(3) returns NBMediaCodecTypeH264 at once. A negative or
    // too-large value such as 9 skips this, finds no match in the scan, and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBMediaCodecType.class + " with value " + swigValue);
  }

  private NBMediaCodecType(String swigName) {
    this.swigName = swigName;
    // Values follow declaration order, so NBMediaCodecTypeUnknown gets 0 and NBMediaCodecTypeAAC
    // gets 8. Reordering the constants changes the integers exchanged with native code.
    this.swigValue = swigNext++;
  }

  private NBMediaCodecType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Any constant built after this one without an explicit value continues from this value plus
    // one.
    swigNext = swigValue+1;
  }

  private NBMediaCodecType(String swigName, NBMediaCodecType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static NBMediaCodecType[] swigValues = { NBMediaCodecTypeUnknown, NBMediaCodecTypeMJPEG, NBMediaCodecTypeMP4V, NBMediaCodecTypeH264, NBMediaCodecTypeH265, NBMediaCodecTypeG711, NBMediaCodecTypeG726, NBMediaCodecTypeG723, NBMediaCodecTypeAAC };
  /**
   * swigNext is still at its default 0 while the constants above are built, because this
   * initializer runs after them in textual order. It then sets the counter back to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
