package com.belnelia.activity.event

import e8.DismissListener

/**
 * Ignores dismissal entirely, so passing it causes no side effects.
 */
internal class IdleDismissListener : DismissListener { override fun onDismiss() {} }
