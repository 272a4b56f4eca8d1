/*
 * A coroutine exception handler that prints the stack trace and posts null to its LiveData. Any
 * launch using it reports a crash the same way as a failed response.
 */
package app.lootbox

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ResultErrorHandler<T>(private val liveData: MutableLiveData<T?>) :
  AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  
  override fun handleException(
    context: CoroutineContext,
    exception: Throwable
  ) {
    exception.printStackTrace()
    liveData.postValue(null)
  }
}
