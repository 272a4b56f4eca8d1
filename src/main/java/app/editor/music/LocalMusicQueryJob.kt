/*
 * Reads rows from the external audio media store in title-key order and wraps each mp3 as
 * AudioInfo. A null cursor or an empty result gives an empty list, and the finally block closes
 * the cursor even if reading throws.
 */
package app.editor.music

import android.provider.MediaStore
import app.song.AudioInfo

// Collects the .mp3 files listed in the device's media store, sorted by title.
fun queryLocalMusic(adapter: LocalMusicAdapter): ArrayList<AudioInfo> {
    val list = arrayListOf<AudioInfo>()
    val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    val cursor = adapter.context.contentResolver.query(uri, null, null, null, MediaStore.Audio.Media.TITLE_KEY)
    try {
    if (cursor != null && cursor.moveToFirst()) {
        do {
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
            val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
            // Takes the last three characters, so "/music/a.mp3" yields "mp3"; the match is
            // case-sensitive.
            val type = path.substring(path.length - 3, path.length)
            if ("mp3" == type) {
                // The id is the name's hash as text, so equal display names share an id.
                val id = name.hashCode().toString()
                list.add(AudioInfo(path, name, id))
            }
        } while (cursor.moveToNext())
    }
    } finally {
        if (cursor != null) {
            cursor.close()
        }
    }
    return list
}
