/*
 * Represents an API call's status as loading, success with data, or error with a message;
 * factories pin the type parameter.
 */
package com.belnelia.cloudrestapi

sealed class ApiState<out T> {
    class Loading<out T> : ApiState<T>()
    data class Success<out T>(val data: T) : ApiState<T>()
    data class Error<out T>(val message: String) : ApiState<T>()

    companion object {
        fun <T> loading() = Loading<T>()
        fun <T> success(data: T) = Success(data)
        fun <T> error(message: String) = Error<T>(message)
    }
}
