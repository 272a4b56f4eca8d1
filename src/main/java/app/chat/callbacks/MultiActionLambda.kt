/*
 * Runs one of five actions picked by `kind`, casting `owner`, `subject` and `extra` to what that
 * action expects, and `input` where the action reads it. Two kinds remove a user from a group and
 * dismiss the confirming dialog. One sets a livestream on a group and forwards the group, one
 * reacts to the result of removing a music favourite, and one continues a tip once a key arrives.
 * Each returns Unit, and a mismatched argument type throws at the cast.
 */
package app.chat.callbacks

import analytics.AnalyticsManager
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import app.callbacks7.showFragmentToast
import app.callbacks7.showToast
import app.chat.ChatActionLambda
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.favorites.FavoriteAction
import app.favorites.removeBookmarkCoroutine
import app.feed.bookmark.FeedComponentType
import app.feed.callbacks.TipSendCoroutine
import app.listeners.DispatchingCallback
import app.media4.UiUtils as CoroutineContexts
import app.media3.hide
import com.cyderen.base.data.models.FavoriteItem
import com.cyderen.base.data.source.bookmark.Bookmark
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.GroupFollowerListActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.isCommunityGroup
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Livestream
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.profile.view.favorite.music.FavoriteMusicFragment
import tv.heyo.app.feature.socialfeed.TipFragment

// Shared callback; `kind` selects which screen's action runs.
class MultiActionLambda(val kind: Int, val owner: Any?, val subject: Any?, val extra: Any?) : Function1<Any?, Any?> {
	override public fun invoke(input: Any?): Any? {
		when (this.kind) {
		0 -> {
			val activity = this.owner as GroupFollowerListActivity
			val userInfo = this.subject as User
			val dialog = this.extra as AlertDialogBuilder
			val string = activity.getString(R.string.removing_user_group)
			showToast(activity, string, 0)
			// The toast appears before removal starts, and completion goes to ChatActionLambda
			// with kind 2; the dialog then closes at once without waiting for the result.
			MessageDatabase.removeUserFromGroup(userInfo.uid, activity.group.id, true, true, ChatActionLambda(2, activity, userInfo))
			dialog.dismiss()
			return Unit
		}
		1 -> {
			val group = this.owner as Group
			val heyoActivity = this.subject as Livestream
			val fn = this.extra as (Any?) -> Any?
			group.livestream = heyoActivity
			// The group is changed in place before the callback receives it.
			fn(group)
			return Unit
		}
		2 -> {
			val fragment = this.owner as ViewMediaFragment
			val userInfo = this.subject as User
			val dialog = this.extra as AlertDialogBuilder
			val string = fragment.getString(R.string.removing_user_group)
			showFragmentToast(fragment, string)
			val group = fragment.currentGroup!!
			// Unlike kind 0, which always passes true, the community flag here is derived from the
			// group itself.
			val isCommunity = isCommunityGroup(group)
			// currentGroup must be non-null here, as it is read with !! twice.
			MessageDatabase.removeUserFromGroup(userInfo.uid, fragment.currentGroup!!.id, isCommunity, true, DispatchingCallback(4, fragment, userInfo))
			dialog.dismiss()
			return Unit
		}
		3 -> {
			val fragment = this.owner as FavoriteMusicFragment
			val favoriteItem = this.subject as FavoriteItem
			val onBookmarkClicked = this.extra as FavoriteAction.OnBookmarkClicked
			val aBoolean = input as Boolean
			val binding = fragment.binding!!
			val progress = binding.progress as ProgressBar
			// The spinner is hidden whatever the outcome.
			progress.hide()
			if (aBoolean) {
				val favoriteViewModel = fragment.profileViewModel
				val bookmark = Bookmark(favoriteItem.refId, FeedComponentType.MUSIC.getName(), false)
				// Bookmark removal runs in the view model's scope, while the row is dropped from
				// the adapter immediately using the position carried by the click.
				favoriteViewModel.viewModelScope.launch(CoroutineContexts.exceptionHandler) { favoriteViewModel.removeBookmarkCoroutine(bookmark) }
				fragment.adapter.notifyItemRemoved(onBookmarkClicked.position)
				AnalyticsManager.logEventWithCategory("music_remove_favorites", "general", mapOf("id" to favoriteItem.refId))
			}
			 else {
				val string = fragment.getString(R.string.error_remove_music_fav)
				showFragmentToast(fragment, string)
			}
			return Unit
		}
		else -> {
			val tipFragment = this.owner as TipFragment
			val hashMap = this.subject as HashMap<String, Any>
			val signatureHash = this.extra as String
			val pk = input as String?
			val binding = tipFragment.binding ?: return Unit
			if (pk == null) {
				// A null key ends the attempt. The submitting flag is cleared and the "Tip" label
				// restored so the user can try again.
				tipFragment.isSubmitting = false
				binding.buttonTxt.setText("Tip")
				val string = tipFragment.getString(R.string.error_using_coins_not_enough_GC)
				showFragmentToast(tipFragment, string)
				tipFragment.binding!!.progressBar.hide()
				// The reason is written into the caller's map, so it also appears in that shared
				// map.
				hashMap["reason"] = "signature_error"
				AnalyticsManager.logEventWithCategory("feed_tip_failure", data = hashMap)
			}
			 else {
				// With a key, the send runs on the IO dispatcher in GlobalScope, using the
				// signature hash and the same analytics map.
				GlobalScope.launch(Dispatchers.IO + CoroutineContexts.exceptionHandler) { TipSendCoroutine(tipFragment, signatureHash, pk, hashMap).send() }
			}
			return Unit
		}
		}
	}

}
