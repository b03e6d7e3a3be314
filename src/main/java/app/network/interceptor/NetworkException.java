/*
 * IOException whose message always comes from the NETWORK_NOT_CONNECTED error description, however
 * it was built. Being an IOException, it can be thrown from OkHttp interceptors.
 */
package app.network.interceptor;

import com.belnelia.common.WiseError;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkException extends IOException {

    @Override
    public String getMessage() {
        String description = WiseError.NETWORK_NOT_CONNECTED.getDescription();
        // Throws if the enum's description is null.
        Intrinsics.checkNotNullExpressionValue(description, "NETWORK_NOT_CONNECTED.description");
        return description;
    }
}
