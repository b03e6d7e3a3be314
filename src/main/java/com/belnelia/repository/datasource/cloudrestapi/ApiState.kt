/*
 * Models a REST call's state as success with data, error with a message, or loading; the companion
 * factories build each case for any type.
 */
package com.belnelia.repository.datasource.cloudrestapi

/**
 * REST API Response
 */
sealed class ApiState<T> {
    data class Success<T>(val data: T) : ApiState<T>()
    data class Error<T>(val message: String) : ApiState<T>()
    /**
     * A plain class, so two Loading instances are never equal.
     */
    class Loading<T> : ApiState<T>()

    companion object {
        fun <T> success(data: T): Success<T> = Success(data)
        fun <T> error(message: String): Error<T> = Error(message)
        fun <T> loading(): Loading<T> = Loading()
    }
}
