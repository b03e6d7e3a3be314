/*
 * Fallback object encoder that always throws EncodingException naming the value's canonical class,
 * so a type with no registered encoder fails instead of being written. JsonEncoderBuilder takes
 * its one shared instance, from getInstance, as the default fallback.
 */
package json.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

final class UnsupportedObjectEncoder implements ObjectEncoder {
    private static final UnsupportedObjectEncoder INSTANCE;

    static {
        INSTANCE = new UnsupportedObjectEncoder();
    }

    private UnsupportedObjectEncoder() {
        super();
    }

    public static ObjectEncoder getInstance() {
        return UnsupportedObjectEncoder.INSTANCE;
    }

    @Override
    public void encode(Object value, Object context) {
        throw new EncodingException("Couldn\'t find encoder for type " + value.getClass().getCanonicalName());
    }
}
