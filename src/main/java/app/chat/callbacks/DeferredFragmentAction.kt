/*
 * Runs one of two deferred calls as a no-argument function chosen by kind, casting host and
 * payload to the types that call needs.
 */
package app.chat.callbacks

import com.cyderen.base.data.models.Video
import gallery.GalleryItem
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder

class DeferredFragmentAction(
  val kind: Int,
  val host: Any?,
  val payload: Any?,
) : () -> Any? {
  override fun invoke(): Any? =
    when (kind) {
      0 -> {
        val fragment = host as GlipsGalleryFragment
        val glip = payload as GalleryItem.GlipItem
        fragment.onAddLibraryClicked(glip)
        Unit
      }
      else -> {
        val holder = host as SocialFeedVideoHolder
        val video = payload as Video
        // If videoListener is null, nothing is called and Unit is still returned.
        holder.videoListener?.onVideoSelected(video)
        Unit
      }
    }
}
