/*
 * Groups network failure kinds under one abstract exception so callers can branch on the subclass;
 * only GenericException carries a cause.
 */
package tv.heyo.app.data.repository.feed.entity

abstract class NetworkException : Exception  {
    constructor() : super(null as Throwable?)
    constructor(exception: Exception?) : super(exception)

    class IOException : NetworkException()
    class GenericException(exception: Exception?) : NetworkException(exception)
    class SocketTimeoutException : NetworkException()
}
