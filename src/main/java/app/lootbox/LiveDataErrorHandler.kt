/*
 * An exception handler for a coroutine launch that prints any uncaught failure and posts null to
 * its LiveData, so observers can read null as the error signal.
 */
package app.lootbox

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LiveDataErrorHandler<T>(private val resultLiveData: MutableLiveData<T?>) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        resultLiveData.postValue(null)
    }

}
