/*
 * Both methods ignore their arguments and at once call the callback with null on the calling
 * thread.
 */
package app.media3

import android.content.Context

object VideoActions {

    fun fetchVideo(
        context: Context,
        videoId: String,
        title: String,
        thumbnail: String,
        callback: (Any?) -> Unit
    ) {
        callback(null)
    }

    fun fetchUser(
        context: Context,
        userId: String,
        callback: (Any?) -> Unit
    ) {
        callback(null)
    }
}
