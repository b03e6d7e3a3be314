/*
 * Shared encoder that writes a String value by casting the value to String and the context to
 * ValueEncoderContext; any other value type fails with ClassCastException. Only the one instance
 * built in the static initializer exists, and getInstance returns it.
 */
package json.encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class StringEncoder implements ValueEncoder {
    private static final StringEncoder INSTANCE;

    static {
        INSTANCE = new StringEncoder();
    }

    private StringEncoder() {
        super();
    }

    public static ValueEncoder getInstance() {
        return StringEncoder.INSTANCE;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ValueEncoderContext) context).add(((String) value));
    }
}
