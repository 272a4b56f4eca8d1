/*
 * Runs the media query in a separate coroutine, then replaces the adapter's items with the result
 * on the main thread and redraws every row.
 */
package app.editor.music

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun loadLocalMusic(adapter: LocalMusicAdapter) {
    val list = GlobalScope.async { queryLocalMusic(adapter) }.await()
    withContext(Dispatchers.Main) {
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
