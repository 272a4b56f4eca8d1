/*
 * Declares one callback method that receives a MediaSourceType, which may be null.
 */
package app.callback

import media.MediaSourceType

interface Callback2<T> {

    fun onResult(source: MediaSourceType?)

}
