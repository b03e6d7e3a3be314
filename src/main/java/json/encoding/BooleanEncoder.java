/*
 * Shared encoder that writes a Boolean value by casting the value to Boolean and the context to
 * ValueEncoderContext; any other value type fails with ClassCastException. The private constructor
 * allows only the one instance made in the static initializer, which getInstance returns.
 */
package json.encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class BooleanEncoder implements ValueEncoder {
    private static final BooleanEncoder INSTANCE;

    static {
        INSTANCE = new BooleanEncoder();
    }

    private BooleanEncoder() {
        super();
    }

    public static ValueEncoder getInstance() {
        return BooleanEncoder.INSTANCE;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ValueEncoderContext) context).add(((Boolean) value));
    }
}
