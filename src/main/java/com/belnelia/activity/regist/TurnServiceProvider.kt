/*
 * Looks up an ApiTurnService in the Koin container of the given ComponentCallbacks whenever it is
 * invoked, passing along the optional qualifier and parameters; being a Function0, it fits a lazy
 * initializer.
 */
package com.belnelia.activity.regist

import android.content.ComponentCallbacks

import com.belnelia.repository.datasource.cloudrestapi.ApiTurnService

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TurnServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ApiTurnService> {

    override fun invoke(): ApiTurnService {
        return componentCallbacks.getKoin().get(ApiTurnService::class, qualifier, parameters)
    }
}
