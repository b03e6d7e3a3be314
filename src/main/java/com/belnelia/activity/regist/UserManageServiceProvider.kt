/*
 * Fetches an ApiUserManageService from the Koin container of the given ComponentCallbacks each
 * time it is invoked, using the optional qualifier and parameters; as a Function0 it can back a
 * lazy initializer.
 */
package com.belnelia.activity.regist

import android.content.ComponentCallbacks

import com.belnelia.repository.datasource.cloudrestapi.ApiUserManageService

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserManageServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ApiUserManageService> {

    override fun invoke(): ApiUserManageService {
        return componentCallbacks.getKoin().get(ApiUserManageService::class, qualifier, parameters)
    }
}
