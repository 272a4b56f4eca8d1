/*
 * Reports a task failure as false to a stored lambda: kind 1 passes null and false to a
 * two-argument one, other kinds pass false alone.
 */
package app.callbacks6

import com.google.android.gms.tasks.OnFailureListener

class TaskFailureHandler(private val target: Any?, private val kind: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            1 -> {
                (target as (Any?, Boolean) -> Unit).invoke(null, false)
            }
            else -> {
                (target as ((Boolean) -> Unit)?)?.invoke(false)
            }
        }
    }
}
