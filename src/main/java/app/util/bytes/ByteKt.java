/*
 * Static byte helpers that compare array ranges, validate offset and count against a size, and
 * format values as hex. Hex digits come from Utf8Util.getHexChars, indexed by 4-bit nibbles. The
 * class also reverses byte order within ints and shorts.
 */
package app.util.bytes;

import app.io.Utf8Util;
import kotlin.jvm.internal.Intrinsics;

public final class ByteKt {
    public static final boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        Intrinsics.checkParameterIsNotNull(a, "a");
        Intrinsics.checkParameterIsNotNull(b, "b");
        int index = 0;
        while (index < byteCount) {
            // There are no bounds checks here, so both ranges must fit their arrays; a byteCount
            // of 0 returns true.
            if (a[index + aOffset] == b[index + bOffset]) {
                index++;
            } else {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is. Comparing size - offset avoids
        // overflow in offset + byteCount; size=10, offset=8, byteCount=3 throws because 2 < 3.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static final String byteToHex(byte b) {
        // Masking with 15 discards sign extension, so b=-1 maps both nibbles to index 15.
        return new String(new char[]{Utf8Util.getHexChars()[(b >> 4) & 15], Utf8Util.getHexChars()[b & 15]});
    }

    // hex without leading zeros
    public static final String intToHex(int value) {
        if (value == 0) {
            return "0";
        }
        char[] digits = {Utf8Util.getHexChars()[(value >> 28) & 15], Utf8Util.getHexChars()[(value >> 24) & 15], Utf8Util.getHexChars()[(value >> 20) & 15], Utf8Util.getHexChars()[(value >> 16) & 15], Utf8Util.getHexChars()[(value >> 12) & 15], Utf8Util.getHexChars()[(value >> 8) & 15], Utf8Util.getHexChars()[(value >> 4) & 15], Utf8Util.getHexChars()[value & 15]};
        int start = 0;
        // The loop drops leading '0' characters from the eight nibble digits. The zero case is
        // returned earlier because this would otherwise leave an empty string.
        while (start < 8 && digits[start] == '0') {
            start++;
        }
        return new String(digits, start, 8 - start);
    }

    public static final int reverseIntBytes(int value) {
        // For example, 0x12345678 becomes 0x78563412. The top byte uses >>> so its sign bit is not
        // copied downward.
        return ((value & 255) << 24) | ((-16777216 & value) >>> 24) | ((16711680 & value) >>> 8) | ((65280 & value) << 8);
    }

    public static final short reverseShortBytes(short s) {
        // Masking to 16 unsigned bits first means 0x1234 becomes 0x3412 without sign bits leaking
        // into the shift.
        int value = s & 65535;
        return (short) (((value & 255) << 8) | ((65280 & value) >>> 8));
    }
}
