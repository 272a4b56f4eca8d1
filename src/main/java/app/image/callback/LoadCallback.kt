/*
 * Optional load lifecycle hooks whose empty defaults let implementers override only what they
 * need.
 */
package app.image.callback

import android.graphics.drawable.Drawable

interface LoadCallback  {
    fun onLoadStart() {}
    fun onLoadError(errorDrawable: Drawable?) {}
    fun onSuccess() {}
}
