// Stand-in for kohii's MediaItem and MediaDrm (im.ene.kohii:kohii-core), not the library: the served
// kohii needs ExoPlayer 2.11, so a small replacement under stubs/kohii hands its work on to ExoPlayer 2.14.
package kohii.v1.media

import android.net.Uri

/** DRM data of a media item; the app never gives one, so it names no members. */
interface MediaDrm

/** What to play: its uri, an optional mime type (e.g. "application/x-mpegURL") and DRM data. */
open class MediaItem(val uri: Uri, val type: String? = null, val mediaDrm: MediaDrm? = null) {
    /** Names what it plays: the post detail shows its player only for an item whose text holds an http(s) address. */
    override fun toString() = "MediaItem(uri=$uri, type=$type)"
}
