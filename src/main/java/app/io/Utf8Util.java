/*
 * UTF-8 and hex helpers over Okio types. The main routine walks a byte array as UTF-8, counting
 * code points until it reaches a requested code point index. It returns how many UTF-16 chars come
 * before that index, or -1 if a malformed sequence or a disallowed control character is met first.
 * The other helpers parse one hex digit, copy a range of a ByteString's bytes into a Buffer, and
 * expose the lowercase hex alphabet.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

public final class Utf8Util {
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final int utf8CharCountUpTo(byte[] bytes, int codePointIndex) {
        // Public entry to decodeUtf8Prefix.
        return decodeUtf8Prefix(bytes, codePointIndex);
    }

    public static final int hexDigitValue(char c) {
        // Public entry to parseHexDigit; throws IllegalArgumentException for a char that is not a
        // hex digit.
        return parseHexDigit(c);
    }

    // Counts the UTF-16 chars before the given code point index; -1 when a malformed
    // sequence or a control character (other than CR and LF) comes first
    private static final int decodeUtf8Prefix(byte[] bytes, int codePointIndex) {
        // If the array ends before codePointIndex is reached, the total char count is returned, so
        // an empty array gives 0.
        int length = bytes.length;
        int index = 0;
        int charCount = 0;
        int codePointCount = 0;
        loop0:
        while (index < length) {
            byte b0 = bytes[index];
            if (b0 >= 0) {
                // Single-byte characters are consumed as a run
                int nextAsciiCount = codePointCount + 1;
                // The target is checked before validity, so a control character sitting exactly at
                // the target index does not cause -1. Example: for "ab" with index 1, 'a' adds one
                // char, then the inner loop reaches code point 1 at 'b' and returns 1.
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                // Rejected codes are 0 to 31 other than LF and CR, and 127 to 159.
                if (b0 != 10 && b0 != 13 && (b0 >= 0 && 31 >= b0 || 127 <= b0 && 159 >= b0) || b0 == 65533) {
                    return -1;
                }
                charCount += b0 < 65536 ? 1 : 2;
                index++;
                // Keeps consuming non-negative bytes. A negative byte or the end of the array
                // returns to the outer loop with codePointCount already advanced.
                while (true) {
                    codePointCount = nextAsciiCount;
                    if (index >= length || bytes[index] < 0) {
                        continue loop0;
                    }
                    byte b = bytes[index];
                    nextAsciiCount = codePointCount + 1;
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    if (b != 10 && b != 13 && (b >= 0 && 31 >= b || 127 <= b && 159 >= b) || b == 65533) {
                        return -1;
                    }
                    charCount += b < 65536 ? 1 : 2;
                    index++;
                }
            }
            int nextCount;
            // The XOR masks cancel the UTF-8 marker bits of each byte
            if (b0 >> 5 == -2) {
                // A lead byte of the form 110xxxxx gives -2 when the signed byte is shifted right
                // by five.
                if (length <= index + 1) {
                    // A malformed sequence stops the walk: the count so far is returned if the
                    // target index is the current one, otherwise -1.
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[index + 1];
                // Continuation bytes must have the form 10xxxxxx.
                if ((b1 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                int codePoint = b1 ^ 0xf80 ^ b0 << 6;
                // A value under 128 would be an overlong encoding, so it is treated as malformed.
                if (codePoint < 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                index += 2;
            } else if (b0 >> 4 == -2) {
                // Three-byte lead 1110xxxx. Results under 2048 (overlong) or in the surrogate
                // range 55296 to 57343 are malformed.
                if (length <= index + 2) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[index + 1];
                if ((b1 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b2 = bytes[index + 2];
                if ((b2 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                int codePoint = b2 ^ 0xfffe1f80 ^ b1 << 6 ^ b0 << 12;
                if (codePoint < 2048) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                index += 3;
            } else {
                // Four-byte lead 11110xxx. Any other lead byte, such as a stray continuation byte,
                // is malformed.
                if (b0 >> 3 != -2) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (length <= index + 3) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b1 = bytes[index + 1];
                if ((b1 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b2 = bytes[index + 2];
                if ((b2 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                byte b3 = bytes[index + 3];
                if ((b3 & 0xc0) != 128) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                int codePoint = b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12 ^ b0 << 18;
                // Results above 1114111 (beyond Unicode), surrogates, or values under 65536
                // (overlong) are malformed.
                if (codePoint > 1114111) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                if (codePoint < 65536) {
                    return codePointCount == codePointIndex ? charCount : -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                // Four-byte code points are at least 65536, so each one adds two UTF-16 chars (a
                // surrogate pair).
                charCount += codePoint < 65536 ? 1 : 2;
                index += 4;
            }
            codePointCount = nextCount;
        }
        return charCount;
    }

    /**
     * Copies byteCount bytes, starting at offset, from the ByteString's backing data into buffer.
     */
    public static final void writeSegmentTo(ByteString byteString, Buffer buffer, int offset, int byteCount) {
        Intrinsics.checkParameterIsNotNull(byteString, "$this$commonWrite");
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        buffer.write(byteString.getData$okio(), offset, byteCount);
    }

    /**
     * ':' 'g' and 'G' are the chars just after '9' 'f' and 'F', so each range includes its last
     * digit. Example: 'B' gives 1 + 10 = 11.
     */
    private static final int parseHexDigit(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return (c - 'a') + 10;
        }
        if ('A' <= c && c < 'G') {
            return (c - 'A') + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Returns the shared array itself, so any write to it is seen by every caller.
     */
    public static final char[] getHexChars() {
        return HEX_CHARS;
    }
}
