/*
 * Passes two loosely typed arguments to one of three actions chosen by kind. The three actions
 * attach picked media to a post draft, react to a share-link result, or move the music explorer
 * from Loading to SelectedMusic. Each branch casts owner and both arguments to the types it
 * expects, so a mismatched kind or argument throws ClassCastException.
 */
package app.feed.callbacks

import android.graphics.Color

import androidx.lifecycle.lifecycleScope

import app.media3.hide
import app.media3.show

import glip.gg.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.callbacks7.showFragmentToast
import com.tinder.StateMachine as StateGraph

import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

/**
 * Two-argument callback shared by several screens; [kind] selects which action runs on [owner].
 */
class ActionDispatcher(
    private val owner: Any,
    private val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Kind 0 expects (path, mediaType), kind 1 expects (success flag, share path), and every other
     * kind expects (Loading state, selected-music event).
     */
    override fun invoke(path1: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                // args: path:String?, mediaType:Int
                val activity = owner as CreatePostActivity
                val path = path1 as String?
                val mediaType = p1 as Int
                // A null or empty path changes nothing, so the earlier pending attachment and icon
                // tint stay.
                if (!path.isNullOrEmpty()) {
                    activity.pendingAttachment = CreatePostActivity.MediaPath(path, mediaType)
                    // Marks the add icon as active; ViewClickDispatcher kind 0 clears the
                    // attachment and sets the icon back to a different colour.
                    activity.binding.addIcon.setColorFilter(Color.parseColor("#4A7DFF"))
                    // Media types other than 0 and 1 still store the attachment and tint the icon,
                    // but they show no preview.
                    when (mediaType) {
                        0 -> {
                            path.loadImageWithOptions(activity.binding.ivAttachment)
                            activity.binding.attachmentContainer.show()
                            activity.binding.ivAttachment.show()
                        }
                        1 -> {
                            activity.binding.ivAttachment.show()
                            activity.binding.attachmentContainer.show()
                            path.loadImageWithOptions(activity.binding.ivAttachment)
                            // Type 1 also runs an insert on Dispatchers.IO in the activity's
                            // lifecycleScope, so the work is cancelled if the activity is
                            // destroyed.
                            activity.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = { AttachmentInsertCoroutine(activity, path).insert() }
                            )
                        }
                    }
                }
            }
            1 -> {
                // args: status:Boolean, path:String?
                val fragment = owner as ShareVideoFragment
                val status = path1 as Boolean
                val path = p1 as String?
                fragment.itemsLoaded = false
                fragment.hasError = !status
                if (status) {
                    fragment.shareUrl = path
                }
                val dismissCb = fragment.dismissCallback
                // Without a dismiss callback only the flags and URL are updated; no views change
                // and no toast is shown.
                if (dismissCb != null) {
                    if (status) {
                        dismissCb.run()
                        fragment.binding.progressContainer.hide()
                        fragment.binding.rvShareItems.show()
                        fragment.trackShareEvent()
                    } else {
                        fragment.showFragmentToast(fragment.getString(R.string.error_sharing_video))
                    }
                }
            }
            else -> {
                path1 as MusicExplorerState.Loading
                p1 as MusicExplorerEvent.OnSelectedMusicButtonClicked
                // The selected songs become the explorer's state.
                return with(owner as StateGraph.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState.Loading>) {
                    // Runs inside the Loading state builder so that transitionTo is reachable, and
                    // returns its result instead of Unit.
                    path1.transitionTo(MusicExplorerState.SelectedMusic(p1.selectedSongs))
                }
            }
        }
        return Unit
    }
}
