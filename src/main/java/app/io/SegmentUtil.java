/*
 * Binary search over sorted ints, and its use to find which segment of a segmented byte string
 * holds a byte position.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import okio.SegmentedByteString;

public final class SegmentUtil {
    /**
     * Searches indices fromIndex up to, but not including, toIndex of a sorted array. It returns
     * the index of value, or minus the insertion point minus one. Example: searching [10, 20, 30]
     * for 25 ends with fromIndex 2 and returns -3.
     */
    public static final int binarySearchInts(int[] array, int value, int fromIndex, int toIndex) {
        Intrinsics.checkParameterIsNotNull(array, "$this$binarySearch");
        int high = toIndex - 1;
        while (fromIndex <= high) {
            int mid = (fromIndex + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                fromIndex = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return -fromIndex -1;
    }

    public static final int segmentIndexOf(SegmentedByteString byteString, int pos) {
        Intrinsics.checkParameterIsNotNull(byteString, "$this$segment");
        // Searches the first segments.length directory entries for pos + 1, and ~ turns a miss
        // into its insertion point. Example: with entries 4 and 10, pos 3 finds 4 at index 0; pos
        // 4 misses 5 and yields 1.
        int index = binarySearchInts(byteString.getDirectory$okio(), pos + 1, 0, byteString.getSegments$okio().length);
        return index < 0 ? ~index : index;
    }
}
