package app.util.bytes;

import java.nio.charset.Charset;

import rb.m_2;
import zb.d_2;

public final class Utf8Kt {
    /**
     * Encoding and decoding use the same charset field, so both must change together.
     */
    public static final byte[] asUtf8ToByteArray(String str) {
        m_2.g(str, "$this$asUtf8ToByteArray");
        Charset charset = d_2.b;
        byte[] bytes = str.getBytes(charset);
        m_2.b(bytes, "(this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public static final String toUtf8String(byte[] bytes) {
        m_2.g(bytes, "$this$toUtf8String");
        return new String(bytes, d_2.b);
    }
}
