/*
 * Acts as one click listener for two unrelated kinds of row, chosen by kind in the constructor.
 * For frame rows in FrameAdapter it toggles a frame time in or out of the selection. For comment
 * rows it pops up a delete or report menu. The fields are typed Any and cast back in onClick, and
 * what each one holds depends on kind.
 */
package app.montage

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.media3.HideOnAnimationEndListener
import app.media3.ViewAnimations
import app.prefs.UserPrefs
import app.valrolin.CommentDeleteMenuListener
import app.valrolin.CommentMenuClickListener
import app.valrolin.CommentsAdapter
import com.cyderen.base.data.models.Comment
import glip.gg.R
import kotlin.jvm.internal.Ref
import ui.feedback.ViewFeedback

class CommentActionListener : View.OnClickListener {

  private val owner: Any
  private val holder: Any
  private val position: Int
  private val kind: Int
  private val markerState: Any

  constructor(
      holder: Ref.BooleanRef,
      frameAdapter: FrameAdapter,
      position: Int,
      frameViewHolder: FrameAdapter.FrameViewHolder
  ) {
    kind = 0
    this.markerState = holder
    this.owner = frameAdapter
    this.position = position
    this.holder = frameViewHolder
  }

  /**
   * These fields hold different things than in the frame constructor: markerState gets the view
   * holder, owner gets the comment and holder gets the adapter. onClick casts them back in that
   * mapping.
   */
  internal constructor(
      position: Int,
      data: Comment,
      holder: CommentsAdapter.CommentViewHolder,
      adapter: CommentsAdapter
  ) {
    kind = 1
    this.markerState = holder
    this.owner = data
    this.holder = adapter
    this.position = position
  }

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        // This BooleanRef is the one created in FrameAdapter's bind, so flipping it below keeps
        // this row's later taps in step without a rebind.
        val state = markerState as Ref.BooleanRef
        val owner = this.owner as FrameAdapter
        val holder = this.holder as FrameAdapter.FrameViewHolder
        val selected = state.element
        val times = owner.frameTimes
        val selectedTimes = owner.selectedTimes
        val marker = holder.markerView
        if (selected) {
          // Deselecting drops the time and shrinks and fades the marker to nothing.
          selectedTimes.remove(times[position])
          marker.animate().scaleX(0f).scaleY(0f).alpha(0f)
              .setListener(HideOnAnimationEndListener(marker, null))
        } else {
          selectedTimes.add(times[position])
          with(ViewAnimations) { marker.show(null) }
        }
        // After toggling, update the state
        state.element = selected.not()
        owner.onFrameChosen.invoke()
      }
      else -> {
        val holder = markerState as CommentsAdapter.CommentViewHolder
        val data = owner as Comment
        val adapter = this.holder as CommentsAdapter
        val container = holder.binding.rootLayout
        ViewFeedback.vibrate(container)
        // The ownership test compares the comment's user id, as a string, with the stored id; only
        // a match gets the delete menu.
        if (data.userId.toString() == UserPrefs.getUserId()) {
          PopupMenu(v.context, v)
              .apply {
                menuInflater.inflate(R.menu.menu_delete, menu)
                show()
                menu.findItem(R.id.menu_btn_delete)
                    .setOnMenuItemClickListener(
                        CommentMenuClickListener(position, data, holder, adapter))
              }
        } else {
          PopupMenu(v.context, v)
              .apply {
                menuInflater.inflate(R.menu.menu_report, menu)
                show()
                menu.findItem(R.id.menu_btn_report)
                    .setOnMenuItemClickListener(
                        CommentDeleteMenuListener(adapter, data, position))
              }
        }
      }
    }
  }
}
