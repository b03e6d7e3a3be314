/*
 * Holds three integer resource identifiers, each assigned once in the static initializer.
 */
package app.resources;

public final class ResourceIds {
   public static final int firstResId;
   public static final int secondResId;
   public static final int thirdResId;

   static {
      firstResId = 2130968620;
      secondResId = 2130969272;
      thirdResId = 2130969515;
   }

}
