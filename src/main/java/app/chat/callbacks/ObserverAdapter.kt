package app.chat.callbacks

import androidx.lifecycle.Observer

// The id only tells the observing screens apart; every one of them forwards the value unchanged.
class ObserverAdapter(private val id: Int, private val callback: (Any?) -> Unit) :
    Observer<Any?> {

    /**
     * Null values are forwarded too, so the callback must accept null.
     */
    override fun onChanged(data: Any?) {
        return callback(data)
    }
}
