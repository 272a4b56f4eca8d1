package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Null when creating the handler throws; callers must cope with no main dispatcher.
 */
val mainDispatcher: MainDispatcher? = try {
    HandlerContext(createHandler(Looper.getMainLooper()))
} catch (t: Throwable) {
    null
}

const val immediateFlag: Int = 0

/**
 * Prefers Handler.createAsync on API 28+, otherwise the hidden (Looper, Callback, Boolean)
 * constructor, and falls back to a plain Handler when that constructor is missing.
 */
fun createHandler(looper: Looper): Handler {
    // On API 28+ a missing createAsync throws; unlike the constructor path, there is no fallback.
    if (Build.VERSION.SDK_INT >= 28) {
        val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
        return handler as Handler
    }
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    // The true flag asks for an async handler, as createAsync does on newer APIs.
    return constructor.newInstance(looper, null, true)
}
