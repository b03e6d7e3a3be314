/*
 * Supplies a DismissListener whose onDismiss does nothing.
 */
package com.belnelia.activity.event

import com.belnelia.activity.common.player.DismissListener

internal class IdleDismissListener : DismissListener { override fun onDismiss() {} }
