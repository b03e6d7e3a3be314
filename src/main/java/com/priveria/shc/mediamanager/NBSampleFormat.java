/*
 * Lists media sample formats as Java constants, each with a name and an int handed to native code
 * through swigValue(), and swigToEnum maps an int back to its constant. Every constant here uses
 * the name-only constructor, so the values count up from 0 in declaration order:
 * NBSampleFormatUnknown is 0, NBSampleFormatS16 is 2 and NBSampleFormatDoubleP is 10.
 */
package com.priveria.shc.mediamanager;

/**
 *  미디어 샘플 포맷
 * 
 */
public final class NBSampleFormat {
  public final static NBSampleFormat NBSampleFormatUnknown = new NBSampleFormat("NBSampleFormatUnknown");
  public final static NBSampleFormat NBSampleFormatU8 = new NBSampleFormat("NBSampleFormatU8");
  public final static NBSampleFormat NBSampleFormatS16 = new NBSampleFormat("NBSampleFormatS16");
  public final static NBSampleFormat NBSampleFormatS32 = new NBSampleFormat("NBSampleFormatS32");
  public final static NBSampleFormat NBSampleFormatFloat = new NBSampleFormat("NBSampleFormatFloat");
  public final static NBSampleFormat NBSampleFormatDouble = new NBSampleFormat("NBSampleFormatDouble");
  public final static NBSampleFormat NBSampleFormatU8P = new NBSampleFormat("NBSampleFormatU8P");
  public final static NBSampleFormat NBSampleFormatS16P = new NBSampleFormat("NBSampleFormatS16P");
  public final static NBSampleFormat NBSampleFormatS32P = new NBSampleFormat("NBSampleFormatS32P");
  public final static NBSampleFormat NBSampleFormatFloatP = new NBSampleFormat("NBSampleFormatFloatP");
  public final static NBSampleFormat NBSampleFormatDoubleP = new NBSampleFormat("NBSampleFormatDoubleP");

  public final int swigValue() {
    return value;
  }

  public final String toString() {
    return name;
  }

  public static NBSampleFormat swigToEnum(int value) {
    // Each constant's value matches its valueTable index, so any int from 0 to 10 returns here
    // directly; for example, 3 gives NBSampleFormatS32. Any other int falls into the scan, finds
    // nothing and throws IllegalArgumentException.
    if (value >= valueTable.length || value < 0 || valueTable[value].value != value) {
      for (int i = 0; i < valueTable.length; i++)
        if (valueTable[i].value == value)
          return valueTable[i];
      throw new IllegalArgumentException("No enum " + NBSampleFormat.class + " with value " + value);
    }
    return valueTable[value];
  }

  private final String name;
  private final int value;

  private NBSampleFormat(String name) {
    this.name = name;
    value = nextValue++;
  }

  private NBSampleFormat(String name, int value) {
    this.name = name;
    this.value = value;
    nextValue = value+1;
  }

  private NBSampleFormat(String name, NBSampleFormat swigEnumItem) {
    this.name = name;
    value = swigEnumItem.value;
    nextValue = value+1;
  }

  private static NBSampleFormat[] valueTable = {
    NBSampleFormatUnknown,
    NBSampleFormatU8,
    NBSampleFormatS16,
    NBSampleFormatS32,
    NBSampleFormatFloat,
    NBSampleFormatDouble,
    NBSampleFormatU8P,
    NBSampleFormatS16P,
    NBSampleFormatS32P,
    NBSampleFormatFloatP,
    NBSampleFormatDoubleP,
  };
  /**
   * This assignment runs after the constants are built, so it resets the counter without changing
   * their values. Those values came from the default 0 as the counter advanced.
   */
  private static int nextValue = 0;
}
