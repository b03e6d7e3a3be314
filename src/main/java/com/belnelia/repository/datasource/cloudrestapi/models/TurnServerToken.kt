/*
 * Wraps IceServersData one level down under a single data property.
 */
package com.belnelia.repository.datasource.cloudrestapi.models

data class TurnServerToken(val data: IceServersData)
