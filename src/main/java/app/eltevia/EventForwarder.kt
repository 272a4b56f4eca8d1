/*
 * A LiveData `Observer` that passes every changed value unchanged to `callback`. Every `kind`
 * value, including unknown ones, leads to the same call.
 */
package app.eltevia

import androidx.lifecycle.Observer
import app.callbacks.CallbackDispatcher

class EventForwarder(private val kind: Int,val callback: CallbackDispatcher): Observer<Any?>{
    override fun onChanged(rc: Any?) {
        when(kind){
            0 -> callback(rc)
            1 -> callback(rc)
            2 -> callback(rc)
            3 -> callback(rc)
            4 -> callback(rc)
            5 -> callback(rc)
            else -> callback(rc)
        }
    }

}
