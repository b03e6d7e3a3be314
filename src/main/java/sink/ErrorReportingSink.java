/*
 * Forwards writes, flushes and closes to a delegate okio Sink. The first IOException from any of
 * them is passed to a callback instead of being thrown. After that the sink stops using the
 * delegate: writes discard their bytes, and flush and close do nothing.
 */
package sink;

import kotlin.Unit;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Wrapper for a Sink that ignores attempts to write or close the underlying sink after the first failure.
 */
public class ErrorReportingSink extends ForwardingSink {
    private final Function1<IOException, Unit> onException;
    /**
     * Once set, this is never cleared, so the callback runs at most once over the sink's lifetime.
     */
    private boolean failed;

    public ErrorReportingSink(Sink delegate, Function1<? super IOException, Unit> onException) {
        super(delegate);
        this.onException = (Function1<IOException, Unit>) onException;
    }

    @Override public void write(Buffer source, long byteCount) throws IOException {
        if (this.failed) {
            // Skipping still drains the caller's buffer, so callers see the bytes as consumed and
            // do not retry.
            source.skip(byteCount);
            return;
        }

        try {
            // The delegate doesn't declare IOException; this keeps the catch legal
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            // The flag is set before the callback runs, so a callback that writes back into this
            // sink is ignored rather than reported again.
            this.onException.invoke(e);
        }
    }

    @Override public void flush() {
        if (this.failed) return;

        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onException.invoke(e);
        }
    }

    @Override public void close() {
        // After a failure the delegate is never closed by this wrapper.
        if(this.failed) return;

        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onException.invoke(e);
        }
    }
}
