/*
 * Negative-button listener for a popup dialog; it only dismisses the dialog it receives.
 */
package com.belnelia.activity.setup;

import app.calendar.PopupDialogFragment;

public final class CancelListener implements PopupDialogFragment.NegativeListener {

    CancelListener() {}

    @Override
    public void onNegative(PopupDialogFragment dialog) {
        dialog.dismiss();
    }
}
