package com.belnelia.activity.event

import e8.DismissListener

/**
 * Does nothing on dismiss, for callers that require a DismissListener.
 */
internal class NoopDismissListener : DismissListener { override fun onDismiss() {} }
