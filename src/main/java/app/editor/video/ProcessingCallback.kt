/*
 * Single-method callback taking an id, data and url for each media result.
 */
package app.editor.video

fun interface ProcessingCallback {
    fun onMediaResult(id: String, data: String, url: String)
}
