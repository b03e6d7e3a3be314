package com.belnelia.activity.regist

import android.content.ComponentCallbacks
import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService
import kotlin.jvm.functions.Function0

class UserManageServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: hc.a_2?,
    private val parameters: (() -> Any?)?
) : Function0<ApiUserManageService?> {
    /**
     * Repeats the lookup on every invoke and keeps nothing here; the result may be null.
     */
    override fun invoke(): ApiUserManageService? {
        return xb.a_2.a(callbacks).e().j().g<ApiUserManageService>(ApiUserManageService::class, qualifier, parameters)
    }
}
