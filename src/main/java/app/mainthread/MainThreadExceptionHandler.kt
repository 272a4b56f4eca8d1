package app.mainthread

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * On API 26 and 27, hands coroutine exceptions to the thread's uncaught-exception pre-handler.
 * The pre-handler getter is looked up by reflection once and cached.
 */
class MainThreadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds `this` until the lookup has run, then the found Method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Outside API 26 and 27 the exception is dropped, not forwarded anywhere.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            // Read the field once so the sentinel check and the cast see the same value.
            val current = _preHandler
            val method: Method?
            if (current !== this) {
                method = current as Method?
            } else {
                method = try {
                    val m = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    // Only a public static getter can be invoked below with a null receiver.
                    if (Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)) {
                        m
                    } else null
                } catch (t: Throwable) { null }
                // A failed lookup caches null, so it is not retried; racing threads may both look
                // up.
                _preHandler = method
            }
            (method?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
