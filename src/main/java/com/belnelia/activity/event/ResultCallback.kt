package com.belnelia.activity.event

import e8.ResultListener

/**
 * Discards every result; onResult accepts any value and does nothing.
 */
internal class ResultCallback : ResultListener { override fun onResult(result: Any) {} }
