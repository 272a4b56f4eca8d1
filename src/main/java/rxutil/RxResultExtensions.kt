package rxutil

import app.api.Result
import io.reactivex.Single

/**
 * Unwraps a Result answer: Success gives its data, Error (and Loading) fail the Single, so the
 * subscriber's error callback sees the server's message.
 */
fun <T> Single<Result<T>>.wrapWithErrorHandler(): Single<T> = flatMap { result ->
    when (result) {
        is Result.Success -> Single.just(result.data)
        is Result.Error -> Single.error(Exception(result.message))
        else -> Single.error(IllegalStateException("no result yet"))
    }
}
