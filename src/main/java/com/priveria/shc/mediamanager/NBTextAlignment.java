/*
 * Type-safe enum of three text alignments backed by integers shared with native code. Each
 * constant takes its integer from the static counter swigNext, so declaration order gives Left 0,
 * Center 1 and Right 2. swigToEnum maps a native integer back to its constant.
 */
package com.priveria.shc.mediamanager;

public final class NBTextAlignment {
  public final static NBTextAlignment NBTextAlignmentLeft = new NBTextAlignment("NBTextAlignmentLeft");
  public final static NBTextAlignment NBTextAlignmentCenter = new NBTextAlignment("NBTextAlignmentCenter");
  public final static NBTextAlignment NBTextAlignmentRight = new NBTextAlignment("NBTextAlignmentRight");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static NBTextAlignment swigToEnum(int swigValue) {
    // Fast path for the usual positional numbering: 1 indexes swigValues[1], which is Center.
    // Otherwise it falls back to a linear scan and throws if nothing matches.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NBTextAlignment.class + " with value " + swigValue);
  }

  private NBTextAlignment(String swigName) {
    this.swigName = swigName;
    // The constants above are created before swigNext's initializer runs, so they count up from
    // its default zero. That initializer then sets it back to zero.
    this.swigValue = swigNext++;
  }

  private NBTextAlignment(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NBTextAlignment(String swigName, NBTextAlignment swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static NBTextAlignment[] swigValues = { NBTextAlignmentLeft, NBTextAlignmentCenter, NBTextAlignmentRight };
  private static int swigNext = 0;
}
