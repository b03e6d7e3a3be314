/*
 * Resolves an ApiAuthService from the Koin container reached through the given ComponentCallbacks,
 * on each invocation, with the stored qualifier and parameters; as a Function0 it can serve as a
 * lazy initializer.
 */
package com.belnelia.activity.regist

import android.content.ComponentCallbacks

import com.belnelia.repository.datasource.cloudrestapi.ApiAuthService

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ApiAuthService> {

    override fun invoke(): ApiAuthService {
        return componentCallbacks.getKoin().get(ApiAuthService::class, qualifier, parameters)
    }
}
