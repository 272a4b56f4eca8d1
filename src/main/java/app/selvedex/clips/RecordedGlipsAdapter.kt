/*
 * Shows a list of LocalGlip records in a RecyclerView, one row per clip, with time, groups,
 * thumbnail, status and a retry action. onCreateViewHolder builds each row's binding by hand and
 * onBindViewHolder fills it from glips at that position. Replacing glips does not notify the view,
 * so the caller has to request a refresh.
 */
package app.selvedex.clips

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.callbacks.ChatUtils
import app.ui.binding.ItemBinding
import com.bumptech.glide.Glide
import glip.gg.R
import java.util.Date
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.glipping.model.LocalGlip

class RecordedGlipsAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	var glips = listOf<LocalGlip>()
	override fun getItemCount(): Int {
		return glips.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val binding = (holder as ClipViewHolder).binding
		val glip = glips[position]
		with(binding) {
			// Both labels are format strings; the group label gets the count and the comma-joined
			// names, so two groups A and B give 2 and "A, B".
			tvClippedTime.text = tvStatus.context.getString(R.string.clipped_at, ChatUtils.formatTime(Date(glip.clippedAt)))
			tvClipGroups.text = tvStatus.context.getString(R.string.shared_in_groups_txt, glip.groups.size, glip.groupNames.joinToString(", "))
			// Without a path the thumbnail and its listener are cleared, so a recycled view does
			// not keep the previous clip's.
			if(glip.filePath != null) {
				glip.filePath!!.loadImageWithOptions(ivThumbnail)
				viewThumbnail.setOnClickListener {
					tv.heyo.app.glip.IntentLauncher.openFullscreenPlayer(it.context, glip.filePath!!)
				}
			} else {
				Glide.with(ivThumbnail).clear(ivThumbnail)
				viewThumbnail.setOnClickListener(null)
			}
			// An error overrides success: the status text is wrapped in the error format and shown
			// red; otherwise success is blue and any other status white.
			if(glip.error) {
				tvStatus.text = tvStatus.context.getString(R.string.error_status, glip.status)
				tvStatus.setTextColor(Color.RED)
			} else {
				tvStatus.text = glip.status
				if(glip.isSuccess) {
					tvStatus.setTextColor(Color.parseColor("#59A7ED"))
				} else {
					tvStatus.setTextColor(Color.WHITE)
				}
			}
			// The retry listener is set on every bind even when the button is hidden, replacing
			// the one left by the previous clip.
			tvRetry.visibility = if(glip.isRetryAllowed) View.VISIBLE else View.GONE
			tvRetry.setOnClickListener {
				app.listeners.DispatchClickListener(7, binding, glip).onClick(it)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recorded_glip, parent, false)
		// Bind each child view; the id of the first missing one is reported
		var missingId = R.id.iv_thumbnail
		val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_thumbnail)
		if (ivThumbnail != null) {
			missingId = R.id.tv_clip_groups
			val tvClipGroups = ViewBindings.findChildViewById<TextView>(view, R.id.tv_clip_groups)
			if (tvClipGroups != null) {
				missingId = R.id.tv_clipped_time
				val tvClippedTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_clipped_time)
				if (tvClippedTime != null) {
					missingId = R.id.tv_retry
					val tvRetry = ViewBindings.findChildViewById<TextView>(view, R.id.tv_retry)
					if (tvRetry != null) {
						missingId = R.id.tv_status
						val tvStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tv_status)
						if (tvStatus != null) {
							missingId = R.id.view_thumbnail
							val viewThumbnail = ViewBindings.findChildViewById<FrameLayout>(view, R.id.view_thumbnail)
							if (viewThumbnail != null) {
								// The root view is cast to ConstraintLayout, so a layout with
								// another root type throws here.
								val binding = ItemBinding(view as ConstraintLayout,
									ivThumbnail,
									tvClipGroups,
									tvClippedTime,
									tvRetry,
									tvStatus,
									viewThumbnail
								)
								return ClipViewHolder(binding)
							}
						}
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	/**
	 * Holds only the binding that onBindViewHolder reads.
	 */
	class ClipViewHolder(val binding: ItemBinding): RecyclerView.ViewHolder(binding.root) {}
}
