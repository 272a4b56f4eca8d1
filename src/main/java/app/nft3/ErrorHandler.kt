/*
 * Acts as a coroutine exception handler that prints and logs any uncaught exception, then flags
 * the view model's error state.
 */
package app.nft3

import app.media3.logThrowable
import kotlin.coroutines.AbstractCoroutineContextElement as a_2
import kotlin.coroutines.CoroutineContext as g_2
import kotlinx.coroutines.CoroutineExceptionHandler as e0_2

class ErrorHandler(val viewModel: NFTGamesViewModel) :
    a_2(e0_2.Key), e0_2 {
    override fun handleException(context: g_2, exception: Throwable) {
        exception.printStackTrace()
        logThrowable(exception)
        // postValue is used because the handler may run off the main thread.
        viewModel.errorLiveData.postValue(true)
    }
}
