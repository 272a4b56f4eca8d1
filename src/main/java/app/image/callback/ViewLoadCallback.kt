/*
 * Extends LoadCallback with a view property typed to a View subclass T.
 */
package app.image.callback

import android.view.View

interface ViewLoadCallback<T : View> : LoadCallback {
    val view: T
}
