package com.belnelia.activity.regist

import android.content.ComponentCallbacks
import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService
import kotlin.jvm.functions.Function0

class TurnServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: hc.a_2?,
    private val parameters: (() -> Any?)?
) : Function0<ApiTurnService?> {
    /**
     * Repeats the lookup on every invoke and keeps nothing; the result may be null.
     */
    override fun invoke(): ApiTurnService? {
        return xb.a_2.a(callbacks).e().j().g<ApiTurnService>(ApiTurnService::class, qualifier, parameters)
    }
}
