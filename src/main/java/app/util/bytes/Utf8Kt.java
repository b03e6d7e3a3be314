/*
 * Converts between String and UTF-8 byte arrays. The Kotlin Intrinsics checks throw when an
 * argument is null.
 */
package app.util.bytes;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Utf8Kt {
    public static final byte[] asUtf8ToByteArray(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$asUtf8ToByteArray");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public static final String toUtf8String(byte[] bytes) {
        Intrinsics.checkParameterIsNotNull(bytes, "$this$toUtf8String");
        // Malformed UTF-8 input is replaced with replacement characters rather than causing a
        // throw.
        return new String(bytes, Charsets.UTF_8);
    }
}
