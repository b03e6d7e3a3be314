/*
 * Pairs a result with a WiseError as an immutable value; either one may be null. equals compares
 * the errors by reference and the results with Kotlin's null-safe Intrinsics.areEqual.
 */
package app.proxy;

import com.belnelia.common.WiseError;

import kotlin.jvm.internal.Intrinsics;

public final class InfoResult<T> {
    private final T result;
    private final WiseError error;

    public InfoResult(WiseError wiseError, T result) {
        this.error = wiseError;
        this.result = result;
    }

    public final T getResult() {
        return result;
    }

    public final WiseError getError() {
        return error;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InfoResult)) {
            return false;
        }
        InfoResult infoResult = (InfoResult) object;
        if (error != infoResult.error) {
            return false;
        }
        return Intrinsics.areEqual(result, infoResult.result);
    }

    public int hashCode() {
        WiseError wiseError = error;
        // Example: a null error and a result whose hash is 7 give 0 * 31 + 7 = 7.
        int iHashCode = (wiseError == null ? 0 : wiseError.hashCode()) * 31;
        T result = this.result;
        return iHashCode + (result != null ? result.hashCode() : 0);
    }

    public String toString() {
        return "InfoResult(wiseError=" + error + ", result=" + result + ")";
    }
}
