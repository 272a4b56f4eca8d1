/*
 * Kotlin helpers for common UI tasks: observing LiveData for one value only, showing toasts from
 * activities or fragments, and showing or hiding the soft keyboard. The @JvmName top-level
 * functions repeat two of the extensions with the receiver as a plain first parameter, under
 * separate JVM names.
 */
package app.callbacks7

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) {
    // The wrapper removes itself, not the passed observer, right after handing on the first value
    // it gets while the owner is active.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }
    })
}

fun <T> LiveData<T>.observeOnceWithoutOwner(
    observer: Observer<T>
) {
    // With observeForever, nothing removes the wrapper until a value arrives, so it stays
    // registered if the LiveData never emits.
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }
    })
}

fun FragmentActivity.showToast(
    text: String,
    length: Int = Toast.LENGTH_SHORT
) {
    Toast.makeText(this, text, length).show()
}

@JvmName("showToastOf")
fun showToast(activity: FragmentActivity, text: String, length: Int = Toast.LENGTH_SHORT) = activity.showToast(text, length)

// Extension Function
fun View.showKeyboard(activity: Activity) {
    // Focus comes first because showSoftInput acts on this view as the one receiving input.
    this.requestFocus()
    val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard(){
    val imm: InputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}


fun Fragment.showFragmentToast(text: String) {
        // Both checks keep requireContext from throwing when the fragment is detached; in that
        // case no toast is shown.
        if(this.context != null && this.isAdded) {
            Toast.makeText(
                requireContext().applicationContext,
                text,
                Toast.LENGTH_SHORT
            ).show()
        }
}

@JvmName("showFragmentToastOf")
fun showFragmentToast(fragment: Fragment, text: String) = fragment.showFragmentToast(text)
