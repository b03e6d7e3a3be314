/*
 * Collects per-class encoders and options, then produces an Encoder that writes JSON through
 * JsonEncoderEngine. A type sits in only one of the two maps: registering it as an object encoder
 * removes any value encoder for it, and the reverse, so the last registration wins. Each new
 * builder starts with value encoders for String, Boolean and Date and a fallback that rejects
 * unknown types. The built Encoder reads the builder's current maps, fallback and null flag on
 * each call, so changes made after build apply to later encodes.
 */
package json.encoding;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import encoders.Encoder;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import encoderconfig.EncoderConfig;
import encoderconfig.EncoderConfigurator;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
    /**
     * Writes Dates as UTC strings with milliseconds and a literal Z, so the epoch becomes
     * "1970-01-01T00:00:00.000Z".
     */
    private static final class DateEncoder implements ValueEncoder {
        private static final DateFormat DATE_FORMAT;

        static {
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", Locale.US);
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        DateEncoder() {
            super();
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            this.encodeDate(((Date) value), ((ValueEncoderContext) context));
        }

        public void encodeDate(Date date, ValueEncoderContext context) throws IOException {
            context.writeString(DateEncoder.DATE_FORMAT.format(date));
        }
    }
    private static final ObjectEncoder<Object> defaultObjectEncoder;
    private static final ValueEncoder<String> stringEncoder;
    private static final ValueEncoder<Boolean> booleanEncoder;
    private static final DateEncoder dateEncoder;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Handed to each engine as its fallback and starts as the rejecting encoder.
     */
    private ObjectEncoder<Object> fallbackEncoder;
    /**
     * False unless set; each new engine receives the value current at encode time.
     */
    private boolean ignoreNullValues;

    static {
        defaultObjectEncoder = UnsupportedObjectEncoder.getInstance();
        stringEncoder = StringEncoder.getInstance();
        booleanEncoder = BooleanEncoder.getInstance();
        dateEncoder = new DateEncoder();
    }

    public JsonEncoderBuilder() {
        super();
        this.objectEncoders = new HashMap<>();
        this.valueEncoders = new HashMap<>();
        this.fallbackEncoder = JsonEncoderBuilder.defaultObjectEncoder;
        this.ignoreNullValues = false;
        // Defaults go through registerValueEncoder, so they follow the one-map rule and a later
        // registration for the same class replaces them.
        this.registerValueEncoder(String.class, JsonEncoderBuilder.stringEncoder);
        this.registerValueEncoder(Boolean.class, JsonEncoderBuilder.booleanEncoder);
        this.registerValueEncoder(Date.class, JsonEncoderBuilder.dateEncoder);
    }

    public Encoder build() {
        return new Encoder() {
            @Override
            public String encode(Object value) {
                StringWriter writer = new StringWriter();
                try {
                    // Buffers into a StringWriter; if writing throws IOException it is swallowed
                    // and whatever text was written so far is returned.
                    this.writeTo(value, ((Writer) writer));
                }
                catch (IOException e) {
                }
                return writer.toString();
            }

            @Override
            public void writeTo(Object value, Writer writer) throws IOException {
                // A new engine is created per write, so no engine state carries over between
                // encodes.
                JsonEncoderEngine engine = new JsonEncoderEngine(writer, JsonEncoderBuilder.this.objectEncoders, JsonEncoderBuilder.this.valueEncoders, JsonEncoderBuilder.this.fallbackEncoder, JsonEncoderBuilder.this.ignoreNullValues);
                engine.write(value, false);
                engine.close();
            }
        };
    }

    /**
     * The configurator registers its encoders on this builder; returns this for chaining.
     */
    public JsonEncoderBuilder configure(EncoderConfigurator configurator) {
        configurator.applyTo(this);
        return this;
    }

    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
        // For example, after the constructor registers Date as a value encoder,
        // registerEncoder(Date.class, x) leaves Date only in objectEncoders.
        this.objectEncoders.put(type, encoder);
        this.valueEncoders.remove(type);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(Class<T> type, ValueEncoder<? super T> encoder) {
        this.valueEncoders.put(type, encoder);
        this.objectEncoders.remove(type);
        return this;
    }
}
