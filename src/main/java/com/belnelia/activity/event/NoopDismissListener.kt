/*
 * Implements DismissListener with an empty onDismiss, so a dismissal triggers no action.
 */
package com.belnelia.activity.event

import com.belnelia.activity.common.player.DismissListener

internal class NoopDismissListener : DismissListener { override fun onDismiss() {} }
