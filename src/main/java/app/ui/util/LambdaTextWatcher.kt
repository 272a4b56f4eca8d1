/*
 * Adapts a single lambda to TextWatcher, calling it with the current text on each change.
 */
package app.ui.util

import android.text.Editable
import android.text.TextWatcher

class LambdaTextWatcher(val callback: (s: CharSequence?) -> Unit): android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Only this hook forwards; the before and after hooks do nothing.
        callback(s);
    }

    override fun afterTextChanged(s: Editable) {
    }
}
