/*
 * Reports a task failure to a stored lambda without the exception: kind 2 receives null and false,
 * and any other kind receives only null.
 */
package app.callbacks6

import com.google.android.gms.tasks.OnFailureListener

class TokenFailureHandler(private val target: Any, private val kind: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            2 -> {
                (target as (Any?, Boolean) -> Unit).invoke(null, false)
            }
            else -> {
                (target as (Any?) -> Unit).invoke(null)
            }
        }
    }
}
