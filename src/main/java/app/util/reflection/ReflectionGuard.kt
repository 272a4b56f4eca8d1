/*
 * Runs a reflection check so that a false result logs its tag and a missing class or method gives
 * a logged false, while other exceptions still propagate.
 */
package app.util.reflection

import android.util.Log
import java.lang.reflect.Method
import kotlin.reflect.KClass

// Runs reflection checks, logging missing classes or methods instead of throwing
object ReflectionGuard {
    fun runGuarded(tag: String?, block: () -> Boolean): Boolean {
        return try {
            val result = block()
            if (!result && tag != null) {
                Log.e("ReflectionGuard", tag)
            }
            result
        } catch (e: ClassNotFoundException) {
            Log.e("ReflectionGuard", "ClassNotFound: ${tag.orEmpty()}")
            false
        } catch (e: NoSuchMethodException) {
            Log.e("ReflectionGuard", "NoSuchMethod: ${tag.orEmpty()}")
            false
        }
    }

    /**
     * This is exact equality, so a subclass or boxed form of clazz does not count as a match.
     */
    fun returnTypeMatches(method: Method, clazz: KClass<*>): Boolean =
        method.returnType == clazz.java
}
