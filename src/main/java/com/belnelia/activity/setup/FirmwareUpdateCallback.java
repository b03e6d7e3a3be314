/*
 * Callback for the device info fetches that SetupActivity.onResume starts; it only logs the
 * outcome, either the parsed firmware update model or the WiseError, under one shared tag.
 */
package com.belnelia.activity.setup;

import app.net.ResponseHandler;
import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemFirmwareUpdate;

import kotlin.jvm.internal.Intrinsics;

public final class FirmwareUpdateCallback extends ResponseHandler<GarbevanSystemFirmwareUpdate> {
    FirmwareUpdateCallback() {}

    @Override
    public void onItem(GarbevanSystemFirmwareUpdate objects) {
        // Throws on a null argument before anything is logged.
        Intrinsics.checkNotNullParameter(objects, "objects");
        LOG.d("GarbevanSystemFirmwareUpdate", objects);
    }

    @Override
    public void onError(WiseError exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        LOG.d("GarbevanSystemFirmwareUpdate", exception);
    }
}
