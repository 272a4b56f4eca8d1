package app.handlers

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Success listener of a write whose result nobody reads; kind tells the call sites apart.
 */
class SuccessDispatch(val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
    }
}
