package app.api

/**
 * Loading is typed Nothing, so one shared object fits any Result<T>.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error<out T>(val message: String) : Result<T>()
    object Loading : Result<Nothing>()

    /** The data of a Success, or null for Error and Loading. */
    fun resultIfSuccess(): T? = (this as? Success<T>)?.data
}
