package ob;

import java.io.Closeable;

public final class a_2 {
    // Closes the resource; if a cause is given, a failure while closing is added to it as suppressed.
    public static final void a(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no cause, a close failure propagates directly to the caller.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable e) {
                    // The close failure is added to the cause as suppressed and is not thrown, so the
                    // caller's original error stays the one reported.
                    kotlin.ExceptionsKt.addSuppressed(cause, e);
                }
            }
        } catch (Throwable thrown) {
            // Rethrown as is, including checked exceptions, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
