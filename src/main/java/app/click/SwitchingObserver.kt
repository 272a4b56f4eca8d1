/*
 * Each branch casts the target to the screen type for its kind, so a mismatched target throws
 * ClassCastException. The branches variously resubmit a paged track list, sync a chat group, reset
 * seen-by rows, finish an activity, show a tip count, refresh wallet visibility or present a
 * finished upload with a timed follow-up.
 */
package app.click

import androidx.lifecycle.Observer
import app.callbacks.ConsumerDispatch as SwitchingConsumer
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.paging.PagedList
import com.cyderen.base.data.models.SoundTracksItem
import app.callbacks5.DispatchingCallback as SwitchingFunction
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.glipping.GlippingPermissionActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.w2e.ui.W2EHomeFragment
import tv.heyo.app.ui.feed.FeedFragment
import app.media3.ViewAnimations
import app.media3.hide
import events.EventBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import tv.heyo.app.feature.chat.groupSaveFirst
import java.util.concurrent.TimeUnit

// Observer shared by several screens; [kind] selects the screen in [target]
// and what is done with the new value.
class SwitchingObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				// Kind 0 expects a non-null PagedList; any other value throws
				// ClassCastException.
				val it = value as PagedList<SoundTracksItem>
				val target = target as MusicExploreActivity
				target.viewModel.adapter.submitList(it)
			}
			1 -> {
				value ?: return
				val target = target as MessageListActivity
				// group is lateinit; nothing to compare against until it has been set
				val isGroupSet = try {
					target.group
					true
				} catch (e: UninitializedPropertyAccessException) {
					false
				}
				if (!isGroupSet) return
				val msGroup = value as? Group ?: return
				// Only an update for the group already shown is applied: it replaces the held
				// group, is saved on the IO dispatcher, and then the UI is rebuilt.
				if (msGroup.id == target.group.id) {
					target.group = msGroup
					GlobalScope.launch(Dispatchers.IO) { groupSaveFirst(msGroup) }
					target.setupGroupUi()
				}
			}
			2 -> {
				val target = target as MessageListFragment
				if (value is Message) {
					// A new message clears the seen-by ids, and only adapter positions 0 and 1 are
					// rebound.
					target.adapter.seenByIds = emptyList()
					target.adapter.notifyItemRangeChanged(0, 2)
				}
			}
			// Kinds 3 and 4 ignore the value, so any emission, null included, closes the activity.
			3 -> {
				val target = target as GlippingPermissionActivity
				target.finish()
			}
			4 -> {
				val target = target as MobileStreamSetUpActivity
				target.finish()
			}
			5 -> {
				val target = target as PostDetailActivity
				val pair = value as? Pair<*, *>
				pair?.let {
					// The pair's second element is shown as a whole number, so 12.0 displays as
					// "12"; a non-numeric second element throws.
					target.binding.tvTipsCount.text = (it.second as Number).toInt().toString() ?: "0"
				}
			}
			6 -> {
				val target = target as W2EHomeFragment
				// Null values are skipped, and so is a fragment whose view binding is already
				// gone.
				if (value != null && target.binding != null) {
					target.updateWalletVisibility()
				}
			}
			else -> {
				// Values that are not a FinalizeUpload return before the target is cast.
				val finalizeUpload = (value as? FinalizeUpload) ?: return
				val target = target as FeedFragment
				EventBus.post(3)
				target.binding!!.videoUploadProgress.hide()
				with(ViewAnimations) { target.binding!!.publishedVideoContainer.show(null) }
				Glide.with(target).load(finalizeUpload.pictureUri).into(target.binding!!.ivPublishedVideoThumbnail)
				target.binding!!.publishedVideoContainer.setOnClickListener(ClickHandler2(8, target, finalizeUpload))
				// After seven seconds, the emission is delivered on the main thread to a consumer
				// wrapping another callback on the same fragment.
				Observable.timer(7L, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(SwitchingConsumer(7, SwitchingFunction(target, 23)))
			}
		}
	}
}
