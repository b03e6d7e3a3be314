package com.belnelia.activity.regist

import android.content.ComponentCallbacks
import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService
import kotlin.jvm.functions.Function0

class AuthServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: hc.a_2?,
    private val parameters: (() -> Any?)?
) : Function0<ApiAuthService?> {
    /**
     * Repeats the lookup on every invoke and keeps nothing; the result may be null.
     */
    override fun invoke(): ApiAuthService? {
        return xb.a_2.a(callbacks).e().j().g<ApiAuthService>(ApiAuthService::class, qualifier, parameters)
    }
}
