/*
 * Holds a network call's outcome: Success carries its data, and Failure is built from a generic
 * network exception.
 */
package feed.result

import tv.heyo.app.data.repository.feed.entity.NetworkException

sealed class NetworkResult<T> {
    class Success<T>(val data: T) : NetworkResult<T>()
    class Failure<T>(error: NetworkException.GenericException) : NetworkResult<T>()
}
