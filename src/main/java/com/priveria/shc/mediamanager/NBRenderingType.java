/*
 * Maps the native rendering layouts (none, then full and film at 1x1 through 4x4) to Java
 * constants, each carrying a name and an int handed to native code through swigValue().
 * NBRenderingTypeNone takes the running counter, while every other constant reads its number from
 * a MediaManagerJNI getter, so the native library fixes those values. swigToEnum turns such an int
 * back into its constant through valueTable.
 */
package com.priveria.shc.mediamanager;

/**
 *  미디어 매니저 렌더링 방식
 * 
 */
public final class NBRenderingType {
  public final static NBRenderingType NBRenderingTypeNone = new NBRenderingType("NBRenderingTypeNone");
  public final static NBRenderingType NBRenderingTypeFull1x1 = new NBRenderingType("NBRenderingTypeFull1x1", MediaManagerJNI.NBRenderingTypeFull1x1_get());
  public final static NBRenderingType NBRenderingTypeFilm1x1 = new NBRenderingType("NBRenderingTypeFilm1x1", MediaManagerJNI.NBRenderingTypeFilm1x1_get());
  public final static NBRenderingType NBRenderingTypeFull2x2 = new NBRenderingType("NBRenderingTypeFull2x2", MediaManagerJNI.NBRenderingTypeFull2x2_get());
  public final static NBRenderingType NBRenderingTypeFilm2x2 = new NBRenderingType("NBRenderingTypeFilm2x2", MediaManagerJNI.NBRenderingTypeFilm2x2_get());
  public final static NBRenderingType NBRenderingTypeFull3x3 = new NBRenderingType("NBRenderingTypeFull3x3", MediaManagerJNI.NBRenderingTypeFull3x3_get());
  public final static NBRenderingType NBRenderingTypeFilm3x3 = new NBRenderingType("NBRenderingTypeFilm3x3", MediaManagerJNI.NBRenderingTypeFilm3x3_get());
  public final static NBRenderingType NBRenderingTypeFull4x4 = new NBRenderingType("NBRenderingTypeFull4x4", MediaManagerJNI.NBRenderingTypeFull4x4_get());
  public final static NBRenderingType NBRenderingTypeFilm4x4 = new NBRenderingType("NBRenderingTypeFilm4x4", MediaManagerJNI.NBRenderingTypeFilm4x4_get());

  public final int swigValue() {
    return value;
  }

  public final String toString() {
    return name;
  }

  public static NBRenderingType swigToEnum(int value) {
    // The fast path uses the int as an array index when the constant stored there holds that same
    // value. If the native values are not 0 to 8 in table order, a linear scan finds the match
    // instead. An int that no constant holds raises IllegalArgumentException.
    if (value >= valueTable.length || value < 0 || valueTable[value].value != value) {
      for (int i = 0; i < valueTable.length; i++)
        if (valueTable[i].value == value)
          return valueTable[i];
      throw new IllegalArgumentException("No enum " + NBRenderingType.class + " with value " + value);
    }
    return valueTable[value];
  }

  private final String name;
  private final int value;

  private NBRenderingType(String name) {
    this.name = name;
    value = nextValue++;
  }

  private NBRenderingType(String name, int value) {
    this.name = name;
    this.value = value;
    nextValue = value+1;
  }

  private NBRenderingType(String name, NBRenderingType swigEnumItem) {
    this.name = name;
    value = swigEnumItem.value;
    nextValue = value+1;
  }

  private static NBRenderingType[] valueTable = {
    NBRenderingTypeNone,
    NBRenderingTypeFull1x1,
    NBRenderingTypeFilm1x1,
    NBRenderingTypeFull2x2,
    NBRenderingTypeFilm2x2,
    NBRenderingTypeFull3x3,
    NBRenderingTypeFilm3x3,
    NBRenderingTypeFull4x4,
    NBRenderingTypeFilm4x4,
  };
  /**
   * Static fields initialize in textual order, so this reset runs only after all constants and
   * valueTable exist. NBRenderingTypeNone was built while this field still held its default 0,
   * which gave it value 0.
   */
  private static int nextValue = 0;
}
