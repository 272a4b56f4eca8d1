/*
 * An exception handler for a coroutine launch that prints an uncaught failure and posts null to
 * its LiveData.
 */
package app.lootbox

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LiveDataErrorHandlerAlt<T>(private val resultLiveData: MutableLiveData<T?>) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // postValue hands the value to the main thread, so this works when the failure happens on
        // an IO thread.
        resultLiveData.postValue(null)
    }

}
