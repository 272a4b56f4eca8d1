package app.chat.callbacks

import androidx.lifecycle.Observer

// Forwards every observed value to the wrapped callback, whatever the kind.
class CallbackObserver(val kind: Int, val callback: (Any?) -> Any?) : Observer<Any?> {
	/**
	 * Both kind and value type are ignored. Every value goes straight to the callback.
	 */
	override public fun onChanged(t: Any?) {
		callback(t)
	}

}
