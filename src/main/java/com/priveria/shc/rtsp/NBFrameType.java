/*
 * Fixed set of frame kinds as named singleton objects with integer codes given in declaration
 * order, from Unknown at 0 to BUF at 7. swigValues holds them in that order so swigToEnum can map
 * a native code back to its instance by index, falling back to a scan.
 */
package com.priveria.shc.rtsp;

public final class NBFrameType {
  public final static NBFrameType NBFrameTypeUnknown = new NBFrameType("NBFrameTypeUnknown");
  public final static NBFrameType NBFrameTypeIVOP = new NBFrameType("NBFrameTypeIVOP");
  public final static NBFrameType NBFrameTypePVOP = new NBFrameType("NBFrameTypePVOP");
  public final static NBFrameType NBFrameTypeVPSPROP = new NBFrameType("NBFrameTypeVPSPROP");
  public final static NBFrameType NBFrameTypeSPSPROP = new NBFrameType("NBFrameTypeSPSPROP");
  public final static NBFrameType NBFrameTypePPSPROP = new NBFrameType("NBFrameTypePPSPROP");
  public final static NBFrameType NBFrameTypeSEIPROP = new NBFrameType("NBFrameTypeSEIPROP");
  public final static NBFrameType NBFrameTypeBUF = new NBFrameType("NBFrameTypeBUF");

  public final int swigValue() {
    return swigValue;
  }

  public final String toString() {
    return swigName;
  }

  /**
   * Example: 2 passes the index check and returns NBFrameTypePVOP; 8 fails the bounds check,
   * matches nothing in the scan and throws IllegalArgumentException.
   */
  public static NBFrameType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBFrameType.class + " with value " + swigValue);
  }

  private NBFrameType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Takes an explicit code and moves the counter to the next value, so constants declared after it
   * would continue from there.
   */
  private NBFrameType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBFrameType(String swigName, NBFrameType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static NBFrameType[] swigValues = { NBFrameTypeUnknown, NBFrameTypeIVOP, NBFrameTypePVOP, NBFrameTypeVPSPROP, NBFrameTypeSPSPROP, NBFrameTypePPSPROP, NBFrameTypeSEIPROP, NBFrameTypeBUF };
  /**
   * The constants above are built first and count from the default 0 up to 8; this initializer
   * then sets the counter back to 0.
   */
  private static int swigNext = 0;
}
