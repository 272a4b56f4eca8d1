// Part of the app's backend stand-in (stubs/server; see Server.kt): sounds (api2/SoundApi.kt): the sounds lists,
// sounds by id and playlists. The seed's "sounds" and "playlists" arrays hold the records; a sound's audio and
// picture are media files.
package server

import com.cyderen.base.data.models.search.SoundTracksItem
import com.cyderen.base.data.models.SoundsItem
import com.cyderen.base.data.models.TrendingAudioResponse
import tv.heyo.app.ui.editor.music.data.Playlist
import tv.heyo.app.data.model.PlaylistsResponse

/** A sound track that clips use (VideoRecord.trId). */
class SoundRecord(
    var id: String = "",
    var title: String = "",
    var artist: String = "",
    var album: String = "",
    var category: String = "",
    var picture: String = "",
    var audio: String = "",
    var duration: Int = 0,
    var tags: MutableList<String> = ArrayList(),
    var createdAt: String = "",
)

/** A playlist of sounds. */
class PlaylistRecord(var id: String = "", var name: String = "", var category: String = "", var picture: String = "",
                     var creator: String? = null, var sounds: MutableList<String> = ArrayList())

fun Store.sounds(): MutableList<SoundRecord> = table("sounds")

/** How many public clips use the sound. */
fun Store.soundUses(id: String) = publicVideos().count { it.trId == id }

fun SoundRecord.toItem(call: Call, store: Store) = SoundsItem(
    previewUri = store.media.url(call, audio), soundUri = store.media.url(call, audio), artist = artist, album = album, active = true,
    videos = store.soundUses(id), title = title, picture = store.media.url(call, picture), tags = tags, createdAt = createdAt,
    V = 0, id = id, category = category, sourceRef = null, updatedAt = createdAt,
)

fun SoundRecord.toTrack(call: Call, store: Store, score: Double) = SoundTracksItem(
    score = score, artist = artist, album = album, id = id, title = title, picture = store.media.url(call, picture),
    videos = store.soundUses(id), soundUri = store.media.url(call, audio),
)

fun registerSounds(router: Router, store: Store) {
    // Sounds by ids (comma separated), else the category's (all for none), most used first.
    router.get("v1/sound/") { call ->
        val ids = call.query["ids"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        val page = call.int("page", 1)
        val size = call.int("size", 20)
        val sounds = if (ids != null) ids.mapNotNull { id -> store.sounds().firstOrNull { it.id == id } }
        else store.sounds().filter { call.query["category"].isNullOrEmpty() || it.category == call.query["category"] }
            .sortedByDescending { store.soundUses(it.id) }.drop(call.pageIndex() * size).take(size)
        ok(TrendingAudioResponse(sounds.map { it.toItem(call, store) }, sounds.size, page))
    }
    router.get("v1/playlist") { call ->
        val page = call.int("page", 1)
        val size = call.int("size", 20)
        val lists = store.table<PlaylistRecord>("playlists").filter { call.query["category"].isNullOrEmpty() || it.category == call.query["category"] }
            .drop(call.pageIndex() * size).take(size)
        ok(PlaylistsResponse(lists.map { Playlist(it.sounds, true, it.category, it.id, it.name, store.media.url(call, it.picture), it.creator) }, page, lists.size))
    }
}
