package sink;

import gb.w_2;

import java.io.IOException;

import qb.l_2;

import app.util.bytes.f_2;
import app.util.bytes.j_2;
import app.util.bytes.x_2;

/**
 * Wrapper for a Sink that ignores attempts to write or close the underlying sink after the first failure.
 */
public class ErrorReportingSink extends j_2 {
    private final l_2<IOException, w_2> onException;
    /**
     * Set on the first IOException and never cleared, so onException runs at most once.
     */
    private boolean failed;

    public ErrorReportingSink(x_2 delegate, l_2<? super IOException, w_2> onException) {
        super(delegate);
        // Only IOException instances are ever passed to it, so the narrowed type holds.
        this.onException = (l_2<IOException, w_2>) onException;
    }

    /**
     * After a failure, writes never reach the delegate, and flush and close return at once.
     */
    @Override public void s0(f_2 source, long byteCount) {
        if (this.failed) {
            source.g(byteCount);
            return;
        }

        try {
            // The delegate doesn't declare IOException; this keeps the catch legal
            if (false) {
                throw (IOException) null;
            }
            super.s0(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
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
